/*
 * The abstract methods are the host's own steps. Each default either does nothing or forwards an
 * alias to one of those steps. finishSetting goes to showVerifyStep, and showSetPassword and
 * showNextPage both go to onPasswordEntered(operationType). The two-argument onPasswordEntered
 * goes to onPasswordConfirmed, and goBack goes to resetStep.
 */
package cn.dalvotix.hyd.middleware.password.view;

import cn.dalvotix.hyd.middleware.password.model.bean.PaySeucrityIssueQestionBean;
import cn.dalvotix.hyd.middleware.password.model.bean.SecurityIssueModel;
import cn.dalvotix.hyd.middleware.password.model.bean.SetPasswordModel;

import com.xnumberkeyboard.android.XNumberKeyboardView;

/**
 * The host of the pay-password flow's steps (SettingPaypasswordActivity, ModificationPaypasswordActivity,
 * ForgetPaypasswordActivity). The steps call some of the host's methods under other names than
 * SettingPaypasswordActivity declares them; those names hand on to the host's (see each default).
 */
public interface PasswordFlowCallback {
    /** 设置成功页 */
    void showVerifyStep();

    /** 自定义问题页 (step 1 或 2) */
    void showStep(int step);

    /** 密保问题页 (step 1 或 2) */
    void onStepChanged(int step, boolean next);

    void onIssueAnswered(SecurityIssueModel question, int step);

    void setKeyboardListener(XNumberKeyboardView.a listener);

    /** 输入密码页, with the operation type (OPERATION_TYPE_SETTING, TYPE_ISSUESFIND ...) */
    void onPasswordEntered(String operationType);

    /** 确认密码页 */
    void onPasswordConfirmed(String password, String operationType);

    /**
     * Issue saved for step 1 or 2; getSavedQuestion reads its question from here.
     */
    SecurityIssueModel getSecurityIssue(int step);

    /** 找回时已校验的问题和答案 */
    SecurityIssueModel getCurrentIssue();

    SetPasswordModel getSetPasswordModel();

    /**
     * Also receives code text through setVerificationCode.
     */
    void showPasswordError(String text);

    /**
     * Default target of goBack.
     */
    void resetStep();

    void savePassword(String password);

    void finishStep();

    void onSubmitEnd();

    void hideKeyboard();

    /** 修改时的原密码 (加密) */
    String getAnswer();

    /**
     * Optional hooks with empty defaults; hosts override only those their steps use.
     */
    default void onIssueSelected(SecurityIssueModel question) {
    }

    default void onTextChanged(String text) {
    }

    default void onSubmitStart() {
    }

    default void showKeyboard() {
    }

    /**
     * Alias: finishing the setting shows the success step.
     */
    default void finishSetting() {
        showVerifyStep();
    }

    default void showUserdefinedIssue(int step) {
        showStep(step);
    }

    /**
     * Alias with the same arguments, saving the answered issue for the given step.
     */
    default void saveSecurityIssue(SecurityIssueModel model, int step) {
        onIssueAnswered(model, step);
    }

    /**
     * This and showNextPage lead to the same input page, so the host cannot tell which name was
     * called.
     */
    default void showSetPassword(String operationType) {
        onPasswordEntered(operationType);
    }

    default void showNextPage(String operationType) {
        onPasswordEntered(operationType);
    }

    /**
     * This overload with the password counts as confirmation, not first entry; the one-argument
     * form opens the input page instead.
     */
    default void onPasswordEntered(String password, String operationType) {
        onPasswordConfirmed(password, operationType);
    }

    /**
     * The code text is shown through showPasswordError and is not kept.
     */
    default void setVerificationCode(String code) {
        showPasswordError(code);
    }

    /**
     * Builds a new bean holding only the question text of the issue saved for that step.
     * getSecurityIssue(step) must return non-null here, because its question is read directly.
     */
    default PaySeucrityIssueQestionBean getSavedQuestion(int step) {
        PaySeucrityIssueQestionBean bean = new PaySeucrityIssueQestionBean();
        bean.question = getSecurityIssue(step).question;
        return bean;
    }

    default void goBack() {
        resetStep();
    }

    /**
     * Alias for showLockedPage, which does nothing unless the host overrides it.
     */
    default void showLocked() {
        showLockedPage();
    }

    /** 密码锁定页 */
    default void showLockedPage() {
    }

    /**
     * Empty unless overridden; unlike showLocked it does not reach showLockedPage.
     */
    default void onLocked() {
    }

    default void onPaypasswordLocked() {
    }

    default void onVerified() {
    }

    default void saveVerifiedIssue(SecurityIssueModel model) {
    }

    default void setOldPassword(String password) {
    }

    default void showSecurityIssueStep(int step, boolean isFindPassword) {
    }
}
