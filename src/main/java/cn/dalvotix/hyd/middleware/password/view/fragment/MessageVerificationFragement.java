/*
 * Runs the SMS code step of pay-password setup: building the view shows the masked phone number,
 * starts a 60-second resend countdown, asks the presenter to send a code, and routes the app's
 * number keyboard into the code field. A text watcher submits the code once six characters are
 * present. The presenter's callbacks hide the progress bar and, on a positive check, move the
 * navigator to the set-password screen and hand it the submitted code. The countdown counter and
 * the last submitted code are shared between the handler, the watcher and these callbacks. The
 * navigator is assigned in onAttach and must be set before doCreateView runs.
 */
package cn.dalvotix.hyd.middleware.password.view.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.dalvotix.hyd.lib.style.UiUtil;
import cn.dalvotix.hyd.lib.style.fragment.BaseYHFragment;
import cn.dalvotix.hyd.lib.utils.address.YHPreference;
import cn.dalvotix.hyd.middleware.R;
import cn.dalvotix.hyd.middleware.password.BasePaypasswordBean;
import cn.dalvotix.hyd.middleware.password.PayMesageVerificationBean;
import cn.dalvotix.hyd.middleware.password.PayVerificationPresenter;
import cn.dalvotix.hyd.middleware.password.PaypasswordVerificationView;
import cn.dalvotix.hyd.middleware.password.view.PasswordFlowCallback;
import cn.dalvotix.hyd.middleware.password.view.activity.SettingPaypasswordActivity;

import com.xnumberkeyboard.android.XNumberKeyboardView;

import java.lang.reflect.Method;

public class MessageVerificationFragement extends BaseYHFragment implements View.OnClickListener, PaypasswordVerificationView {

    private TextView phoneText;
    private EditText codeEditText;
    private ProgressBar progressBar;
    private TextView sendAgainText;
    private PayVerificationPresenter verificationPresenter;
    /**
     * Read directly by the handler on each tick, not from the message, so resetting it to 60
     * restarts the count.
     */
    int secondsRemaining = 60;
    private PasswordFlowCallback navigator;
    /**
     * Blocks resending the same six digits when the text changes back to them; cleared on error so
     * the same code can be retried.
     */
    private String lastCode = "";

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }


    /**
     * Each message with what 1 draws one tick, then posts a runnable 1000 ms later that sends the
     * next message. Starting at 60, the label shows 60, 59 … 1 and on the sixty-first tick, at 0,
     * the chain stops and the label becomes clickable.
     */
    Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // A detached fragment would throw from getString, so the chain ends here.
                    if (getActivity() == null) return;
                    // No further post happens in this branch, which ends the countdown.
                    if (secondsRemaining == 0) {
                        sendAgainText.setEnabled(true);
                        sendAgainText.setTextColor(Color.parseColor("#0498f3"));
                        sendAgainText.setText(getString(R.string.verification_send_again_));
                        return;
                    } else {
                        sendAgainText.setTextColor(Color.parseColor("#ffcccccc"));
                        sendAgainText.setText(getResources().getString(R.string.verification_send_again, secondsRemaining));
                        // Decremented after drawing, so the label shows the value before the
                        // decrement.
                        secondsRemaining--;
                        countdownHandler.obtainMessage(1, secondsRemaining, 0);
                        countdownHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Message countdownMessage = countdownHandler.obtainMessage(1, secondsRemaining, 0);
                                countdownHandler.sendMessage(countdownMessage);
                            }
                        }, 1000);
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Must be attached after bindViews has assigned codeEditText.
     */
    private void addCodeTextWatcher() {
        codeEditText.addTextChangedListener(new TextWatcher() {
            private int selectionStart;
            private int selectionEnd;

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The selection is captured before the over-length trim below, which depends on
                // it.
                selectionStart = codeEditText.getSelectionStart();
                selectionEnd = codeEditText.getSelectionEnd();
                // A request goes out only at exactly six characters that differ from the last
                // submission; deleting the sixth digit of "123456" and retyping it sends nothing
                // new.
                if (editable.length() == 6 && !lastCode.equals(editable.toString())) {
                    codeEditText.setEnabled(true);
                    progressBar.setVisibility(View.VISIBLE);
                    lastCode = editable.toString();
                    verificationPresenter.verifyCode(editable.toString().trim(), "1");
                }
                // A seventh character is removed by deleting the one just before the cursor, e.g.
                // cursor 7 deletes range 6 to 7.
                if (editable.length() > 6) {
                    editable.delete(selectionStart - 1, selectionEnd);
                    codeEditText.setSelection(selectionEnd);
                }
            }
        });

    }


    @Override
    protected View doCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragement_messageverificaton, container, false);
        // bindViews must run first: the watcher and the keyboard listener both use the views it
        // assigns.
        bindViews(view);
        addCodeTextWatcher();
        return view;
    }

    private void bindViews(View rootView) {
        phoneText = (TextView) rootView.findViewById(R.id.tv_phone);
        codeEditText = (EditText) rootView.findViewById(R.id.code_editText);
        // Runs after codeEditText is found, because the reflective call targets that field.
        disableSoftKeyboard();
        sendAgainText = (TextView) rootView.findViewById(R.id.tv_sendagain);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar2);
        String phoneNum = YHPreference.getInstance().getUserPhoneString();
        // With no stored phone number, the layout's own text stays.
        if (!TextUtils.isEmpty(phoneNum)) {
            phoneText.setText(UiUtil.formatSecurityPhoneNum(phoneNum));
        }
        // Every view creation starts a countdown and sends a fresh code.
        startCountdown();
        sendAgainText.setOnClickListener(this);
        verificationPresenter = new PayVerificationPresenter(this);
        verificationPresenter.sendVerificationCode("1");

        // The digit callback inserts at the cursor, and the no-argument callback deletes the
        // character before it, doing nothing at position 0. Length is capped only by the text
        // watcher.
        navigator.setKeyboardListener(new XNumberKeyboardView.a() {
            @Override
            public void a(String num) {
                int index = codeEditText.getSelectionStart();
                Editable editable = codeEditText.getText();
                editable.insert(index, num);
            }

            @Override
            public void a() {
                int selectionStart = codeEditText.getSelectionStart();
                Editable editable = codeEditText.getText();
                if (selectionStart > 0) {
                    editable.delete(selectionStart - 1, selectionStart);
                }
            }
        });
    }

    private void startCountdown() {
        // Disabled so repeated taps cannot start parallel countdowns; the handler re-enables it at
        // zero.
        sendAgainText.setEnabled(false);
        Message message = countdownHandler.obtainMessage(1, secondsRemaining, 0);
        countdownHandler.sendMessage(message);
    }

    @Override
    public void onClick(View view) {
        if (view == sendAgainText) {
            // Reset before startCountdown because the handler reads this field.
            secondsRemaining = 60;
            startCountdown();
            verificationPresenter.sendVerificationCode("1");
        }
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof SettingPaypasswordActivity) {
            navigator = (SettingPaypasswordActivity) activity;
        }
    }

    @Override
    protected String getAnalyticsDisplayName() {
        return super.getAnalyticsDisplayName();
    }

    /**
     * Hides the system keyboard for the window and, through reflection, stops the code field from
     * opening it on focus, leaving the app keyboard as the input. Any reflection failure is
     * printed and ignored.
     */
    private void disableSoftKeyboard() {
        getActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        try {
            Class<EditText> cls = EditText.class;
            Method setShowSoftInputOnFocus;
            setShowSoftInputOnFocus = cls.getMethod("setShowSoftInputOnFocus", boolean.class);
            setShowSoftInputOnFocus.setAccessible(true);
            setShowSoftInputOnFocus.invoke(codeEditText, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onVerificationSuccess(PayMesageVerificationBean messageVerification) {
        // Navigation happens in onPasswordChecked, not here.
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onVerificationError(String error) {
        progressBar.setVisibility(View.GONE);
        // Clearing lastCode lets the same six digits be submitted again.
        lastCode = "";
        UiUtil.showAPIErrorMsg(getContext());
    }

    @Override
    public void onPasswordChecked(String result, String message) {
        progressBar.setVisibility(View.GONE);
        // The result string is compared with the status constants. Other values neither navigate
        // nor toast, but the code is still passed to the navigator below.
        if (String.valueOf(BasePaypasswordBean.Companion.getStatusYes()).equals(result)) {
            navigator.showSetPassword("OPERATION_TYPE_SETTING");
        } else if (String.valueOf(BasePaypasswordBean.Companion.getStatusNo()).equals(result)) {
            UiUtil.showToast(message);
        }
        navigator.setVerificationCode(lastCode);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending tick messages and runnables so the handler does not touch views after
        // destruction.
        countdownHandler.removeCallbacksAndMessages(null);
    }
}
