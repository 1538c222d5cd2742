package cn.dalvotix.hyd.middleware.order;

/** 确认页需要按当前的选择（优惠券、地址等）重新计算订单时发出 */
public class OrderCartChangedEvent {

}
