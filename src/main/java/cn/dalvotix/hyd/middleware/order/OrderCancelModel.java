/*
 * Two public strings, the order id and the reason, both null until set.
 */
package cn.dalvotix.hyd.middleware.order;

/** 取消订单的请求体 */
public class OrderCancelModel {
    public String orderid;
    public String reason;
}
