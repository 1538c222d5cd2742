/*
 * Item decoration that leaves space of the divider's intrinsic height under every item except the
 * last and draws the divider into that gap. getItemOffsets makes the space during layout, and
 * onDrawOver paints over the children across the list's inner width.
 */
package cn.dalvotix.hyd.lib.style.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**RecycleView 分割线
 */

public class RecycleViewDivider extends RecyclerView.ItemDecoration {
    private Drawable divider;

    public RecycleViewDivider(Context context, Drawable drawable) {
        divider = drawable;

    }


    public void drawVertical(Canvas canvas,
                             RecyclerView parent)
    {
        // The divider spans the width between the RecyclerView's left and right padding.
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();
        final int childCount = parent.getChildCount();
        // No line is drawn below the child that shows the last adapter item.
        for (int i = 0; i < childCount; i++)
        {
            final View child = parent.getChildAt(i);
            // Compares the child's position with the adapter's last index; getItemOffsets makes
            // the same test against the State's item count.
            if (parent.getChildPosition(child) == parent.getAdapter().getItemCount() - 1) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                    .getLayoutParams();
            // Starts right under the child's bottom margin, where getItemOffsets left space of the
            // same height.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + divider.getIntrinsicHeight();
            divider.setBounds(left, top, right, bottom);
            divider.draw(canvas);
        }
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {
        if (parent.getChildPosition(view) == state.getItemCount()-1){
            outRect.set(0, 0, 0, 0);
        }else {
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state)
    {
        drawVertical(c, parent);
    }

}
