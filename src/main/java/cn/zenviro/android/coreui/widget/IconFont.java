package cn.zenviro.android.coreui.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/** A text view that shows one icon character (the icon strings) as text. */
public class IconFont extends AppCompatTextView {

    public IconFont(Context context) {
        super(context);
    }

    public IconFont(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IconFont(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
