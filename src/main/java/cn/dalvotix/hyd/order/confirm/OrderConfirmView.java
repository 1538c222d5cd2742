/*
 * The page contract. The abstract methods use the page's own names, and the default methods map
 * the names used by the presenter and delegate onto them. For example, showLoading, setLoading and
 * finishLoading all end in setLoadingVisible. showContent and showError do nothing unless a page
 * overrides them.
 */
package cn.dalvotix.hyd.order.confirm;

import android.content.Context;

import cn.dalvotix.hyd.lib.style.tempmodel.pay.ConfirmPayInfoModel;
import cn.dalvotix.hyd.middleware.order.OrderErrorEvent;

/**
 * 列表式确认页（OrderConfirmPresenter及其delegate）对页面的要求。页面（OrderConfirmFragment）实现的是
 * 抽象方法；presenter与delegate调用的名字是默认方法，转给页面的同义方法。
 */
public interface OrderConfirmView {
    Context getContext();

    void setAdapter(OrderConfirmAdapter adapter);

    void setLoadingVisible(boolean visible);

    void onOrderError(OrderErrorEvent event);

    void setSubmitEnabled(boolean enabled);

    void setSubmitText(String text);

    void setRealPay(String real);

    void setBalanceHint(boolean visible, String message);

    void onPaySuccess(ConfirmPayInfoModel model);

    void close();

    /** 页面没有单独的内容区可隐藏：列表一直在，加载时由加载浮层盖住 */
    default void showContent(boolean show) {
    }

    default void showLoading(boolean show) {
        setLoadingVisible(show);
    }

    default void setLoading(boolean loading) {
        setLoadingVisible(loading);
    }

    default void finishLoading() {
        setLoadingVisible(false);
    }

    /** 页面没有错误视图 */
    default void showError() {
    }

    default void showOrderError(OrderErrorEvent event) {
        onOrderError(event);
    }

    default void setTotalPrice(String price) {
        setRealPay(price);
    }

    default void setBalanceInfo(boolean show, String balance) {
        setBalanceHint(show, balance);
    }

    /**
     * startPay only forwards the model to onPaySuccess, so the page decides what happens next.
     */
    default void startPay(ConfirmPayInfoModel model) {
        onPaySuccess(model);
    }
}
