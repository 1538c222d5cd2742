/*
 * Keeps an optional extra view that is not one of the list's rows. setPinnedHeaderView stores it
 * and asks for a new layout, onMeasure measures it against the list's own specs, onLayout places
 * it at the top-left corner at its measured size, and dispatchDraw paints it after the rows.
 */
package cn.dalvotix.hyd.lib.style.widget.view.listview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

/**
 * ListView with a header pinned over its top edge while the list scrolls under it.
 */
public class YHListView extends ListView {

    private View mPinnedHeaderView;

    public YHListView(Context context) {
        super(context);
    }

    public YHListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YHListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setPinnedHeaderView(View view) {
        mPinnedHeaderView = view;
        // measureChild reads the child's layout params, so a view without any gets full width and
        // wrap-content height here.
        if (view != null && view.getLayoutParams() == null) {
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mPinnedHeaderView != null) {
            // This runs after the list has measured itself; measureChild takes the list's padding
            // into account when it sizes the header.
            measureChild(mPinnedHeaderView, widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (mPinnedHeaderView != null) {
            // The position is fixed at the top-left corner and does not depend on scroll, which
            // keeps the header in place while the rows move.
            mPinnedHeaderView.layout(0, 0, mPinnedHeaderView.getMeasuredWidth(), mPinnedHeaderView.getMeasuredHeight());
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // The header is only drawn while the list has at least one row on screen, so an empty list
        // shows no header; because it is drawn after super it covers the top rows.
        if (mPinnedHeaderView != null && getChildCount() > 0) {
            drawChild(canvas, mPinnedHeaderView, getDrawingTime());
        }
    }
}
