/*
 * One page of orders: the page number, the total page count and the orders, all kept in public
 * fields.
 */
package cn.dalvotix.hyd.order.list;

import java.util.List;

import cn.dalvotix.hyd.lib.style.tempmodel.ordermodel.OrderDetailModel;

/** 订单列表的一页 */
public class OrderPageModel {
    public int page;
    public int pagecount;
    public List<OrderDetailModel> orders;
}
