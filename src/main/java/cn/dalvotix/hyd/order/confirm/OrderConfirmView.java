package cn.dalvotix.hyd.order.confirm;

import android.content.Context;

import cn.dalvotix.hyd.lib.style.tempmodel.pay.ConfirmPayInfoModel;
import cn.dalvotix.hyd.middleware.order.OrderErrorEvent;

/** 列表式确认页（OrderConfirmPresenter及其delegate）对页面的要求 */
public interface OrderConfirmView {
    Context getContext();

    void setAdapter(OrderConfirmAdapter adapter);

    void showContent(boolean show);

    void showLoading(boolean show);

    void setLoading(boolean loading);

    void finishLoading();

    void showError();

    void showOrderError(OrderErrorEvent event);

    void setSubmitEnabled(boolean enabled);

    void setSubmitText(String text);

    void setTotalPrice(String price);

    void setBalanceInfo(boolean show, String balance);

    void startPay(ConfirmPayInfoModel model);
}
