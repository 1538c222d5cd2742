/*
 * Collects a numeric pay password for the setting, recovery and modification flows. The operation
 * type from the arguments picks the notice text and what a completed entry does. For setting,
 * new-password and security-question types, the password goes straight to the hosting activity.
 * For TYPE_PASSWORDFIND it is RSA-encrypted and verified by the presenter, and onVerifyResult then
 * opens the new-password step, shows the locked page, or reports the remaining tries. Input comes
 * only from the app keyboard listener registered with the navigator.
 */
package cn.dalvotix.hyd.middleware.password.view.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.dalvotix.hyd.appframe.net.http.StatusCode;
import cn.dalvotix.hyd.lib.style.UiUtil;
import cn.dalvotix.hyd.lib.style.fragment.BaseYHFragment;
import cn.dalvotix.hyd.lib.utils.address.YHPreference;
import cn.dalvotix.hyd.lib.utils.http.legacy.ResBaseModel;
import cn.dalvotix.hyd.middleware.R;
import cn.dalvotix.hyd.middleware.password.BasePaypasswordBean;
import cn.dalvotix.hyd.middleware.password.presenter.ConfirmPasswordPresenter;
import cn.dalvotix.hyd.middleware.password.model.bean.VerificationIssuesBean;
import cn.dalvotix.hyd.middleware.password.model.bean.VerifivationPasswordModel;
import cn.dalvotix.hyd.middleware.password.view.ConfirmPasswordView;
import cn.dalvotix.hyd.middleware.password.view.PasswordFlowCallback;
import cn.dalvotix.hyd.middleware.password.view.PayPasswordEditText;
import cn.dalvotix.hyd.middleware.password.view.activity.ForgetPaypasswordActivity;
import cn.dalvotix.hyd.middleware.password.view.activity.ModificationPaypasswordActivity;
import cn.dalvotix.hyd.middleware.password.view.activity.SettingPaypasswordActivity;
import cn.zenviro.android.sutils.security.RsaUtil;

import com.xnumberkeyboard.android.XNumberKeyboardView;

public class SetPayPasswordFragement extends BaseYHFragment implements PayPasswordEditText.PasswordCompleteListener, ConfirmPasswordView {

    PayPasswordEditText passwordEditText;
    private TextView noticeText;
    /**
     * Defaults to "OPERATION_TYPE_SETTING" when the key is missing but stays null without an
     * arguments bundle. bindViews and onPasswordInput call equals on it, so arguments are
     * required.
     */
    private String operationType;
    /**
     * Set in onAttach only when the host is one of the three password activities.
     */
    private PasswordFlowCallback navigator;
    private ConfirmPasswordPresenter verifyPresenter;

    @Override
    protected View doCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragement_setpaypassword, container, false);
        bindViews(view);
        bindListeners();
        return view;
    }

    private void bindViews(View rootView) {
        passwordEditText = (PayPasswordEditText) rootView.findViewById(R.id.ed_paypassword);
        noticeText = (TextView) rootView.findViewById(R.id.paypassword_notice);
        // Disabled so text changes come only from the keyboard listener editing the Editable
        // directly.
        passwordEditText.setEnabled(false);
        // Other operation types keep the layout's notice text.
        if (operationType.equals("TYPE_ISSUESFIND") || operationType.equals("TYPE_PASSWORDFIND_SETNEW")) {
            noticeText.setText(R.string.find_paypassword_newpassword);
        } else if (operationType.equals("TYPE_PASSWORDFIND")) {
            noticeText.setText(R.string.modification_paypassword_oldpassword_title);
        }
        verifyPresenter = new ConfirmPasswordPresenter(this);

        navigator.setKeyboardListener(keyboardListener);
    }

    /**
     * Kept in a field so clearPassword can register it again.
     */
    XNumberKeyboardView.a keyboardListener = new XNumberKeyboardView.a() {
        /**
         * 删除键事件
         */
        public void a() {
            int selectionStart = passwordEditText.getSelectionStart();
            //获取Editable
            Editable editable = passwordEditText.getText();
            //删除前光标的位置
            if (selectionStart > 0) {
                editable.delete(selectionStart - 1, selectionStart);
            }
        }

        /**
         * 数字键的回调
         */
        public void a(String num) {
            // Accepts only strings shorter than seven characters; a one-digit key press always
            // passes.
            if (num.length() < 7) {
                int selectionStart = passwordEditText.getSelectionStart();
                //获取Editable
                Editable editable = passwordEditText.getText();
                //字符串插入当前光标位置
                editable.insert(selectionStart, num);
            }

        }
    };

    private void bindListeners() {
        passwordEditText.setCompleteListener(this);
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof SettingPaypasswordActivity) {
            navigator = (SettingPaypasswordActivity) activity;
        } else if (activity instanceof ForgetPaypasswordActivity) {
            navigator = (ForgetPaypasswordActivity) activity;
        } else if (activity instanceof ModificationPaypasswordActivity) {
            navigator = (ModificationPaypasswordActivity) activity;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            operationType = getArguments().getString("EXTRAT_COMFIRMOPERATIONTYPE", "OPERATION_TYPE_SETTING");
        }
    }

    /**
     * Also re-registers the keyboard listener, because other screens, such as the message
     * verification screen, register their own with the same navigator.
     */
    public void clearPassword() {
        passwordEditText.setText("");
        navigator.setKeyboardListener(keyboardListener);
    }


    @Override
    public void onPasswordInputSuccess(BasePaypasswordBean result) {

    }

    @Override
    public void onVerifyResult(ResBaseModel<VerificationIssuesBean> verifyBean) {
        // Hides the loading view shown when the password was sent for verification.
        showLoadingView(false);
        if (verifyBean == null) return;
        // A locked status code sends the user to the locked page, whatever the body holds.
        if (verifyBean.code == StatusCode.USERPAYPASSWORDLOCKED) {
            navigator.onPaypasswordLocked();
            navigator.showLockedPage();
        } else {
            VerificationIssuesBean verificationIssues = verifyBean.data;
            if (verificationIssues != null) {
                // Success opens the new-password step as TYPE_PASSWORDFIND_SETNEW, whose next
                // entry goes to onPasswordEntered. A failure with locked 1 shows the locked page,
                // with locked 0 a toast with the remaining tries, and other values do nothing.
                if (verificationIssues.success == BasePaypasswordBean.Companion.getStatusYes()) {
                    navigator.showSetPassword("TYPE_PASSWORDFIND_SETNEW");
                } else if (verificationIssues.success == BasePaypasswordBean.Companion.getStatusNo()) {
                    if (verificationIssues.locked == 1) {
                        navigator.onPaypasswordLocked();
                        navigator.showLockedPage();
                    } else if (verificationIssues.locked == 0) {
                        UiUtil.showToast(getResources().getString(R.string.find_paypassword_passwordwrongcount, verificationIssues.remainwrongcount));
                    }
                }
            }
        }

    }

    @Override
    public void onPasswordError(String error) {
        UiUtil.showAPIErrorMsg(getContext());
    }

    @Override
    public void onPasswordInputFailure(BasePaypasswordBean result) {

    }

    @Override
    public void onPasswordInput(String password) {
        if (operationType.equals("TYPE_ISSUESFIND")) {
            navigator.onPasswordEntered(password, operationType);
        } else if (operationType.equals("TYPE_PASSWORDFIND")) {
            showLoadingView(true);
            VerifivationPasswordModel verifivationPasswordModel = new VerifivationPasswordModel();
            String publickey = YHPreference.getInstance().getYhPublicKey();
            // Encrypts the password's bytes in the platform default charset with the stored public
            // key; only the ciphertext is sent.
            String encryptedPassword = RsaUtil.encrypt(password.getBytes(), publickey);
            verifivationPasswordModel.paypassword = encryptedPassword;
            verifivationPasswordModel.paypasswordtype = 1;
            verifyPresenter.verifyPassword(verifivationPasswordModel);
            // The plain password is handed to the navigator right after the request is sent,
            // without waiting for the result.
            navigator.setOldPassword(password);
        } else if (operationType.equals("OPERATION_TYPE_SETTING") || operationType.equals("TYPE_PASSWORDFIND_SETNEW")) {
            navigator.onPasswordEntered(password, operationType);
        }
    }

}
