/*
 * Hosts the multi-step flow for setting a pay password: it starts with
 * MessageVerificationFragement on the back stack and lets PasswordFlowNavigator swap in the later
 * step fragments. Those fragments talk back through the PasswordFlowCallback methods implemented
 * here, which mostly forward to the navigator and keep a visible step counter in currentStep. The
 * activity also owns the shared number keyboard, whose listener each fragment installs through
 * setKeyboardListener. Leaving, by back or by the close icon, always goes through a confirmation
 * dialog.
 */
package cn.dalvotix.hyd.middleware.password.view.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import cn.dalvotix.hyd.lib.style.UiUtil;
import cn.dalvotix.hyd.lib.style.activity.BaseYHTitleActivity;
import cn.dalvotix.hyd.middleware.R;
import cn.dalvotix.hyd.middleware.password.model.bean.SecurityIssueModel;
import cn.dalvotix.hyd.middleware.password.model.bean.SetPasswordModel;
import cn.dalvotix.hyd.middleware.password.view.PasswordFlowCallback;
import cn.dalvotix.hyd.middleware.password.view.fragment.MessageVerificationFragement;
import cn.dalvotix.hyd.middleware.password.view.fragment.PasswordFlowNavigator;
import cn.zenviro.android.coreui.widget.IconFont;

import com.xnumberkeyboard.android.XNumberKeyboardView;

/**
 * 设置支付密码
 */
public class SettingPaypasswordActivity extends BaseYHTitleActivity implements PasswordFlowCallback {
    private PasswordFlowNavigator navigator;
    private XNumberKeyboardView keyboardView;
    private FragmentManager fm;
    private Toolbar toolbar;
    private IconFont closeIcon;
    private TextView toolbarTitle;
    private TextView stepNum;
    private TextView stepNumTotal;
    /**
     * Counter shown in stepNum; it starts at 1, is raised by onPasswordEntered,
     * onPasswordConfirmed and onStepChanged with step 1, and is lowered by resetStep but never
     * below 1.
     */
    private int currentStep = 1;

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
        // Only step 1 advances the counter, e.g. a counter at 3 becomes 4; other step values just
        // switch the navigator page.
        if(step==1){
            currentStep++;
            stepNum.setText(String.valueOf(currentStep));
        }
        navigator.showSetSecurityIssueStep(step);
    }

    @Override
    public void onIssueSelected(SecurityIssueModel question) {

    }

    @Override
    public void onIssueAnswered(SecurityIssueModel question, int step) {
        navigator.saveSecurityQuestion(question,step);
    }

    @Override
    public void setKeyboardListener(XNumberKeyboardView.a listener) {
        if (keyboardView != null) {
            keyboardView.setIOnKeyboardListener(listener);
        }
    }

    @Override
    public void onPasswordEntered(String operationType) {
        // Each of these two moves raises the counter before the navigator shows the next page.
        currentStep++;
        stepNum.setText(String.valueOf(currentStep));
        navigator.showSetPayPassword(operationType);
    }

    @Override
    public void onPasswordConfirmed(String password, String operationType) {
        currentStep++;
        stepNum.setText(String.valueOf(currentStep));
        navigator.showConfirmPassword(password, operationType);
    }

    @Override
    public SecurityIssueModel getSecurityIssue(int step) {
        return navigator.getSecurityQuestion(step);
    }

    @Override
    public SecurityIssueModel getCurrentIssue() {
        return null;
    }

    @Override
    public SetPasswordModel getSetPasswordModel() {
        return navigator.getSetPasswordModel();
    }

    @Override
    public void onTextChanged(String text) {
    }

    @Override
    public void onSubmitStart() {
    }

    @Override
    public void showPasswordError(String text) {
        // The given text is passed on to the navigator's setSmsCode.
        navigator.setSmsCode(text);
    }

    /**
     * Moves the navigator one step back and lowers the visible counter.
     */
    @Override
    public void resetStep() {
        // The guard keeps the counter at 1 or above; the navigator goes back even when the counter
        // is already 1.
        if (currentStep > 1) {
            currentStep--;
            stepNum.setText(String.valueOf(currentStep));
        }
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

    }

    @Override
    public void hideKeyboard() {
        if (keyboardView != null) {
            keyboardView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showKeyboard() {
        if (keyboardView != null) {
            keyboardView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public String getAnswer() {
        return null;
    }

    @Override
    public int getMainContentResId() {
        return R.layout.activity_settingpaypassword;
    }

    @Override
    protected int getToolbarTitle() {
        return R.string.setting_changepassword_title;
    }

    @Override
    public void onBackPressed() {
        // Back does not call super, so it never pops fragments itself; only confirming the dialog
        // finishes the activity.
        UiUtil.buildDialog(SettingPaypasswordActivity.this).setDialogTitle(R.string.setting_paydialog_title)
                .setMessage(R.string.setting_paydialog_message)
                .setCancel(R.string.setting_paydialog_cancel)
                .setConfirm(R.string.setting_paydialog_confirm)
                .setOnComfirmClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fm = getSupportFragmentManager();
        keyboardView = (XNumberKeyboardView) findViewById(R.id.view_keyboard);
        // The navigator needs the fragment manager and this callback before any fragment can call
        // back into it.
        navigator = new PasswordFlowNavigator(fm, this);
        MessageVerificationFragement fragement = new MessageVerificationFragement();
        // commitAllowingStateLoss lets the first fragment be added even if state was already
        // saved, and it is put on the back stack under its class name.
        fm.beginTransaction().add(R.id.fragment_layout, fragement)
                .addToBackStack(MessageVerificationFragement.class.getSimpleName())
                .commitAllowingStateLoss();
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        closeIcon = (IconFont) findViewById(R.id.web_close);
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        toolbarTitle.setText(R.string.setting_changepassword_title);
        // The toolbar's navigation icon is removed; the close icon routes to onBackPressed
        // instead, so it shows the same dialog.
        toolbar.setNavigationIcon(null);
        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        stepNum = (TextView) findViewById(R.id.step_num);
        stepNumTotal = (TextView) findViewById(R.id.step_num_total);
        // The total-step label is made visible and the counter shows its starting value 1.
        stepNumTotal.setVisibility(View.VISIBLE);
        stepNum.setText(String.valueOf(currentStep));
    }
}
