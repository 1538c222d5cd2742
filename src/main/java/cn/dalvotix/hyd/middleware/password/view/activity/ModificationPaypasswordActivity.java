/*
 * Runs the whole change-pay-password flow inside one activity. onCreate hides the web close
 * button, builds a PasswordFlowNavigator over the support fragment manager with this activity as
 * its PasswordFlowCallback, and opens the first step. Every callback method forwards to the
 * navigator, which keeps the flow's state: passwords, security questions and the SetPasswordModel.
 * Callers therefore read and write that state only through this activity. The number keyboard
 * belongs to the activity: listeners are attached to it through setKeyboardListener, and it is
 * hidden before the lock page is shown.
 */
package cn.dalvotix.hyd.middleware.password.view.activity;

import android.os.Bundle;
import android.view.View;

import cn.dalvotix.hyd.lib.style.activity.BaseYHTitleActivity;
import cn.dalvotix.hyd.middleware.R;
import cn.dalvotix.hyd.middleware.password.model.bean.SecurityIssueModel;
import cn.dalvotix.hyd.middleware.password.model.bean.SetPasswordModel;
import cn.dalvotix.hyd.middleware.password.view.PasswordFlowCallback;
import cn.dalvotix.hyd.middleware.password.view.fragment.PasswordFlowNavigator;
import cn.dalvotix.hyd.middleware.password.view.fragment.PaypasswordfindSuccessFragment;

import com.xnumberkeyboard.android.XNumberKeyboardView;

/**
 * 修改支付密码: 原密码 (TYPE_PASSWORDFIND) -> 新密码 (TYPE_PASSWORDFIND_SETNEW) -> 确认 -> 修改成功;
 * 原密码错误次数用完 -> 锁定页.
 */
public class ModificationPaypasswordActivity extends BaseYHTitleActivity implements PasswordFlowCallback {
    /**
     * Protected so that a subclass overriding showFirstStep drives the same navigator. It is null
     * until onCreate runs, so no callback can be served before then.
     */
    protected PasswordFlowNavigator navigator;
    private XNumberKeyboardView keyboardView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is looked up after super.onCreate has set up the content. setKeyboardListener and
        // hideKeyboard dereference it, so R.id.view_keyboard must be in that content.
        keyboardView = (XNumberKeyboardView) findViewById(R.id.view_keyboard);
        findViewById(R.id.web_close).setVisibility(View.GONE);
        // Created before showFirstStep, because the first step is opened through it.
        navigator = new PasswordFlowNavigator(getSupportFragmentManager(), this);
        showFirstStep();
    }

    /** Back on the success page leaves, as its button does: popping would restore the submitted confirmation. */
    @Override
    public void onBackPressed() {
        // Only the fragment now in R.id.fragment_layout is checked; every other step falls through
        // to the default back handling.
        if (getSupportFragmentManager().findFragmentById(R.id.fragment_layout) instanceof PaypasswordfindSuccessFragment) {
            finish();
            return;
        }
        super.onBackPressed();
    }

    /**
     * This is the overridable entry step; here it opens the password page with the
     * "TYPE_PASSWORDFIND" operation type.
     */
    protected void showFirstStep() {
        navigator.showSetPayPassword("TYPE_PASSWORDFIND");
    }

    @Override
    public int getMainContentResId() {
        return R.layout.activity_settingpaypassword;
    }

    @Override
    protected int getToolbarTitle() {
        return R.string.modification_paypassword_title;
    }

    @Override
    public void showVerifyStep() {
        navigator.showSecurityIssueSuccess();
    }

    @Override
    public void showStep(int step) {
        navigator.showUserdefinedSecurityIssue(step);
    }

    @Override
    public void onStepChanged(int step, boolean next) {
        // The next flag is not passed on; the navigator receives only the step number.
        navigator.showSetSecurityIssueStep(step);
    }

    @Override
    public void onIssueAnswered(SecurityIssueModel question, int step) {
        navigator.saveSecurityQuestion(question, step);
    }

    @Override
    public void setKeyboardListener(XNumberKeyboardView.a listener) {
        keyboardView.setIOnKeyboardListener(listener);
    }

    @Override
    public void onPasswordEntered(String operationType) {
        navigator.showSetPayPassword(operationType);
    }

    @Override
    public void onPasswordConfirmed(String password, String operationType) {
        navigator.showConfirmPassword(password, operationType);
    }

    @Override
    public SecurityIssueModel getSecurityIssue(int step) {
        return navigator.getSecurityQuestion(step);
    }

    @Override
    public SecurityIssueModel getCurrentIssue() {
        return navigator.getSecurityIssue();
    }

    @Override
    public SetPasswordModel getSetPasswordModel() {
        return navigator.getSetPasswordModel();
    }

    @Override
    public void showPasswordError(String text) {
        navigator.setSmsCode(text);
    }

    @Override
    public void resetStep() {
        navigator.goBack();
    }

    @Override
    public void savePassword(String password) {
        navigator.setDigitPassword(password);
    }

    @Override
    public void finishStep() {
        navigator.notifyPayPasswordFragment();
    }

    @Override
    public void onSubmitEnd() {
        navigator.showFindSuccess();
    }

    @Override
    public void hideKeyboard() {
        keyboardView.setVisibility(View.GONE);
    }

    @Override
    public String getAnswer() {
        // Returns what setOldPassword stored, since both use the navigator's encrypted-password
        // slot.
        return navigator.getEncryptedPassword();
    }

    @Override
    public void setOldPassword(String password) {
        navigator.setEncryptedPassword(password);
    }

    @Override
    public void saveVerifiedIssue(SecurityIssueModel model) {
        navigator.saveSecurityAnswer(model);
    }

    @Override
    public void showSecurityIssueStep(int step, boolean isFindPassword) {
        navigator.showSetSecurityIssue(step, isFindPassword);
    }

    @Override
    public void showLockedPage() {
        // The keyboard is hidden first so that it does not stay on screen over the lock page.
        hideKeyboard();
        navigator.showPaypasswordLock();
    }
}
