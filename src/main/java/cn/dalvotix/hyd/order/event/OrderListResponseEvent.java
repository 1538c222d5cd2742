/*
 * Response event that pairs one loaded page of orders with the filter type it was requested for.
 * Both are set through setters before the event is delivered.
 */
package cn.dalvotix.hyd.order.event;
import cn.dalvotix.hyd.appframe.net.event.HttpBaseResponseEvent;

import cn.dalvotix.hyd.order.list.OrderPageModel;

/** 订单列表的一页及其筛选类型 */
public class OrderListResponseEvent extends HttpBaseResponseEvent {
    private OrderPageModel orderPageModel;
    /**
     * Stays 0 when setType is never called, and the page model stays null.
     */
    private int type;

    public OrderPageModel getOrderPageModel() {
        return orderPageModel;
    }

    public void setOrderPageModel(OrderPageModel model) {
        this.orderPageModel = model;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
