/*
 * Tops up the balance. start() fetches the charge data and hands it and its pay methods to the
 * ChargeCallback. charge() creates a top-up order and passes its order id to its own PayManager,
 * for which this presenter is the PayCallback. Pay outcomes are not sent to the callback but
 * posted on the event bus: success from onPaySuccess, failure from onPayResult(false). destroy()
 * detaches both the callback and the PayManager.
 */
package cn.dalvotix.hyd.pay.charge;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

import cn.dalvotix.hyd.lib.style.tempmodel.ordermodel.OrderDetailModel;
import cn.dalvotix.hyd.lib.style.tempmodel.pay.ConfirmPayInfoModel;
import cn.dalvotix.hyd.lib.style.tempmodel.pay.ConfirmPayResponseEvent;
import cn.dalvotix.hyd.lib.utils.http.HttpManager;
import cn.dalvotix.hyd.lib.utils.http.legacy.Subscriber;
import cn.dalvotix.hyd.pay.PayCallback;
import cn.dalvotix.hyd.pay.PayManager;
import cn.zenviro.android.sutils.bus.EventBusHelper;

/**
 * 充值: start() loads the charge data (balance, methods); charge(method) makes a top-up order of
 * amount (cents) for memberId and pays it with that method through PayManager. The result goes out
 * as a ConfirmPayResponseEvent.
 */
public class ChargePresenter implements PayCallback {
    static final String API_CHARGE_DATA = "/api/v4/membercode/chargedata";
    static final String API_CHARGE = "/api/v4/membercode/charge";
    /**
     * Both fields are sent as decimal strings with each charge(), so set them before calling it.
     * For example, amount 5000 and memberId 42 send amount=5000 and memberid=42.
     */
    public int amount;
    public long memberId;
    private ChargeCallback mCallback;
    /**
     * Built with this as its callback, so PayManager's results come back through the PayCallback
     * methods below.
     */
    private final PayManager mPayManager = new PayManager(this);

    public ChargePresenter(ChargeCallback callback) {
        mCallback = callback;
    }

    public void start() {
        HttpManager.get(API_CHARGE_DATA).subscribe(new Subscriber<ChargeDataBean>() {
            @Override
            public void onNext(ChargeDataBean bean) {
                if (bean == null || mCallback == null) return;
                mCallback.onChargeDataLoaded(bean);
                // paymethods is passed on exactly as parsed, null included.
                mCallback.onPayMethodsLoaded(bean.paymethods);
            }

            @Override
            public void onError(Throwable t) {
                queryError(t);
            }

            @Override
            public void onComplete() {
            }
        }, ChargeDataBean.class, false);
    }

    public void charge(final String method) {
        Map<String, String> options = new HashMap<>();
        options.put("amount", String.valueOf(amount));
        options.put("memberid", String.valueOf(memberId));
        HttpManager.get(API_CHARGE, options).subscribe(new Subscriber<ChargeResult>() {
            @Override
            public void onNext(ChargeResult result) {
                if (result == null || mCallback == null) return;
                mCallback.onChargeResult(result);
                // The method given to this charge call goes with the new order id to
                // PayManager.pay.
                mPayManager.pay(result.orderid, method);
            }

            @Override
            public void onError(Throwable t) {
                queryError(t);
            }

            @Override
            public void onComplete() {
            }
        }, ChargeResult.class, false);
    }

    /**
     * Releasing PayManager makes its pending answers drop instead of posting events.
     */
    public void destroy() {
        mCallback = null;
        mPayManager.release();
    }

    @Override
    public void onOrderDetailLoaded(OrderDetailModel model) {
    }

    /**
     * A paid order and a failed one both end as one ConfirmPayResponseEvent, with success set to
     * true or false.
     */
    @Override
    public void onPaySuccess(ConfirmPayInfoModel payInfo) {
        onPayResult(true);
    }

    @Override
    public void onPayResult(boolean succeed) {
        ConfirmPayResponseEvent event = new ConfirmPayResponseEvent();
        event.success = succeed;
        EventBusHelper.post(event);
    }

    /**
     * Null after destroy(); PayManager then falls back to the application context.
     */
    @Override
    public Activity getHostActivity() {
        return mCallback == null ? null : mCallback.getHostActivity();
    }

    /**
     * The message may be null; it is passed on unchanged.
     */
    private void queryError(Throwable t) {
        if (mCallback != null) mCallback.onQueryError(t.getMessage());
    }
}
