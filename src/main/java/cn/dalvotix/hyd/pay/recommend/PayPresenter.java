/*
 * Requests the recommendation for the pay success page and forwards the outcome to a PayView: a
 * parsed RecommendBean goes to showRecommend, and a failure's message goes to onPayError.
 */
package cn.dalvotix.hyd.pay.recommend;

import cn.dalvotix.hyd.lib.utils.http.HttpManager;
import cn.dalvotix.hyd.lib.utils.http.legacy.Subscriber;
import cn.dalvotix.hyd.lib.utils.util.RestfulMap;
import cn.dalvotix.hyd.middleware.order.RecommendBean;
import cn.dalvotix.hyd.middleware.pay.RecommendModel;

/** Loads the banner of the pay success page (API_EXACT_MARKETING). */
public class PayPresenter {
    private final PayView mView;

    public PayPresenter(PayView view) {
        mView = view;
    }

    public void requestRecommend(RecommendModel model) {
        HttpManager.get(RestfulMap.API_EXACT_MARKETING, model).subscribe(new Subscriber<RecommendBean>() {
            @Override
            public void onNext(RecommendBean bean) {
                mView.showRecommend(bean);
            }

            @Override
            public void onError(Throwable t) {
                // String.valueOf turns a null message into the text "null", so the view always
                // receives a non-null string.
                mView.onPayError(String.valueOf(t.getMessage()));
            }

            @Override
            public void onComplete() {
            }
        }, RecommendBean.class, false);
    }
}
