/*
 * Base for adapters with several item types. Subclasses must give their own view types, so
 * creation goes through the two-argument getViewHolder.
 */
package cn.dalvotix.hyd.lib.style.widget.srecyclerview;

import android.view.View;
import android.view.ViewGroup;

public abstract class BaseRecyclerItemTypeAdapter extends BaseRecyclerViewAdapter<RecyclerViewHolder> {

    @Override
    public abstract int getItemCount();

    @Override
    public abstract RecyclerViewHolder getViewHolder(View convertView, int viewType);

    @Override
    public abstract void onBindViewHolder(RecyclerViewHolder holder, int position);

    @Override
    public abstract int getItemViewType(int position);


    /**
     * Returning null here makes the base onCreateViewHolder throw if this path is ever taken.
     */
    @Override
    public RecyclerViewHolder getViewHolder(View convertView) {
        return null;
    }

    /**
     * The base passes the view type into this parameter, not an adapter position.
     */
    @Override
    public abstract View getItemView(int position, ViewGroup parent);

}
