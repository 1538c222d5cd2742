package cn.dalvotix.hyd.middleware.order;

/** 请求订单列表（由OrderService发出请求） */
public class OrderListRequestEvent extends OrderListEvent {

}
