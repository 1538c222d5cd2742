/*
 * Runs the two checks the pay-password dialog needs and reports them to
 * VerificationResultListener. The settings update uses the legacy Subscriber and forwards its
 * ResBaseModel unchanged. The offline check uses the core HTTP subscriber, and deliver rebuilds
 * its answer as a ResBaseModel, so the listener sees one response shape for both. Transport
 * failures from either request go to onRequestError.
 */
package cn.dalvotix.hyd.middleware.password.presenter;

import cn.dalvotix.hyd.lib.utils.http.legacy.ResBaseModel;
import cn.dalvotix.hyd.lib.utils.http.legacy.Subscriber;
import cn.dalvotix.hyd.middleware.password.model.bean.OfflineVrificationBean;
import cn.dalvotix.hyd.middleware.password.model.bean.OfflineVrificationModel;
import cn.dalvotix.hyd.middleware.password.model.bean.PaypasswordSettingModel;
import cn.dalvotix.hyd.middleware.password.model.bean.VerificationIssuesBean;
import cn.dalvotix.hyd.middleware.password.model.network.PayPasswordApi;
import cn.dalvotix.hyd.middleware.password.view.VerificationResultListener;
import cn.zenviro.android.corehttp.util.CoreHttpBaseModle;
import cn.zenviro.android.corehttp.util.CoreHttpSubscriber;
import cn.zenviro.android.corehttp.util.CoreHttpThrowable;

/**
 * 支付密码弹框的校验: 设置项 (带密码) 和线下付款码的校验
 */
public class PaypasswordApiPresenter {
    private final VerificationResultListener mView;
    private final PayPasswordApi mApi = new PayPasswordApi();

    public PaypasswordApiPresenter(VerificationResultListener view) {
        mView = view;
    }

    /**
     * The model carries the setting and the encrypted password. The full response reaches
     * onVerificationResult, so the caller can inspect the locked flag and the remaining tries.
     */
    public void submitPaypasswordSetting(PaypasswordSettingModel model) {
        mApi.updatePaypasswordSetting(model, new Subscriber<ResBaseModel<VerificationIssuesBean>>() {
            @Override
            public void onNext(ResBaseModel<VerificationIssuesBean> t) {
                mView.onVerificationResult(t);
            }

            @Override
            public void onError(Throwable t) {
                // Only the exception's message is passed, and it can be null.
                mView.onRequestError(t.getMessage());
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /** The answer's code tells the result (OfflineVrificationBean's codes), so other codes come through too. */
    public void submitOfflineVerification(OfflineVrificationModel model) {
        // The subscriber comes first and the request model last, the reverse of the legacy calls.
        mApi.offlineVerification(new CoreHttpSubscriber<OfflineVrificationBean>() {
            @Override
            public void onSuccess(OfflineVrificationBean data, CoreHttpBaseModle base) {
                deliver(data, base);
            }

            @Override
            public void onUnExpectCode(OfflineVrificationBean data, CoreHttpBaseModle base) {
                // A code other than the expected one is not treated as an error here. It carries
                // the check's failure reason, so it goes through deliver just like a success.
                deliver(data, base);
            }

            @Override
            public void onFailed(CoreHttpThrowable throwable) {
                // A null throwable is still reported, with a null message.
                mView.onRequestError(throwable == null ? null : throwable.getMessage());
            }

            @Override
            public void onFinal() {
            }
        }, model);
    }

    /**
     * Needs a non-null base, since it reads the code and message from it directly. Each answer is
     * turned into exactly one onOfflineVerifyResult call.
     */
    private void deliver(OfflineVrificationBean data, CoreHttpBaseModle base) {
        ResBaseModel<OfflineVrificationBean> res = new ResBaseModel<>();
        // Unboxes the code, and a null code becomes 0. Any other value, such as a 2104xx failure,
        // is copied as is.
        res.code = base.getCode() == null ? 0 : base.getCode();
        res.message = base.getMessage();
        // A null data becomes an empty bean, so the listener can read its fields without a null
        // check.
        res.data = data != null ? data : new OfflineVrificationBean();
        mView.onOfflineVerifyResult(res);
    }
}
