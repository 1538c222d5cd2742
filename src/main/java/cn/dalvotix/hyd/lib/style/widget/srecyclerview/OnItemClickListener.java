/*
 * Receives the holder's layout position at click time, the type fixed when the holder was created,
 * the holder and the clicked view.
 */
package cn.dalvotix.hyd.lib.style.widget.srecyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public interface OnItemClickListener {
    public void onItemClick(int itemPosition, int viewType, RecyclerView.ViewHolder viewHolder, View view);
}
