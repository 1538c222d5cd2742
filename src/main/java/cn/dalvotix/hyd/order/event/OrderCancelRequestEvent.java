package cn.dalvotix.hyd.order.event;

/** 请求订单操作（Cancel），由OrderService发出 */
public class OrderCancelRequestEvent extends OrderCancelEvent {

}
