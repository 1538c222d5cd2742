/*
 * The methods a food-order confirm page offers its provider: loading cover, submit button, total
 * and balance labels, an extra section, finishing, and the pay-result page.
 * OrderfoodComfirmFragment implements it.
 */
package cn.dalvotix.hyd.order.confirm.orderfood.view;

import android.content.Context;

import cn.dalvotix.hyd.lib.style.tempmodel.pay.ConfirmPayInfoModel;

/** 外卖（H5点餐）确认页对页面的要求 */
public interface OrderConfirmView {
    Context getContext();

    void finish();

    void showLoading(boolean show);

    void setSubmitEnabled(boolean enabled);

    void setSubmitText(String text);

    void setTotalPrice(String price);

    void setBalancePay(String balance);

    void setExtraVisibility(int visibility);

    /** 订单已提交且无需再付款 */
    void showPayResult(ConfirmPayInfoModel model);
}
