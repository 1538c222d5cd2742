/*
 * Request event that holds the cancel payload in one field. OrderCancelRequestEvent extends it, so
 * the request subclass carries the same model through this getter and setter.
 */
package cn.dalvotix.hyd.order.event;
import cn.dalvotix.hyd.appframe.net.event.HttpBaseRequestEvent;

import cn.dalvotix.hyd.middleware.order.OrderCancelModel;

/** 订单操作（Cancel）的请求内容 */
public class OrderCancelEvent extends HttpBaseRequestEvent {
    /**
     * Stays null until setOrderCancelModel is called.
     */
    private OrderCancelModel mOrderCancelModel;

    public OrderCancelModel getOrderCancelModel() {
        return mOrderCancelModel;
    }

    public void setOrderCancelModel(OrderCancelModel model) {
        this.mOrderCancelModel = model;
    }
}
