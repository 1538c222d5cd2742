package cn.dalvotix.hyd.pay;

import cn.dalvotix.hyd.lib.style.tempmodel.ordermodel.OrderDetailModel;
import cn.dalvotix.hyd.lib.style.tempmodel.pay.ConfirmPayInfoModel;

/** 支付（PayManager）的结果交回页面 */
public interface PayCallback {
    /** 第三方支付返回了结果（payResult）及支付方式（mode），交给PayManager去服务端确认 */
    void onPayResult(String payResult, String mode);

    void onPaySuccess(ConfirmPayInfoModel model);

    void onOrderDetailLoaded(OrderDetailModel model);
}
