/*
 * Drawer layout that always measures itself with exact sizes taken from the parent's specs.
 */
package cn.dalvotix.hyd.lib.style.widget;

import android.content.Context;
import android.support.v4.widget.DrawerLayout;
import android.util.AttributeSet;

public class YHDrawerLayout extends DrawerLayout {

    public YHDrawerLayout(Context context) {
        super(context);
    }

    public YHDrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YHDrawerLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // DrawerLayout rejects non-EXACTLY specs, so each mode is replaced while the size is kept:
        // AT_MOST 1080 becomes EXACTLY 1080, and UNSPECIFIED with size 0 becomes EXACTLY 0.
        super.onMeasure(MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec),
                MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec), MeasureSpec.EXACTLY));
    }
}
