/*
 * Called on a long press with the same arguments as the click callback; the adapter still returns
 * false.
 */
package cn.dalvotix.hyd.lib.style.widget.srecyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public interface OnItemLongClickListener {
    public void onItemLongClick(int itemPosition, int viewType, RecyclerView.ViewHolder viewHolder, View view);
}
