/*
 * Reuses ModificationPaypasswordActivity and changes only the first step, the toolbar title and
 * how the keypad appears.
 */
package cn.dalvotix.hyd.middleware.password.view.activity;

import cn.dalvotix.hyd.middleware.R;

/**
 * 找回支付密码: 回答自己设置的密保问题 -> 新密码 (TYPE_ISSUESFIND) -> 确认 -> 找回成功; 答错次数用完 -> 锁定页.
 */
public class ForgetPaypasswordActivity extends ModificationPaypasswordActivity {

    @Override
    protected void showFirstStep() {
        hideKeyboard();
        // Opens the security-issue page at step 1, flagged as find-password, using the parent's
        // navigator.
        navigator.showSetSecurityIssue(1, true);
    }

    @Override
    protected int getToolbarTitle() {
        return R.string.setting_findpaypassword_title;
    }

    @Override
    public void onPasswordEntered(String operationType) {
        showKeyboard();
        // Shows the keypad before the parent handles the step, so the keypad is visible when the
        // input page opens.
        super.onPasswordEntered(operationType);
    }

    @Override
    public void showKeyboard() {
        // Only makes the keypad view visible; it does not move focus.
        findViewById(R.id.view_keyboard).setVisibility(android.view.View.VISIBLE);
    }
}
