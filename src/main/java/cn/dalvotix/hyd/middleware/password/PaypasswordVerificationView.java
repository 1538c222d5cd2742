package cn.dalvotix.hyd.middleware.password;

/**
 * 短信验证码的发送和校验结果. The two screens name the same results differently
 * (MessageVerificationFragement: onVerificationSuccess/onVerificationError/onPasswordChecked,
 * VerificationMessageFragment: onSendCodeResult/onError/onVerifyResult); the presenter calls the
 * first names, which hand on to the second.
 */
public interface PaypasswordVerificationView {
    default void onVerificationSuccess(PayMesageVerificationBean data) {
        onSendCodeResult(data);
    }

    default void onVerificationError(String error) {
        onError(error);
    }

    /** result: the check's result ("1" passed), message: the server's message. */
    default void onPasswordChecked(String result, String message) {
        onVerifyResult(result, message);
    }

    default void onSendCodeResult(PayMesageVerificationBean data) {
    }

    default void onError(String msg) {
    }

    default void onVerifyResult(String code, String msg) {
    }
}
