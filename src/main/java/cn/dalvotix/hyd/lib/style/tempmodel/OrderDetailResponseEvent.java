/*
 * Event holding an order's OrderDetailModel together with an int request id, both set and read
 * through plain accessors. It extends HttpBaseRequestEvent, the same base as
 * OrderDetailRequestEvent.
 */
package cn.dalvotix.hyd.lib.style.tempmodel;

import cn.dalvotix.hyd.appframe.net.event.HttpBaseRequestEvent;
import cn.dalvotix.hyd.lib.style.tempmodel.ordermodel.OrderDetailModel;

public class OrderDetailResponseEvent extends HttpBaseRequestEvent {

    private OrderDetailModel mOrderDetailModel;
    private int requestId;

    public OrderDetailModel getOrderDetailModel() {
        return mOrderDetailModel;
    }

    public void setOrderDetailModel(OrderDetailModel orderDetailModel) {
        this.mOrderDetailModel = orderDetailModel;
    }

    public int getRequestId() {
        return requestId;
    }

    public void setRequestId(int requestId) {
        this.requestId = requestId;
    }
}
