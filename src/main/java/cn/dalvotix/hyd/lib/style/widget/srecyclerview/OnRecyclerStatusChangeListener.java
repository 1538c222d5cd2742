/*
 * Defines four no-argument callbacks for refresh start, refresh, load-more and refresh completion;
 * no data is passed.
 */
package cn.dalvotix.hyd.lib.style.widget.srecyclerview;

/**
 * @describe: SRecyclerView  状态监听器
 */
public interface OnRecyclerStatusChangeListener {
    public void startRefresh();

    public void onRefresh();

    public void onLoadMore();

    public void refreshComplete();
}
