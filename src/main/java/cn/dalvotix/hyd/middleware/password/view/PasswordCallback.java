/*
 * The two outcomes of the password step: verified, or cancelled through PasswordPresenter.cancel.
 */
package cn.dalvotix.hyd.middleware.password.view;

/**
 * 混合支付里的支付密码步骤 (PasswordPresenter)
 */
public interface PasswordCallback {
    void onPasswordVerified();

    void onCancelPay();
}
