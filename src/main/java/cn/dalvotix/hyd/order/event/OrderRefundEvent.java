/*
 * Request event that holds the refund payload in one field. OrderRefundRequestEvent extends it, so
 * the request subclass carries the same model through this getter and setter.
 */
package cn.dalvotix.hyd.order.event;
import cn.dalvotix.hyd.appframe.net.event.HttpBaseRequestEvent;

import cn.dalvotix.hyd.middleware.order.OrderRefundModel;

/** 订单操作（Refund）的请求内容 */
public class OrderRefundEvent extends HttpBaseRequestEvent {
    /**
     * Stays null until setOrderRefundModel is called.
     */
    private OrderRefundModel mOrderRefundModel;

    public OrderRefundModel getOrderRefundModel() {
        return mOrderRefundModel;
    }

    public void setOrderRefundModel(OrderRefundModel model) {
        this.mOrderRefundModel = model;
    }
}
