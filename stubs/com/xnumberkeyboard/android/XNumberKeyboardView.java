// Stand-in for the XNumberKeyboard library's XNumberKeyboardView (not served): a number pad of
// keys 1-9, 0 and a delete key ("删除"); a digit key calls the listener's a(String) with the
// digit, the delete key calls a(). `a` is the listener interface under the name the code uses.
package com.xnumberkeyboard.android;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class XNumberKeyboardView extends LinearLayout {
    public interface a {
        /** The delete key. */
        void a();

        /** A digit key, with its digit. */
        void a(String text);
    }

    private static final String DELETE = "删除";
    private a listener;

    public XNumberKeyboardView(Context context) {
        this(context, null);
    }

    public XNumberKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.parseColor("#D0D3D8"));
        String[] keys = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", DELETE};
        float density = getResources().getDisplayMetrics().density;
        int gap = Math.round(density);
        LinearLayout row = null;
        for (int i = 0; i < keys.length; i++) {
            if (i % 3 == 0) {
                row = new LinearLayout(context);
                addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, Math.round(52 * density)));
            }
            final String key = keys[i];
            TextView v = new TextView(context);
            v.setText(key);
            v.setTextSize(DELETE.equals(key) ? 16 : 22);
            v.setTextColor(Color.parseColor("#222222"));
            v.setGravity(Gravity.CENTER);
            LayoutParams lp = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
            lp.setMargins(gap, gap, gap, gap);
            row.addView(v, lp);
            if (key.isEmpty()) continue;
            StateListDrawable bg = new StateListDrawable();
            bg.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(Color.parseColor("#A9AFB9")));
            bg.addState(new int[0], new ColorDrawable(DELETE.equals(key) ? Color.parseColor("#E9EBEE") : Color.WHITE));
            v.setBackground(bg);
            v.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener == null) return;
                    if (DELETE.equals(key)) listener.a();
                    else listener.a(key);
                }
            });
        }
    }

    public void setIOnKeyboardListener(a l) {
        listener = l;
    }
}
