package cn.dalvotix.hyd.lib.style.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * One row of small views (tags, prices) side by side; those that no longer fit the width are
 * left out rather than cut.
 */
public class FadeOutView extends ViewGroup {

    /** Gap between two children, in dp. */
    private static final int GAP_DP = 4;

    public FadeOutView(Context context) {
        super(context);
    }

    public FadeOutView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Adds the child at the end of the row, with wrap_content params when none are given. */
    public void addChildView(ViewGroup.LayoutParams params, View child) {
        addView(child, params != null ? params : new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /** Called after the children are added: lays the row out again. */
    public void viewFinished() {
        requestLayout();
        invalidate();
    }

    private int gap() {
        return (int) (GAP_DP * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = 0, width = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), heightMeasureSpec);
            height = Math.max(height, child.getMeasuredHeight());
            width += child.getMeasuredWidth() + (i > 0 ? gap() : 0);
        }
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int x = getPaddingLeft();
        int right = getWidth() - getPaddingRight();
        boolean full = false;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            full = full || x + child.getMeasuredWidth() > right;
            if (full) {
                child.layout(0, 0, 0, 0);
                continue;
            }
            int top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - child.getMeasuredHeight()) / 2;
            child.layout(x, top, x + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            x += child.getMeasuredWidth() + gap();
        }
    }
}
