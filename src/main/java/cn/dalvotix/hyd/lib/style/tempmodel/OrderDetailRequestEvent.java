/*
 * Request event for an order's details, carrying an OrderIdModel with the order id and an int
 * request id. OrderDetailResponseEvent carries an int request id of the same kind.
 */
package cn.dalvotix.hyd.lib.style.tempmodel;

import cn.dalvotix.hyd.appframe.net.event.HttpBaseRequestEvent;

public class OrderDetailRequestEvent extends HttpBaseRequestEvent {

    private OrderIdModel mOrderIdModel;
    private int requestId;

    public OrderIdModel getOrderIdModel() {
        return mOrderIdModel;
    }

    public void setOrderIdModel(OrderIdModel orderIdModel) {
        this.mOrderIdModel = orderIdModel;
    }

    public int getRequestId() {
        return requestId;
    }

    public void setRequestId(int requestId) {
        this.requestId = requestId;
    }
}
