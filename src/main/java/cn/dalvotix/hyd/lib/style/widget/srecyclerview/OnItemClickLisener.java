/*
 * Single callback type with both click and long-click methods, taking the same arguments as
 * OnItemClickListener and OnItemLongClickListener.
 */
package cn.dalvotix.hyd.lib.style.widget.srecyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public interface OnItemClickLisener {
    public void onItemClick(int itemPosition, int viewType, RecyclerView.ViewHolder viewHolder, View view);

    public void onItemLongClick(int itemPosition, int viewType, RecyclerView.ViewHolder viewHolder, View view);
}
