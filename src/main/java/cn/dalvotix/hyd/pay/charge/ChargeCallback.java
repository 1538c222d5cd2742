/*
 * Screen side of the top-up flow. ChargePresenter calls onChargeDataLoaded, onPayMethodsLoaded,
 * onChargeResult and onQueryError, and gets the activity that starts the pay apps from
 * getHostActivity.
 */
package cn.dalvotix.hyd.pay.charge;

import android.app.Activity;

import cn.dalvotix.hyd.lib.style.bean.PayMethodModel;

/** What ChargePresenter tells the screen that tops up the balance. */
public interface ChargeCallback {
    void onChargeDataLoaded(ChargeDataBean rechargeDataBean);

    void onChargeResult(ChargeResult chargeModel);

    void onChargeMessage(String chargeMessage);

    void onPayMethodsLoaded(PayMethodModel[] payMethodModels);

    void showApiError();

    void onQueryError(String errorMessage);

    Activity getHostActivity();

    void onPayError(String errorMessage);

    String getPayToken();

    void onPayNotice(String noticeMessage);

    void onRefundNotice(String noticeMessage);

    void onPayFinished();
}
