/*
 * Positions a view against a ScrollingOutBehaviorLayout sibling inside a CoordinatorLayout. Until
 * the first nested scroll, every change to that sibling puts the child just below it, with
 * translationY set to the sibling's measured height. On each nested scroll, the consumed vertical
 * distance moves the sibling up, clamped between minus its height and zero. The same distance
 * moves the child, clamped between zero and the sibling's height. The scrolled flag stops later
 * layout changes from resetting the child once the user has scrolled.
 */
package cn.dalvotix.hyd.lib.style.widget.scrolloutbehavior;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;

/**
 * @describe: 提供给CoordinatorLayout的behavior,用于ScrollingOutBehaviorLayout的ScrollView滑出
 */
public class ScrollViewOutBehavior extends CoordinatorLayout.Behavior<View> {

    /**
     * Set only in onDependentViewChanged; while it is null, both offset helpers return at once, so
     * an early scroll moves nothing.
     */
    private View dependentView;
    boolean scrolled = false;

    public ScrollViewOutBehavior() {
        super();
    }

    public ScrollViewOutBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        //这里我们是对ScrollingOutBehaviorLayout的滑动效果感兴趣,需要关联这个组件,返回值为true表示依赖这个组件
        return dependency instanceof ScrollingOutBehaviorLayout;
    }


    /**
     * Moves the view up by offset and clamps to [-height, 0]. Example: height 200, translationY
     * -30, offset 50 gives -80, kept as is; offset 200 gives -230, clamped to -200.
     */
    public void offset(View child, int offset) {
        if (child == null) {
            return;
        }

        float y = child.getTranslationY() - offset;
        if (y <= -child.getHeight()) {
            child.setTranslationY(-child.getHeight());
        } else if (y >= 0) {
            child.setTranslationY(0);
        } else {
            ViewCompat.setTranslationY(child, y);
        }

    }


    /**
     * Here the first parameter is the view being moved and the second only supplies the upper
     * bound. Translation is clamped to [0, bound height]; a positive offset pulls the moved view
     * up towards 0.
     */
    public void offsetRecyclerView(View dependency, View child, int offset) {
        if (child == null) {
            return;
        }
        float y = dependency.getTranslationY() - offset;
        if (y <= 0) {
            dependency.setTranslationY(0);
        } else if (y >= child.getHeight()) {
            dependency.setTranslationY(child.getHeight());

        } else {
            ViewCompat.setTranslationY(dependency, dependency.getTranslationY() - offset);
        }

    }


    /**
     * Returning true tells CoordinatorLayout that the child's position was changed.
     */
    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        this.dependentView = dependency;
        if (!scrolled) {
            child.setTranslationY(dependency.getMeasuredHeight());
        }
        return true;
    }


    /**
     * Accepts every nested scroll on any axis, so onNestedScroll receives all of them.
     */
    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, View child, View directTargetChild, View target, int nestedScrollAxes) {
        return true;
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, View child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        //手指推上推下
        scrolled = true;
        // The sibling must move before the child, so both use the same consumed distance in one
        // frame.
        offset(dependentView, dyConsumed);
        offsetRecyclerView(child, dependentView, dyConsumed);
    }


}
