/*
 * Loads the pay success page's data for an order and hands it to a PaySuccessView, and separately
 * reports a shared red envelope by its bunchid. Both requests go through HttpManager.get with
 * typed subscribers. release() detaches the view so that a late answer is dropped.
 */
package cn.dalvotix.hyd.pay;

import cn.dalvotix.hyd.lib.style.tempmodel.OrderIdModel;
import cn.dalvotix.hyd.lib.utils.http.HttpManager;
import cn.dalvotix.hyd.lib.utils.http.legacy.Subscriber;
import cn.dalvotix.hyd.lib.utils.util.RestfulMap;
import cn.dalvotix.hyd.middleware.order.RedEnvelopeSuccessRequest;
import cn.dalvotix.hyd.pay.model.CommonPaySuccessInfo;

/** The pay success page's data (API_PAY_SUCCESS) and the report of a shared red envelope. */
public class PaySuccessPresenter {
    private PaySuccessView mView;

    public PaySuccessPresenter(PaySuccessView view) {
        mView = view;
    }

    /**
     * Failures are ignored. The view hears only of a successful answer, and of nothing after
     * release().
     */
    public void loadInfo(String orderId) {
        OrderIdModel model = new OrderIdModel();
        model.orderid = orderId;
        HttpManager.get(RestfulMap.API_PAY_SUCCESS, model).subscribe(new Subscriber<CommonPaySuccessInfo>() {
            @Override
            public void onNext(CommonPaySuccessInfo info) {
                if (mView != null) mView.onPaySuccessInfo(info);
            }

            @Override
            public void onError(Throwable t) {
            }

            @Override
            public void onComplete() {
            }
        }, CommonPaySuccessInfo.class);
    }

    /**
     * Fire-and-forget: every subscriber method is empty, so neither success nor failure reaches
     * the view.
     */
    public void reportRedEnvelope(String bunchid) {
        RedEnvelopeSuccessRequest request = new RedEnvelopeSuccessRequest();
        request.bunchid = bunchid;
        HttpManager.get(RestfulMap.API_ORDER_RED_ENVELOPE_SUCCESS, request).subscribe(new Subscriber<String>() {
            @Override
            public void onNext(String s) {
            }

            @Override
            public void onError(Throwable t) {
            }

            @Override
            public void onComplete() {
            }
        }, String.class, false);
    }

    public void release() {
        mView = null;
    }
}
