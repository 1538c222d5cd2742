/*
 * Request event that holds the return payload in one field. OrderReturnRequestEvent extends it and
 * carries the same OrderReturnModel from this package.
 */
package cn.dalvotix.hyd.order.event;
import cn.dalvotix.hyd.appframe.net.event.HttpBaseRequestEvent;

import cn.dalvotix.hyd.order.event.OrderReturnModel;

/** 订单操作（Return）的请求内容 */
public class OrderReturnEvent extends HttpBaseRequestEvent {
    /**
     * Stays null until setOrderReturnModel is called.
     */
    private OrderReturnModel mOrderReturnModel;

    public OrderReturnModel getOrderReturnModel() {
        return mOrderReturnModel;
    }

    public void setOrderReturnModel(OrderReturnModel model) {
        this.mOrderReturnModel = model;
    }
}
