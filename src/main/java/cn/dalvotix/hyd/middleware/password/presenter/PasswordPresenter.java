package cn.dalvotix.hyd.middleware.password.presenter;

import cn.dalvotix.hyd.middleware.password.view.PasswordCallback;

/**
 * 混合支付里的支付密码步骤; cancel() ends it: the callback's pay is cancelled.
 */
public class PasswordPresenter {
    private final PasswordCallback mCallback;

    public PasswordPresenter(PasswordCallback callback) {
        mCallback = callback;
    }

    public void cancel() {
        mCallback.onCancelPay();
    }
}
