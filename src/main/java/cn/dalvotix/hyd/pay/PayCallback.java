package cn.dalvotix.hyd.pay;

import android.app.Activity;
import android.support.v4.app.Fragment;

import cn.dalvotix.hyd.lib.style.tempmodel.BalancePayResponseEvent;
import cn.dalvotix.hyd.lib.style.tempmodel.ordermodel.OrderDetailModel;
import cn.dalvotix.hyd.lib.style.tempmodel.pay.ConfirmPayInfoModel;

/**
 * What PayManager reports to the screen paying an order. The cashier answers every step; the
 * checkout only the order detail and the success, so the other steps do nothing by default.
 */
public interface PayCallback {
    void onOrderDetailLoaded(OrderDetailModel model);

    void onPaySuccess(ConfirmPayInfoModel payInfo);

    /** A balance payment the server did not take: the code tells which verification it needs. */
    default void onBalancePayResponse(BalancePayResponseEvent event) {
    }

    /** A payment request ended unpaid (a paid one goes to onPaySuccess). */
    default void onPayResult(boolean succeed) {
    }

    default void restartPay(ConfirmPayInfoModel payInfo) {
    }

    default void onPayAborted(ConfirmPayInfoModel payInfo) {
    }

    default void onDialogDismissed() {
    }

    /** The activity that starts the pay apps: a fragment's own; null: the application context. */
    default Activity getHostActivity() {
        return this instanceof Fragment ? ((Fragment) this).getActivity() : null;
    }
}
