/*
 * Image view that shows one of a fixed set of empty-state drawables, chosen at random once in each
 * constructor.
 */
package cn.dalvotix.hyd.lib.style.widget;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import cn.dalvotix.hyd.appframe.R;

/**
 * 随机显示各种空视图
 */
public class RandomEmptyIconView extends AppCompatImageView {
    public RandomEmptyIconView(Context context) {
        super(context);
        setRandomIcon();
    }

    public RandomEmptyIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setRandomIcon();
    }

    public RandomEmptyIconView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setRandomIcon();
    }

    private void setRandomIcon() {
        setImageResource(randomEmptyIcon());
    }

    private static int[] emptyIconIds = {
            R.drawable.ic_empty_0,
            R.drawable.ic_empty_1,
            R.drawable.ic_empty_2,
            R.drawable.ic_empty_3,
            R.drawable.ic_empty_4,
    };

    @DrawableRes
    public static int randomEmptyIcon() {
        double random = Math.random();
        // Math.random is below 1, so the index ranges from 0 to length - 1; for example, 0.99 × 5
        // floors to 4.
        int index = (int) Math.floor(random * emptyIconIds.length);
        return emptyIconIds[index];
    }
}
