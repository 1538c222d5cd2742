/*
 * Edit text that cuts its content down to a set maximum length after each change and can show a
 * toast when it does. The limit and hint may be set at any time and apply from the next change.
 */
package cn.dalvotix.hyd.lib.style.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;

import cn.dalvotix.hyd.lib.style.UiUtil;

public class LimitEditText extends AppCompatEditText {
    /**
     * Values of zero or below mean no limit.
     */
    private int maxLength = -1;
    private String limitHint = "";

    public LimitEditText(Context context) {
        super(context);
        addLengthWatcher();
    }

    public LimitEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addLengthWatcher();
    }

    public LimitEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addLengthWatcher();
    }

    private void addLengthWatcher() {
        addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            public void afterTextChanged(Editable s) {
                if (s != null && !TextUtils
                        .isEmpty(s.toString()) && maxLength > 0 && s.toString().length() > maxLength) {
                    // With maxLength 5, pasting "abcdefg" leaves "abcde" with the cursor at 5;
                    // setText fires this watcher again, but the new length no longer exceeds the
                    // limit, so it stops there.
                    setText(s.toString().substring(0, maxLength));
                    setSelection(maxLength);
                    // An empty hint disables the toast.
                    if (!TextUtils.isEmpty(limitHint)) {
                        UiUtil.showToast(limitHint);
                    }
                }
            }
        });
    }

    public void setLimitHint(String limitHint) {
        this.limitHint = limitHint;
    }

    public void setLimitMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }
}
