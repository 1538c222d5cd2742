/*
 * Coordinator behavior for a bottom navigation bar that accepts purely vertical nested scrolls but
 * leaves the scroll callback to the base class.
 */
package cn.dalvotix.hyd.lib.style.widget.bottomnavigationbar;

import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.view.View;

public class BottomNavigationBarBehavior extends CoordinatorLayout.Behavior {
    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, View child,
                               View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, View child, View directTargetChild, View target, int nestedScrollAxes) {
        // The axes value is a bit mask, so only a value equal to SCROLL_AXIS_VERTICAL alone is
        // accepted here; vertical plus horizontal goes to super.
        return nestedScrollAxes == ViewCompat.SCROLL_AXIS_VERTICAL || super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, nestedScrollAxes);
    }
}
