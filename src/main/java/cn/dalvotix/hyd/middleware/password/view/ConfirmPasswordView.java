package cn.dalvotix.hyd.middleware.password.view;

import cn.dalvotix.hyd.lib.utils.http.legacy.ResBaseModel;
import cn.dalvotix.hyd.middleware.password.BasePaypasswordBean;
import cn.dalvotix.hyd.middleware.password.model.bean.VerificationIssuesBean;

/**
 * ConfirmPasswordPresenter 的结果. SetPayPasswordFragement and ConfirmPaypasswordfragment name the
 * check's result and the error differently (onVerifyResult/onVerificationResult,
 * onPasswordError/onLoadError); the presenter calls the first, which hands on to the second.
 */
public interface ConfirmPasswordView {
    default void onVerifyResult(ResBaseModel<VerificationIssuesBean> result) {
        onVerificationResult(result);
    }

    default void onVerificationResult(ResBaseModel<VerificationIssuesBean> result) {
    }

    default void onPasswordError(String error) {
        onLoadError(error);
    }

    default void onLoadError(String error) {
    }

    /** 密保问题重设的结果 */
    default void onFindResult(BasePaypasswordBean result) {
    }

    /** 原密码修改的结果 */
    default void onResetResult(BasePaypasswordBean result) {
    }

    default void onPasswordInputSuccess(BasePaypasswordBean result) {
    }

    default void onPasswordInputFailure(BasePaypasswordBean result) {
    }
}
