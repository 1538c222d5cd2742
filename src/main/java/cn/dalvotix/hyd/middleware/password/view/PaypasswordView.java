package cn.dalvotix.hyd.middleware.password.view;

import cn.dalvotix.hyd.lib.utils.http.legacy.ResBaseModel;
import cn.dalvotix.hyd.middleware.password.model.bean.SetPayPasswordBean;
import cn.dalvotix.hyd.middleware.password.model.bean.VerificationIssuesBean;

/**
 * PaypasswordPresenter 的结果. PaypasswordActivity and SecurityIssueSuccessFragment name them
 * differently; the presenter calls the fragment's names, which hand on to the activity's.
 */
public interface PaypasswordView {
    default void onPasswordSettingLoaded(SetPayPasswordBean bean) {
        onPasswordStatusLoaded(bean);
    }

    default void onPasswordStatusLoaded(SetPayPasswordBean bean) {
    }

    default void onSettingStatusLoaded(ResBaseModel<VerificationIssuesBean> status) {
        onVerificationSuccess(status);
    }

    default void onVerificationSuccess(ResBaseModel<VerificationIssuesBean> result) {
    }

    default void onSettingError(String error) {
        onLoadError(error);
    }

    default void onLoadError(String error) {
    }
}
