/*
 * Shows a bottom-sheet pay-password prompt whose field is filled only from a custom number
 * keyboard. When the field reports completion, onPasswordComplete takes one of two routes. For the
 * generic pay-password and balance types, it keeps the raw password and reports success straight
 * away. Otherwise it encrypts the password and submits either a settings change (no checkResult)
 * or an offline verification (with checkResult) through PaypasswordApiPresenter. The presenter
 * reports back through onVerificationResult, onOfflineVerifyResult or onRequestError, which hide
 * the loading cover, show dialogs or toasts, and notify OnPayVerifiedListener.
 */
package cn.dalvotix.hyd.middleware.password.view.fragment;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dalvotix.hyd.appframe.net.http.StatusCode;
import cn.dalvotix.hyd.appframe.YhStoreApplication;
import cn.dalvotix.hyd.lib.style.UiUtil;
import cn.dalvotix.hyd.lib.utils.address.YHPreference;
import cn.dalvotix.hyd.lib.utils.http.legacy.ResBaseModel;
import cn.dalvotix.hyd.middleware.R;
import cn.dalvotix.hyd.middleware.member.MemberCheckResult;
import cn.dalvotix.hyd.middleware.member.MemberRequestCodes;
import cn.dalvotix.hyd.middleware.password.BasePaypasswordBean;
import cn.dalvotix.hyd.middleware.password.model.bean.OfflineVrificationBean;
import cn.dalvotix.hyd.middleware.password.model.bean.OfflineVrificationModel;
import cn.dalvotix.hyd.middleware.password.model.bean.PaypasswordSettingModel;
import cn.dalvotix.hyd.middleware.password.model.bean.VerificationIssuesBean;
import cn.dalvotix.hyd.middleware.password.presenter.PaypasswordApiPresenter;
import cn.dalvotix.hyd.middleware.password.view.PayPasswordEditText;
import cn.dalvotix.hyd.middleware.password.view.VerificationResultListener;
import cn.dalvotix.hyd.middleware.password.view.activity.ForgetPaypasswordActivity;
import cn.zenviro.android.coreui.widget.BaseBottomSheetDialogFragment;
import cn.zenviro.android.sutils.security.RsaUtil;

import com.xnumberkeyboard.android.XNumberKeyboardView;

/**
 * setListener must be called before the user can finish input or press back, because several paths
 * call listener without a null check. setCheckResult, setPayType and setBalanceAmount must come
 * before the view is built, because bindViews reads them only once.
 */
public class VerificatonPayapsswordFragment extends BaseBottomSheetDialogFragment implements
        PayPasswordEditText.PasswordCompleteListener, VerificationResultListener {

    private XNumberKeyboardView keyboardView;

    /**
     * Optional; only the lack-of-balance result calls it, and only when it is set.
     */
    public OnPasswordRetryListener callback;

    PayPasswordEditText passwordEditText;
    private ImageView backButton;
    private TextView forgetPasswordText;
    private LinearLayout loadingCover;
    PaypasswordApiPresenter presenter;
    private TextView overlimitTips;
    private TextView balanceText;

    /**
     * Defaults to the generic pay-password type, which onPasswordComplete treats like the balance
     * type: the raw password is kept locally instead of being sent.
     */
    private int payType = MemberRequestCodes.getPayPasswordType();
    /**
     * When null, a completed password is submitted as a settings change; when set, it drives an
     * offline verification with its order, merchant, SMS and security codes.
     */
    private MemberCheckResult checkResult;
    private boolean needSecurityCode;
    // 输入的密码
    private String inputPassword;
    /**
     * Holds the last non-empty security code taken from checkResult, and stays null until one
     * arrives.
     */
    private String securityCode;


    OnPayVerifiedListener listener;
    private String balanceAmount;
    private boolean pending = false;

    @Override
    protected int getContentLayout() {
        return R.layout.fragment_verificationpaypassword;
    }

    @Override
    protected void initView(View view) {
        // Sizes the sheet's container to the content view's height, as measured by
        // UiUtil.getViewHeight.
        View bottomSheetV = getMBottomSheetDialog().findViewById(R.id.design_bottom_sheet);
        bottomSheetV.getLayoutParams().height = UiUtil.getViewHeight(view);
        bindViews(view);
    }

    private void bindViews(View view){
        presenter = new PaypasswordApiPresenter(this);
        balanceText = (TextView) view.findViewById(R.id.pay_banlance);
        // A checkResult shows its total formatted by UiUtil.centToYuanString. For the balance
        // type, the line is then overwritten with balanceAmount, so the balance text wins.
        if (checkResult != null) {
            balanceText.setText(getString(R.string.paywithbalance)+" "+UiUtil.centToYuanString(getContext(),checkResult.getTotalamount()));
        }
        if(payType == MemberRequestCodes.payPasswordCodes.getBalancePayType()){
            // An empty or unset balance shows as 0.00; setBalanceAmount turns null into an empty
            // string, which lands here.
            if(TextUtils.isEmpty(balanceAmount)){
                balanceAmount = "0.00";
            }
            balanceText.setText(getString(R.string.paywithbalance)+" ¥"+balanceAmount);
        }
        loadingCover = view.findViewById(R.id.loading_cover);
        passwordEditText = view.findViewById(R.id.ed_paypassword);
        keyboardView = view.findViewById(R.id.view_keyboard);
        passwordEditText.setCompleteListener(this);
        // Disabled so text arrives only through the on-screen keyboard below.
        passwordEditText.setEnabled(false);
        backButton = view.findViewById(R.id.return_back);
        forgetPasswordText = view.findViewById(R.id.textView23);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The settings type reports a failed verification and closes. The balance, order
                // and generic pay-password types ask for confirmation first. Any other type closes
                // silently.
                if(payType == MemberRequestCodes.payPasswordCodes.getSettingPayType()){
                    listener.onVerified(false,false,payType);
                    dismiss();
                }else if(payType == MemberRequestCodes.payPasswordCodes.getBalancePayType()||payType == MemberRequestCodes.payPasswordCodes.getOrderPayType()
                        ||payType == MemberRequestCodes.getPayPasswordType()){
                    showCancelDialog();
                }else {
                    dismiss();
                }
            }
        });

        forgetPasswordText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes this sheet before opening the forget-password screen.
                dismiss();
                Intent intent = new Intent(getActivity(), ForgetPaypasswordActivity.class);
                startActivity(intent);
            }
        });


        // The first callback inserts the pressed key at the cursor. The second deletes the
        // character before the cursor and does nothing at position 0.
        keyboardView.setIOnKeyboardListener(new XNumberKeyboardView.a() {
            @Override
            public void a(String number) {
                int start = passwordEditText.getSelectionStart();
                Editable edit = passwordEditText.getText();
                edit.insert(start, number);
            }

            @Override
            public void a() {
                int start = passwordEditText.getSelectionStart();
                if (start > 0) {
                    Editable edit = passwordEditText.getText();
                    edit.delete(start - 1, start);
                }
            }
        });
        overlimitTips  = view.findViewById(R.id.overlimit_tips);
    }

    /**
     * Confirming reports onCancel and closes the whole sheet; cancelling closes only this dialog.
     */
    private void showCancelDialog(){
        UiUtil.buildDialog(getContext())
                .setDialogTitle(getString(R.string.verificationpay_cancel_title))
                .setMessage(R.string.verificatonpay_content)
                .setCancel(R.string.cancel)
                .setConfirm(R.string.confirm)
                .setOnCancelClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        UiUtil.dismissDialog();
                    }
                })
                .setOnComfirmClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.onCancel();
                        dismiss();
                    }
                }).show();
    }

    /**
     * Confirming opens the forget-password screen but, unlike the forget link, leaves this sheet
     * open.
     */
    private void showPasswordErrorDialog(String message){
        UiUtil.buildDialog(getContext())
                .setDialogTitle(getString(R.string.paypassword_error))
                .setMessage(message)
                .setCancel(R.string.cancel)
                .setConfirm(R.string.forgetpaypassword)
                .setOnCancelClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        UiUtil.dismissDialog();
                    }
                })
                .setOnComfirmClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(getContext(), ForgetPaypasswordActivity.class);
                        startActivity(intent);
                        UiUtil.dismissDialog();
                    }
                }).show();
    }

    public String getInputPassword(){
        return inputPassword;
    }

    public void setPayType(int type){
        this.payType = type;
    }

    /**
     * The request code is stored unchanged as the pay type.
     */
    public void setRequestCode(int requestCode) {
        setPayType(requestCode);
    }

    public String getPassword() {
        return getInputPassword();
    }



    @Override
    public void onOfflineVerifyResult(ResBaseModel<OfflineVrificationBean> resBaseModel) {
        // A null response returns before the loading cover is hidden.
        if (resBaseModel == null) return;
        int code = resBaseModel.code;
        final OfflineVrificationBean dataModel = resBaseModel.data;
        loadingCover.setVisibility(View.GONE);
        switch (code) {
            case OfflineVrificationBean.SUCCESS:
                // Success is reported only when tradestatusvalue is 30, with isOfflineVerify true.
                // Any other status leaves the sheet open with the field cleared.
                if (dataModel.tradestatusvalue == 30){
                    listener.onVerified(true, true,payType);
                    dismiss();
                }
                break;
            case OfflineVrificationBean.LACK_BALANCE:
                // Lack of balance defers to the retry callback if one is registered; otherwise
                // only the field is cleared.
                if (callback != null) {
                    callback.onPasswordRetry();

                }
                break;
            case OfflineVrificationBean.PASSWORD_ERROR:
                // Shows the remaining attempts in a toast, then a dialog whose confirm opens the
                // forget-password screen and dismisses this sheet.
                UiUtil.showToast(getString(R.string.find_paypassword_passwordwrongcount, dataModel.remainwrongcount));
                UiUtil.buildDialog(getActivity())
                        .setDialogTitle(getString(R.string.paypassword_error))
                        .setMessage(resBaseModel.message)
                        .setCancel(R.string.check_again)
                        .setMessage(dataModel.errormessage)
                        .setCancel(R.string.try_again)
                        .setConfirm(R.string.forgetpaypassword)
                        .setOnCancelClick(new View.OnClickListener() {
                            @Override
                            public void onClick(final View v) {
                                UiUtil.dismissDialog();
                            }
                        })
                        .setOnComfirmClick(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //忘记密码
                                Intent intent = new Intent(getActivity(), ForgetPaypasswordActivity.class);
                                startActivity(intent);
                                dismiss();
                            }
                        }).show();
                break;
            // These codes, and any unknown one, only show the server message.
            case OfflineVrificationBean.FINGERPRINT_ERROR:
                UiUtil.showToast(resBaseModel.message);
                break;
            case OfflineVrificationBean.SMSCODE_ERROR:
                UiUtil.showToast(resBaseModel.message);
                break;
            case OfflineVrificationBean.NEEDPASSWORD_ERROR:
                UiUtil.showToast(resBaseModel.message);
                break;
            case OfflineVrificationBean.NEEDSMSCODE_ERROR:
                UiUtil.showToast(resBaseModel.message);
                break;
            case OfflineVrificationBean.NEEDSMSCODEANDPASSWORD:
                UiUtil.showToast(resBaseModel.message);
                break;
            default:
                UiUtil.showToast(resBaseModel.message);

                break;
        }
        // Runs for every non-null response, success included, so the field is empty afterwards.
        passwordEditText.setText("");
    }

    public void setCheckResult(MemberCheckResult checkResult) {
        this.checkResult = checkResult;
    }

    public void setCallback(OnPasswordRetryListener callback) {
        this.callback = callback;
    }

    public void setListener(OnPayVerifiedListener listener) {
        this.listener = listener;
    }

    public void setOnPayVerifiedListener(OnPayVerifiedListener listener) {
        setListener(listener);
    }

    @Override
    public void onRequestError(String message) {
        // loadingCover is null until bindViews runs, hence the check. The message argument is not
        // shown; only UiUtil's generic API error appears.
        if (loadingCover != null) {
            loadingCover.setVisibility(View.GONE);
        }
        UiUtil.showAPIErrorMsg(getContext());
    }

    public void setNeedSecurityCode(boolean needSecurityCode) {
        this.needSecurityCode = needSecurityCode;
    }

    @Override
    public void onVerificationResult(ResBaseModel<VerificationIssuesBean> resBaseModel) {
        // Hides the cover before the null check, so a null response still clears the loading state
        // here.
        loadingCover.setVisibility(View.GONE);
        if (resBaseModel == null) return;
        // A locked status code skips the data and goes straight to the error dialog with the
        // server message.
        if (resBaseModel.code == StatusCode.USERPAYPASSWORDLOCKED) {
            showPasswordErrorDialog(resBaseModel.message);
            return;
        }
        VerificationIssuesBean dataModel = resBaseModel.data;
        if (dataModel == null) return;
        // On success, the sheet is dismissed only if a listener is set; otherwise it stays open.
        if (dataModel.result == BasePaypasswordBean.Companion.getResultSuccess()) {
            if (listener != null) {
                listener.onVerified(true, false,payType);
                dismiss();
            }
            return;
        }
         if (dataModel.result == BasePaypasswordBean.Companion.getResultFailed()) {
            // locked 1 shows the error dialog and keeps the entered text. locked 0 clears the
            // field and toasts the remaining attempts. Any other value does nothing.
            if (dataModel.locked == 1) {
                showPasswordErrorDialog(resBaseModel.message);
            } else if (dataModel.locked == 0) {
                passwordEditText.setText("");
                UiUtil.showToast(getString(R.string.find_paypassword_passwordwrongcount, dataModel.remainwrongcount));
            }
        }
    }

    @Override
    public void onPasswordComplete(String password) {
        // For these two types no request is made: the raw password is kept for getInputPassword
        // and success is reported immediately, so any check of the password is left to the
        // listener's owner.
        if(payType == MemberRequestCodes.getPayPasswordType()
                ||payType == MemberRequestCodes.payPasswordCodes.getBalancePayType()){
            // 仅保存输入的密码，交由回调处理
            inputPassword = password;
            listener.onVerified(true, false,payType);
            dismiss();
        }else{
            //加密公钥
            String yhpublicKey = YHPreference.getInstance().getYhPublicKey();
            // From here a request is sent, so the keyboard is closed and the loading cover blocks
            // further input until a result callback hides it.
            UiUtil.closeKeyBroad(YhStoreApplication.getInstance(), passwordEditText);
            loadingCover.setVisibility(View.VISIBLE);
            // Without a checkResult, the password changes a setting. The settings type sends the
            // switch key with 1 or 0 taken from needSecurityCode; every other type sends the
            // verify key with 1.
            if (checkResult == null) {
                PaypasswordSettingModel paypasswordSettingModel = new PaypasswordSettingModel();
                String cipherData =
                        RsaUtil.encrypt(password.getBytes(), yhpublicKey);
                paypasswordSettingModel.paypassword =cipherData;
                if(payType == MemberRequestCodes.payPasswordCodes.getSettingPayType()){
                    paypasswordSettingModel.key = BasePaypasswordBean.Companion.getSwitchKey();
                    paypasswordSettingModel.paypasswordtype = 1;
                    paypasswordSettingModel.value = (needSecurityCode?"1":"0");
                }else{
                    paypasswordSettingModel.paypasswordtype = 1;
                    paypasswordSettingModel.key = BasePaypasswordBean.Companion.getVerifyKey();
                    paypasswordSettingModel.value = "1";
                }

                presenter.submitPaypasswordSetting(paypasswordSettingModel);
                return;
            }

            //安全码不为空
            if (!TextUtils.isEmpty(checkResult.getSecuritycode())) {
                securityCode = checkResult.getSecuritycode();
            }
            // For example, code 8f3a and password 135790 give 8f3a:135790, which is encrypted as a
            // single string.
            String payPass = securityCode + ":" + password;
            //加密支付密码
            String encryptedPassword =
                    RsaUtil.encrypt(payPass.getBytes(), yhpublicKey);
            OfflineVrificationModel offlineVrificationModel = new OfflineVrificationModel();
            offlineVrificationModel.orderid = checkResult.getOrderid();
            offlineVrificationModel.paypassword = encryptedPassword;
            offlineVrificationModel.paypasswordtype = 1;
            offlineVrificationModel.merchantid = checkResult.getMerchantid();
            offlineVrificationModel.smscode = checkResult.getSmscode();
            presenter.submitOfflineVerification(offlineVrificationModel);
        }

    }

    public void setPending(boolean pending) {
        this.pending = pending;
    }


    public interface OnPasswordRetryListener {
        void onPasswordRetry();
    }

    public interface OnPayVerifiedListener {
        /**
         * isOfflineVerify is true only on the offline success path, and success is false only from
         * the settings back button.
         */
        void onVerified(boolean success, boolean isOfflineVerify,int paypasswordType);

        /**
         * Called only after the user confirms the cancel dialog.
         */
        void onCancel();
    }

    /**
     * Normalises the shown amount: null becomes empty, and every ¥ and - is removed, so -¥12.50
     * becomes 12.50. The value is read only when the view is built, so calling this later does not
     * change the text.
     */
    public void setBalanceAmount(String balanceAmount) {
        if(TextUtils.isEmpty(balanceAmount)){
            balanceAmount = "";
        }
        if(balanceAmount.contains("¥")){
            balanceAmount = balanceAmount.replace("¥","");
        }
        if(balanceAmount.contains("-")){
            balanceAmount = balanceAmount.replace("-","");
        }
        this.balanceAmount = balanceAmount;
    }

    public void setBalanceHint(String balanceHint) {
        // Alias of setBalanceAmount with the same cleaning.
        setBalanceAmount(balanceHint);
    }
}
