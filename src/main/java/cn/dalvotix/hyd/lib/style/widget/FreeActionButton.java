/*
 * Floating action button with a fixed 56dp size that hides while content scrolls up and reappears
 * when it scrolls down, through the behavior attached by the annotation. A Boolean true tag blocks
 * show(), both from callers and from the behavior, so the button can be kept hidden.
 */
package cn.dalvotix.hyd.lib.style.widget;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;

import cn.dalvotix.hyd.lib.style.UiUtil;

/**
 * 悬浮按钮
 *
 */
@CoordinatorLayout.DefaultBehavior(FreeActionButton.ScrollAwareFABBehavior.class)
public class FreeActionButton extends FloatingActionButton {
    public FreeActionButton(Context context) {
        super(context);
    }

    public FreeActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only the XML constructor sets the 7dp padding; the context-only constructor keeps the
        // default.
        setPadding(getFreePadding(), getFreePadding(), getFreePadding(), getFreePadding());
    }

    private int getFreePadding() {
        return UiUtil.dip2px(getContext(), 7f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the parent's measure specs and always reports a 56dp square.
        setMeasuredDimension(UiUtil.dip2px(getContext(), 56), UiUtil.dip2px(getContext(),
                56));
    }

    @Override
    public void show() {
        // The tag must be null or a Boolean; any other type fails the cast here.
        if (getTag() != null && (boolean) getTag()) {
            //  do nothing
        } else {
            super.show();
        }
    }

    public static class ScrollAwareFABBehavior extends FloatingActionButton.Behavior {
        public ScrollAwareFABBehavior() {
            super();
        }

        public ScrollAwareFABBehavior(Context context, AttributeSet attrs) {
            super();
        }

        @Override
        public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, FloatingActionButton child, View directTargetChild, View target, int nestedScrollAxes) {
            // Accepts every vertical nested scroll, so onNestedScroll below receives them.
            return nestedScrollAxes == ViewCompat.SCROLL_AXIS_VERTICAL || super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, nestedScrollAxes);
        }

        @Override
        public void onNestedScroll(CoordinatorLayout coordinatorLayout, FloatingActionButton child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
            super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);

            // Positive dyConsumed means the content moved up, which hides the button; negative
            // shows it again unless its tag blocks show().
            if (dyConsumed > 0 && child.getVisibility() == View.VISIBLE) { // 正处于显示状态且列表整体上移
                // 隐藏
                child.hide();
            } else if (dyConsumed < 0 && child.getVisibility() != View.VISIBLE) {
                // 显示
                child.show();
            }
        }
    }
}
