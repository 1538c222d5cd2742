/*
 * Bottom-sheet dialog that sends an SMS code to the user's phone and checks the six-digit code
 * typed on its own number keyboard. initViews shows the stored phone number, starts a 60-second
 * resend countdown and asks PayVerificationPresenter to send the code. The text watcher sends the
 * code for verification once six characters are entered, with a loading cover shown until
 * onVerifyResult or onError hides it. The result, or a confirmed cancel, goes to the
 * VerificationListener set by the caller, and success also dismisses the sheet. The countdown
 * value lives in countdownSeconds and is driven by countdownHandler, which re-posts itself each
 * second until it reaches zero.
 */
package cn.dalvotix.hyd.middleware.password.view.fragment;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dalvotix.hyd.lib.style.UiUtil;
import cn.dalvotix.hyd.lib.utils.address.YHPreference;
import cn.dalvotix.hyd.middleware.R;
import cn.dalvotix.hyd.middleware.password.BasePaypasswordBean;
import cn.dalvotix.hyd.middleware.password.PayMesageVerificationBean;
import cn.dalvotix.hyd.middleware.password.PayVerificationPresenter;
import cn.dalvotix.hyd.middleware.password.PaypasswordVerificationView;
import cn.zenviro.android.coreui.widget.BaseBottomSheetDialogFragment;

import com.xnumberkeyboard.android.XNumberKeyboardView;

import java.lang.reflect.Method;

/**
 * Desc：短信验证码验证
 */
public class VerificationMessageFragment extends BaseBottomSheetDialogFragment implements View.OnClickListener, PaypasswordVerificationView {
    private TextView phoneText;
    private EditText codeEditText;
    private TextView sendAgainText;
    private XNumberKeyboardView keyboardView;
    private LinearLayout loadingCover;
    private ImageView returnBackButton;
    //验证码监听
    VerificationMessageFragment.VerificationListener listener;
    /**
     * Seconds left before resending is allowed. It is reset to 60 by startCountdown and
     * decremented only by countdownHandler.
     */
    int countdownSeconds = 60;
    private PayVerificationPresenter presenter;
    /**
     * The last six-character entry sent for verification; it is passed back to the listener with
     * the result.
     */
    private String inputCode;

    @Override
    protected int getContentLayout() {
        return R.layout.fragment_verificationmessage;
    }

    @Override
    protected void initView(View layoutView) {
        // The bottom sheet container is given the measured height of the layout so the whole
        // content, keyboard included, is shown.
        int height = UiUtil.getViewHeight(layoutView);
        View contents = getMBottomSheetDialog().findViewById(R.id.design_bottom_sheet);
        contents.getLayoutParams().height = height;
        initViews(layoutView);
        bindListeners();
    }


    private void disableSystemKeyboard() {
        // The window hides the soft keyboard, and setShowSoftInputOnFocus(false) is invoked by
        // reflection so focusing the field does not raise it. Input then comes only from the
        // in-layout number keyboard.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        try {
            Method method = EditText.class.getMethod("setShowSoftInputOnFocus", boolean.class);
            method.setAccessible(true);
            method.invoke(codeEditText, false);
        } catch (Exception e) {
            // A reflection failure is only printed, and setup continues.
            e.printStackTrace();
        }
    }

    private void initViews(View layoutView) {
        phoneText = (TextView) layoutView.findViewById(R.id.tv_phone);
        codeEditText = (EditText) layoutView.findViewById(R.id.code_editText);
        // Must run after codeEditText is looked up, since the reflective call targets that field.
        disableSystemKeyboard();
        sendAgainText = (TextView) layoutView.findViewById(R.id.tv_sendagain);
        keyboardView = (XNumberKeyboardView) layoutView.findViewById(R.id.view_keyboard);
        loadingCover = (LinearLayout) layoutView.findViewById(R.id.loading_cover);
        returnBackButton = (ImageView) layoutView.findViewById(R.id.return_back);
        String phone = YHPreference.getInstance().getUserPhoneString();
        // The phone label is set only when a stored number exists; otherwise it keeps its layout
        // text.
        if (!TextUtils.isEmpty(phone)) {
            phoneText.setText(UiUtil.formatSecurityPhoneNum(phone));
        }
        startCountdown();
        // The presenter is created before the first send and is reused for resends and
        // verification.
        presenter = new PayVerificationPresenter(VerificationMessageFragment.this);
        //发送短信
        presenter.sendCode("2");
        keyboardView.setIOnKeyboardListener(new XNumberKeyboardView.a() {
            @Override
            public void a(String number) {
                // This override inserts the given text at the cursor. The other override below
                // deletes the character before the cursor; for "123" with the cursor at 3 it
                // removes "3", and at position 0 it does nothing.
                int index = codeEditText.getSelectionStart();
                codeEditText.getText().insert(index, number);
            }

            @Override
            public void a() {
                int index = codeEditText.getSelectionStart();
                if (index > 0) {
                    codeEditText.getText().delete(index - 1, index);
                }
            }
        });
    }


    private void startCountdown() {
        // The resend link is disabled here and re-enabled only when the countdown reaches zero, so
        // a new countdown chain cannot start while one is running.
        sendAgainText.setEnabled(false);
        countdownSeconds = 60;
        Message message = countdownHandler.obtainMessage(1, countdownSeconds, 0);
        countdownHandler.sendMessage(message);
    }

    private void bindListeners() {
        codeEditText.addTextChangedListener(new TextWatcher() {
            private int selectionStart;
            private int selectionEnd;

            @Override
            public void afterTextChanged(Editable s) {
                // Selection is read before any edit, so the trimming below knows where the extra
                // character was inserted.
                selectionStart = codeEditText.getSelectionStart();
                selectionEnd = codeEditText.getSelectionEnd();
                // Reaching exactly six characters shows the loading cover and starts verification
                // with the trimmed text.
                if (s.length() == 6) {
                    codeEditText.setEnabled(true);
                    loadingCover.setVisibility(View.VISIBLE);
                    //发起校验
                    inputCode = s.toString();
                    presenter.verifyCode(inputCode.trim(), "2");
                }
                if (s.length() > 6) {
                    // Text longer than six has the character before the cursor removed. For
                    // "123456" with "7" typed at the end, selectionStart is 7 and the range 6 to 7
                    // is deleted, leaving "123456".
                    s.delete(selectionStart - 1, selectionEnd);
                    codeEditText.setSelection(selectionEnd);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }
        });
        returnBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving goes through a confirmation dialog rather than closing the sheet at
                // once.
                showCancelDialog();
            }
        });
        sendAgainText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reachable only after the countdown ends, because the link is disabled while
                // counting. The countdown restarts and another code is requested.
                startCountdown();
                //发送短信
                presenter.sendCode("2");
            }
        });
    }

    private void showCancelDialog() {

        //提示框
        UiUtil.buildDialog(getContext())
                .setDialogTitle(getString(R.string.verificationpay_cancel_title))
                .setMessage(R.string.verificatonpay_content)
                .setCancel(R.string.cancel)
                .setConfirm(R.string.confirm)
                .setOnCancelClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //取消点击消失dialog
                        UiUtil.dismissDialog();
                    }
                }).setOnComfirmClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming tells the caller the verification was cancelled, then closes the
                // sheet.
                listener.onCancel();
                VerificationMessageFragment.this.dismiss();
            }
        }).show();
    }


    Handler countdownHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:
                    // When the fragment is no longer attached to an activity, the chain stops
                    // without posting again.
                    if (getActivity() != null) {
                        // At zero the link is enabled and shows the plain resend text, and no
                        // further tick is posted.
                        if (countdownSeconds == 0) {
                            sendAgainText.setEnabled(true);
                            sendAgainText.setTextColor(Color.parseColor("#FF0498F3"));
                            sendAgainText.setText(getString(R.string.verification_send_again_));
                            return;
                        }
                        sendAgainText.setTextColor(Color.parseColor("#FF0498F3"));
                        sendAgainText.setText(getResources().getString(R.string.verification_send_again,countdownSeconds));
                        // The label shows the value before decrementing, and the next tick reads
                        // the field, not the message argument. Starting from 60, the labels run
                        // from 60 down to 1, and the 61st tick, about 60 seconds later, enables
                        // resend.
                        countdownSeconds--;

                        countdownHandler.obtainMessage(1, countdownSeconds, 0);
                        // Each tick schedules the next one a second later by sending a new message
                        // with the same what value.
                        countdownHandler.postDelayed(new Runnable() {

                            public void run() {
                                Message message = countdownHandler.obtainMessage(1, countdownSeconds, 0);
                                countdownHandler.sendMessage(message);
                            }
                        }, 1000);
                        break;
                    }
                    return;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public void onSendCodeResult(PayMesageVerificationBean data) {
        // Hides the loading cover; the response data itself is not read.
        loadingCover.setVisibility(View.GONE);
    }

    public void setListener(VerificationMessageFragment.VerificationListener listener) {
        this.listener = listener;
    }

    /**
     * Alias of setListener; both store the same single listener, replacing any earlier one.
     */
    public void setVerificationListener(VerificationMessageFragment.VerificationListener listener) {
        setListener(listener);
    }

    @Override
    public void onError(String msg) {
        loadingCover.setVisibility(View.GONE);
        UiUtil.showAPIErrorMsg(getContext());
    }


    @Override
    public void onVerifyResult(String code, String msg) {
        loadingCover.setVisibility(View.GONE);
        // The presenter's code is a string, so it is compared against the string form of the
        // shared success and failure codes. Any other code only hides the cover.
        if (String.valueOf(BasePaypasswordBean.Companion.getSuccessCode()).equals(code)) {
            //校验成功
            if (listener != null) {
                // Success reaches the caller only when a listener is set, and the sheet is
                // dismissed only in that case.
                listener.onResult(true, inputCode);
                VerificationMessageFragment.this.dismiss();
            }
        } else if (String.valueOf(BasePaypasswordBean.Companion.getFailureCode()).equals(code)) {
            //验证码验证失败
            UiUtil.showToast(msg);
            // On failure the server message is shown, the result is reported as false and the
            // sheet stays open, so the user can edit the code.
            listener.onResult(false, inputCode);
        }
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Implemented by the caller: onResult receives the outcome and the submitted code, and
     * onCancel is called when the user confirms leaving.
     */
    public interface VerificationListener {
        void onResult(boolean validationResult, String code);

        void onCancel();
    }
}
