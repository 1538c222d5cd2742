package cn.dalvotix.hyd.order.event;

/** 请求订单操作（Return），由OrderService发出 */
public class OrderReturnRequestEvent extends OrderReturnEvent {

}
