/*
 * Sets itself up in the constructor: numeric password input, a length filter of LENGTH, and a text
 * watcher. The watcher calls the listener whenever the text reaches exactly LENGTH characters. The
 * listener can be set at any time, but edits made while it is null are not replayed.
 */
package cn.dalvotix.hyd.middleware.password.view;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;

/**
 * 6 位数字支付密码输入框 (shown as dots); the listener gets the password once all 6 digits are in.
 */
public class PayPasswordEditText extends AppCompatEditText {
    public static final int LENGTH = 6;
    private PasswordCompleteListener mListener;

    /**
     * SetPayPasswordFragement names the callback onPasswordInput, the others onPasswordComplete;
     * the field calls onPasswordComplete, which hands on to onPasswordInput.
     */
    public interface PasswordCompleteListener {
        /**
         * The defaults chain, so a listener that overrides either name gets the call.
         */
        default void onPasswordComplete(String password) {
            onPasswordInput(password);
        }

        default void onPasswordInput(String password) {
        }
    }

    /**
     * Passes null attributes along, so fields created in code get the same setup.
     */
    public PayPasswordEditText(Context context) {
        this(context, null);
    }

    public PayPasswordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Number class with the password variation: a digit keypad and masked characters.
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // Replaces any filters set from XML. Input past 6 characters is cut off, so the length can
        // reach 6 but never exceed it.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires on every change that leaves exactly 6 characters, so deleting one digit
                // and typing another fires again with the new value. A 5-character text never
                // fires.
                if (s.length() == LENGTH && mListener != null) {
                    mListener.onPasswordComplete(s.toString());
                }
            }
        });
    }

    /**
     * Passing null stops the callbacks.
     */
    public void setCompleteListener(PasswordCompleteListener listener) {
        mListener = listener;
    }
}
