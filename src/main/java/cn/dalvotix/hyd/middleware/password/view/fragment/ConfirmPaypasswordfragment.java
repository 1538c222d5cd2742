/*
 * Handles the second entry of a new pay password and decides what to do once it matches the first
 * one. The first entry and the kind of operation arrive as fragment arguments, digits come in
 * through a custom number keyboard whose listener the host activity installs, and
 * PayPasswordEditText reports a full entry to onPasswordComplete. A matching entry is either
 * stored in the host to continue the set flow or RSA-encrypted and sent via
 * ConfirmPasswordPresenter, whose results return in onFindResult, onResetResult or onLoadError.
 * The host activity, found in onAttach, supplies step control, the keyboard and the issue or old
 * password data.
 */
package cn.dalvotix.hyd.middleware.password.view.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.dalvotix.hyd.appframe.YhStoreApplication;
import cn.dalvotix.hyd.lib.style.UiUtil;
import cn.dalvotix.hyd.lib.style.fragment.BaseYHFragment;
import cn.dalvotix.hyd.lib.utils.address.YHPreference;
import cn.dalvotix.hyd.lib.utils.http.legacy.ResBaseModel;
import cn.dalvotix.hyd.middleware.R;
import cn.dalvotix.hyd.middleware.password.BasePaypasswordBean;
import cn.dalvotix.hyd.middleware.password.presenter.ConfirmPasswordPresenter;
import cn.dalvotix.hyd.middleware.password.model.bean.ModificationoPaypasswordByoldModel;
import cn.dalvotix.hyd.middleware.password.model.bean.SecurityIssueModel;
import cn.dalvotix.hyd.middleware.password.model.bean.UpdatePaypasswordByIssuesModel;
import cn.dalvotix.hyd.middleware.password.model.bean.VerificationIssuesBean;
import cn.dalvotix.hyd.middleware.password.view.ConfirmPasswordView;
import cn.dalvotix.hyd.middleware.password.view.PasswordFlowCallback;
import cn.dalvotix.hyd.middleware.password.view.PayPasswordEditText;
import cn.dalvotix.hyd.middleware.password.view.activity.ForgetPaypasswordActivity;
import cn.dalvotix.hyd.middleware.password.view.activity.ModificationPaypasswordActivity;
import cn.dalvotix.hyd.middleware.password.view.activity.SettingPaypasswordActivity;
import cn.zenviro.android.sutils.security.RsaUtil;

import com.xnumberkeyboard.android.XNumberKeyboardView;

public class ConfirmPaypasswordfragment extends BaseYHFragment implements View.OnClickListener, PayPasswordEditText.PasswordCompleteListener, ConfirmPasswordView {

    private PayPasswordEditText passwordInput;
    private TextView returnBack;
    private ConfirmPasswordPresenter presenter;
    /**
     * Set in onAttach from one of three host activities; initViews relies on it, and the fragment
     * lifecycle calls it after onAttach.
     */
    private PasswordFlowCallback flowHost;
    /**
     * First entry passed in under EXTRAT_PAYPASSWORD; the second entry must equal it exactly.
     */
    private String originalPassword;
    private String operationType;

    private void bindListeners() {
        passwordInput.setCompleteListener(this);
        returnBack.setOnClickListener(this);

    }

    /**
     * Handler for the custom keyboard: the no-argument a() deletes and a(String) inserts, both at
     * the cursor of passwordInput.
     */
    XNumberKeyboardView.a keyboardListener = new XNumberKeyboardView.a() {
        @Override
        public void a() {//监听删除事件
            int selectionStart = passwordInput.getSelectionStart();
            Editable editable = passwordInput.getText();
            // Deletes the single character before the cursor; e.g. with the cursor at 3, index 2
            // is removed, and at 0 nothing happens.
            if (selectionStart > 0) {
                editable.delete(selectionStart - 1, selectionStart);
            }
        }

        @Override
        public void a(String input) {//监听插入事件
            // Only chunks shorter than 7 characters are inserted, such as a single digit; a
            // 7-character input is dropped.
            if (input.length() < 7) {
                int selectionStart = passwordInput.getSelectionStart();
                Editable editable = passwordInput.getText();
                editable.insert(selectionStart, input);
            }
        }
    };

    private void initViews(View v) {
        passwordInput = (PayPasswordEditText) v.findViewById(R.id.ed_paypassword);
        // The field is disabled so it takes no direct typing; text reaches it only through
        // keyboardListener, while focus keeps the cursor that getSelectionStart reads.
        passwordInput.setEnabled(false);
        returnBack = (TextView) v.findViewById(R.id.tv_return_back);
        passwordInput.setFocusable(true);
        passwordInput.requestFocus();
        passwordInput.setFocusableInTouchMode(true);
        presenter = new ConfirmPasswordPresenter(this);
        // Registering here connects this fragment's handler to the host's shared keyboard.
        flowHost.setKeyboardListener(keyboardListener);
    }

    @Override
    public void onVerificationResult(ResBaseModel<VerificationIssuesBean> result) {

    }

    @Override
    public void onFindResult(BasePaypasswordBean result) {
        showLoadingView(false);
        // The result text is compared with the status constants turned into strings; any other
        // value does nothing beyond hiding the loader.
        if (result.getResult().equals(String.valueOf(BasePaypasswordBean.Companion.getStatusYes()))) {
            flowHost.hideKeyboard();
            flowHost.onSubmitEnd();
        } else if ((result.getResult().equals(String.valueOf(BasePaypasswordBean.Companion.getStatusNo())))) {
            UiUtil.showToast(getString(R.string.find_paypassword_faild));
        }
    }

    @Override
    public void onLoadError(String error) {
        showLoadingView(false);
        UiUtil.showAPIErrorMsg(getContext());

    }

    @Override
    public void onResetResult(BasePaypasswordBean resetbean) {
        showLoadingView(false);
        // A null bean or any result other than statusYes counts as failure and shows the same
        // toast.
        if (resetbean != null && resetbean.getResult().equals(String.valueOf(BasePaypasswordBean.Companion.getStatusYes()))) {
            flowHost.onSubmitEnd();
        } else {
            UiUtil.showToast(getString(R.string.find_paypassword_faild));
        }

    }

    @Override
    public void onPasswordComplete(String password) {
        // A mismatch clears the field and shows a toast so the user types the confirmation again;
        // the first entry is kept.
        if (password.equals(originalPassword)) {
            UiUtil.closeKeyBroad(YhStoreApplication.getInstance(), passwordInput);
            // operationType picks the flow; a value matching none of the three branches closes the
            // keyboard and does nothing else.
            if (operationType.equals("TYPE_ISSUESFIND")) {
                showLoadingView(true);
                UpdatePaypasswordByIssuesModel updatePaypasswordByIssuesModel = new UpdatePaypasswordByIssuesModel();
                String publicKey = YHPreference.getInstance().getYhPublicKey();
                // The new password is RSA-encrypted with the public key stored in YHPreference
                // before it goes to the presenter.
                updatePaypasswordByIssuesModel.newdigitpaypassword = RsaUtil.encryptByPublicKey(password.getBytes(), publicKey);
                // Question and answer come from the host's current issue, so the host must supply
                // one for this branch.
                SecurityIssueModel model = flowHost.getCurrentIssue();
                updatePaypasswordByIssuesModel.question = model.question;
                updatePaypasswordByIssuesModel.answer = model.answer;
                presenter.updatePaypasswordByIssues(updatePaypasswordByIssuesModel);
            } else if (operationType.equals("OPERATION_TYPE_SETTING")) {
                // In the set flow nothing is sent here: the password is stored in the host,
                // onStepChanged(1,false) moves to the next page and the keyboard is hidden.
                flowHost.savePassword(password);
                flowHost.onStepChanged(1,false);
                flowHost.hideKeyboard();
            } else if (operationType.equals("TYPE_PASSWORDFIND_SETNEW")) {
                showLoadingView(true);
                ModificationoPaypasswordByoldModel modificationoPaypasswordByoldModel = new ModificationoPaypasswordByoldModel();
                // The old password comes from the host's getAnswer; only the new one is encrypted
                // here.
                modificationoPaypasswordByoldModel.digitpaypassword = flowHost.getAnswer();//代表传输过来的旧密码
                String publickey = YHPreference.getInstance().getYhPublicKey();
                modificationoPaypasswordByoldModel.newdigitpaypassword = RsaUtil.encryptByPublicKey(password.getBytes(), publickey);
                modificationoPaypasswordByoldModel.digitpaypassword = flowHost.getAnswer();
                presenter.updatePaypasswordByOld(modificationoPaypasswordByoldModel);
            }
        } else {
            passwordInput.setText("");
            UiUtil.showToast(getString(R.string.confirmpaypassword_notcast));
        }
    }

    @Override
    protected View doCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_confirmpaypassword, container, false);
        initViews(root);
        bindListeners();
        return root;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof SettingPaypasswordActivity) {
            flowHost = (SettingPaypasswordActivity) activity;
        } else if (activity instanceof ModificationPaypasswordActivity) {
            flowHost = (ModificationPaypasswordActivity) activity;
        } else if (activity instanceof ForgetPaypasswordActivity) {
            flowHost = (ForgetPaypasswordActivity) activity;
        }
    }

    @Override
    public void onClick(View v) {
        // Going back asks the host to finish the step first, then resetStep to go back one step.
        if (v == returnBack) {
            flowHost.finishStep();
            flowHost.resetStep();
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments both fields stay null; with arguments but no type, the flow defaults
        // to OPERATION_TYPE_SETTING.
        if (getArguments()!=null){
            Bundle bundle = getArguments();
            originalPassword = bundle.getString("EXTRAT_PAYPASSWORD");
            operationType = bundle.getString("EXTRAT_COMFIRMOPERATIONTYPE", "OPERATION_TYPE_SETTING");
        }

    }
}
