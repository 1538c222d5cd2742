package cn.dalvotix.hyd.order.event;

/** 请求订单操作（Refund），由OrderService发出 */
public class OrderRefundRequestEvent extends OrderRefundEvent {

}
