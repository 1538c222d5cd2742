/*
 * Wraps two PayPasswordApi calls and hands each outcome to the view. sendCode passes the sent-code
 * data to onVerificationSuccess. verifyCode passes the check's result string and the server
 * message to onPasswordChecked. An error from either goes to onVerificationError as its message
 * alone. Each call makes a new subscriber, and the presenter keeps no state besides the view and
 * the API.
 */
package cn.dalvotix.hyd.middleware.password;

import cn.dalvotix.hyd.lib.utils.http.legacy.ResBaseModel;
import cn.dalvotix.hyd.lib.utils.http.legacy.Subscriber;
import cn.dalvotix.hyd.middleware.password.model.network.PayPasswordApi;

/**
 * 支付短信验证码: 发送 (smstype "1" 设置支付密码, "2" 支付验证) 和校验.
 */
public class PayVerificationPresenter {
    private final PaypasswordVerificationView mView;
    /**
     * One API instance per presenter, created along with it.
     */
    private final PayPasswordApi mApi = new PayPasswordApi();

    public PayVerificationPresenter(PaypasswordVerificationView view) {
        mView = view;
    }

    public void sendCode(String smstype) {
        mApi.getPayMessageVerification(smstype, new Subscriber<PayMesageVerificationBean>() {
            @Override
            public void onNext(PayMesageVerificationBean t) {
                mView.onVerificationSuccess(t);
            }

            @Override
            public void onError(Throwable t) {
                // Only the exception's message reaches the view, and it can be null.
                mView.onVerificationError(t.getMessage());
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Second name for sendCode; both send the same request.
     */
    public void sendVerificationCode(String smstype) {
        sendCode(smstype);
    }

    public void verifyCode(String smsCode, String smstype) {
        mApi.verifyPayMessage(smsCode, smstype, new Subscriber<ResBaseModel<BasePaypasswordBean>>() {
            @Override
            public void onNext(ResBaseModel<BasePaypasswordBean> t) {
                // Either value can be null. A null response gives (null, null), and a response
                // without data gives (null, message). A response whose data result is "1" with
                // message "ok" reaches the view as ("1", "ok").
                mView.onPasswordChecked(t == null || t.data == null ? null : t.data.getResult(), t == null ? null : t.message);
            }

            @Override
            public void onError(Throwable t) {
                mView.onVerificationError(t.getMessage());
            }

            @Override
            public void onComplete() {
            }
        });
    }
}
