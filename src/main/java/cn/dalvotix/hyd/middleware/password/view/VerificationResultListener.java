/*
 * Both verification results arrive as ResBaseModel, the offline one rebuilt by the presenter.
 * Transport failures come separately.
 */
package cn.dalvotix.hyd.middleware.password.view;

import cn.dalvotix.hyd.lib.utils.http.legacy.ResBaseModel;
import cn.dalvotix.hyd.middleware.password.model.bean.OfflineVrificationBean;
import cn.dalvotix.hyd.middleware.password.model.bean.VerificationIssuesBean;

/**
 * PaypasswordApiPresenter 的结果
 */
public interface VerificationResultListener {
    void onVerificationResult(ResBaseModel<VerificationIssuesBean> result);

    /** code: 0 成功, 2104xx 各种校验失败 (OfflineVrificationBean 的常量) */
    void onOfflineVerifyResult(ResBaseModel<OfflineVrificationBean> result);

    /**
     * Only for failed requests; a failed check arrives as a result carrying its code.
     */
    void onRequestError(String message);
}
