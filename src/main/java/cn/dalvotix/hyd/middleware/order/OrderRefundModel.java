/*
 * Two public strings: the order id and the user's refund reason.
 */
package cn.dalvotix.hyd.middleware.order;

/** 申请退款的请求体 */
public class OrderRefundModel {
    public String orderid;
    public String reason;
}
