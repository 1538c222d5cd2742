/*
 * All five methods are abstract, so each implementing screen has to handle every
 * PayPasswordPresenter result, even ones it never requests.
 */
package cn.dalvotix.hyd.middleware.password.view;

import cn.dalvotix.hyd.lib.utils.http.legacy.ResBaseModel;
import cn.dalvotix.hyd.middleware.password.model.bean.CreatPaypasswordBean;
import cn.dalvotix.hyd.middleware.password.model.bean.PaySeucrityBean;
import cn.dalvotix.hyd.middleware.password.model.bean.VerificationIssuesBean;

/**
 * PayPasswordPresenter 的结果
 */
public interface SecurityIssueView {
    /** 可选的密保问题 */
    void onQuestionsLoaded(PaySeucrityBean data);

    /** 用户自己设置的密保问题 */
    void onQuestionsPrefilled(PaySeucrityBean data);

    void onPasswordCreated(CreatPaypasswordBean data);

    /**
     * Gets the whole response, code and message included, not only its data.
     */
    void onVerificationResult(ResBaseModel<VerificationIssuesBean> resModel);

    /**
     * Receives errors from every PayPasswordPresenter request; the message can be null.
     */
    void onError(String msg);
}
