/*
 * Request event that carries the customer's submitted order in one mutable field. The model has to
 * be set on the event before it is posted, and the getter returns null until then.
 */
package cn.dalvotix.hyd.order.event;
import cn.dalvotix.hyd.appframe.net.event.HttpBaseRequestEvent;

import cn.dalvotix.hyd.order.confirm.customer.CustomerConfirmOrderModel;

/** 提交订单（API_CONFIRM_ORDER），由OrderService发出 */
public class CustomerConfirmOrderEvent extends HttpBaseRequestEvent {
    private CustomerConfirmOrderModel customerConfirmOrderModel;

    public CustomerConfirmOrderModel getCustomerConfirmOrderModel() {
        return customerConfirmOrderModel;
    }

    public void setCustomerConfirmOrderModel(CustomerConfirmOrderModel model) {
        this.customerConfirmOrderModel = model;
    }
}
