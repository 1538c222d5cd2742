/*
 * Turns RecyclerView.OnScrollListener's two empty callbacks into abstract ones, so each subclass
 * must handle both scroll state changes and scroll deltas.
 */
package cn.dalvotix.hyd.lib.style.widget.srecyclerview;

import android.support.v7.widget.RecyclerView;

public abstract class OnScrollListener extends RecyclerView.OnScrollListener {

    @Override
    public abstract void onScrollStateChanged(RecyclerView recyclerView, int newState);

    @Override
    public abstract void onScrolled(RecyclerView recyclerView, int dx, int dy);

}
