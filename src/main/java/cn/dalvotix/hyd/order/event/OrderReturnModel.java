/*
 * Two public string fields, the order id and the reason, both null until assigned.
 */
package cn.dalvotix.hyd.order.event;

/** 申请退货的请求体 */
public class OrderReturnModel {
    public String orderid;
    public String reason;
}
