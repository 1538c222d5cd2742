/*
 * Linear layout manager whose smooth scrolls align the target item with the start of the list and
 * take a capped, linear-speed time for the final slowdown.
 */
package cn.dalvotix.hyd.lib.style.widget;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;

import cn.zenviro.android.sutils.log.DebugLog;

public class LinearLayoutManagerWithSmoothScroller extends LinearLayoutManager {

    public LinearLayoutManagerWithSmoothScroller(Context context) {
        super(context, LinearLayoutManager.VERTICAL, false);
    }

    public LinearLayoutManagerWithSmoothScroller(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state,
                                       int position) {
        // A new scroller is made for each request; it asks the outer manager for the scroll
        // direction.
        RecyclerView.SmoothScroller smoothScroller = new TopSnappedSmoothScroller(recyclerView.getContext());
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }

    private class TopSnappedSmoothScroller extends LinearSmoothScroller {

        public TopSnappedSmoothScroller(Context context) {
            super(context);
        }

        @Override
        public PointF computeScrollVectorForPosition(int targetPosition) {
            return LinearLayoutManagerWithSmoothScroller.this.computeScrollVectorForPosition(
                    targetPosition);
        }

        @Override
        protected int getVerticalSnapPreference() {
            // Snaps the target item's top to the list's top in vertical lists.
            return SNAP_TO_START;
        }

        @Override
        protected int calculateTimeForDeceleration(int dx) {

            // Caps the distance at 700 pixels and uses the plain scrolling time instead of the
            // decelerating one, so a 1500-pixel slowdown takes as long as scrolling 700 pixels at
            // constant speed.
            int time = dx > 700 ? 700 : dx;
            int speedTime = super.calculateTimeForScrolling(time);
            DebugLog.log("------time-------" + speedTime);
            return speedTime;
        }
    }
}
