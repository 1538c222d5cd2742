/*
 * Wraps the created order in a plain getter and setter pair; it holds null until
 * setCustomerConfirmedOrderModel is called.
 */
package cn.dalvotix.hyd.middleware.order;

import cn.dalvotix.hyd.lib.style.tempmodel.ordermodel.CustomerConfirmedOrderModel;

/** 提交订单成功：服务端创建的订单 */
public class OrderConfirmResult {
    private CustomerConfirmedOrderModel customerConfirmedOrderModel;

    public CustomerConfirmedOrderModel getCustomerConfirmedOrderModel() {
        return customerConfirmedOrderModel;
    }

    public void setCustomerConfirmedOrderModel(CustomerConfirmedOrderModel model) {
        this.customerConfirmedOrderModel = model;
    }
}
