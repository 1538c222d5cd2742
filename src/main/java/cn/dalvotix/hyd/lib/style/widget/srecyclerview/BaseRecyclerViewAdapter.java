/*
 * Builds RecyclerView holders from a subclass-supplied item view and forwards item clicks.
 * onCreateViewHolder asks getItemView for the view. When the type is the default sentinel it calls
 * the one-argument getViewHolder, otherwise the two-argument one. A null holder throws. A created
 * view that has no click listener of its own and is not an AdapterView gets listeners. At click
 * time they read the holder's layout position and call the registered OnItemClickListener or
 * OnItemLongClickListener.
 */
package cn.dalvotix.hyd.lib.style.widget.srecyclerview;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

/**
 * @desc: 自己实现封装recyclerview的适配器
 */

public abstract class BaseRecyclerViewAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public Object getItem(int position) {
        return null;
    }

    @Override
    public abstract int getItemCount();

    public abstract VH getViewHolder(@NonNull View convertView);

    @Override
    public abstract void onBindViewHolder(VH holder, int position);

    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;

    /**
     * Single-type subclasses that do not override getItemViewType report this value for every
     * position, which steers creation to getViewHolder(View).
     */
    private final int emptyViewType = -1213874;

    @Override
    public int getItemViewType(int position) {
        return emptyViewType;
    }

    /**
     * Multi-type subclasses must override this, because the null it returns makes
     * onCreateViewHolder throw.
     */
    public VH getViewHolder(View convertView, int viewtype) {
        return null;
    }

    public abstract View getItemView(int viewType, ViewGroup parent);

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        VH holder = null;

        View view = getItemView(viewType, parent);

        if (viewType == emptyViewType) {
            holder = getViewHolder(view);
        } else {
            holder = getViewHolder(view, viewType);
        }


        // Failing here, at creation, is clearer than a later failure when RecyclerView uses a null
        // holder.
        if (holder == null) {
            throw new NullPointerException("the viewholder is null, please check it");
        }
        //避免 view 自己有点击事件的情况，默认吧rv 的监听失效
        if (!view.hasOnClickListeners() && !(view instanceof AdapterView)) {
            // Click and long-click get separate listener instances that share the same holder and
            // type.
            view.setOnClickListener(new OnRecyclerAdapterclickListener(holder, viewType));
            view.setOnLongClickListener(new OnRecyclerAdapterclickListener(holder, viewType));
        }
        return holder;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        // A null argument is ignored, so passing null keeps the current listener rather than
        // clearing it.
        if (onItemClickListener != null) {
            this.onItemClickListener = onItemClickListener;
        }
    }


    public void setOnItemLongClickListener(OnItemLongClickListener onItemClickListener) {
        if (onItemClickListener != null) {
            this.onItemLongClickListener = onItemClickListener;
        }
    }


    /**
     * The item position is read from the holder at click time, so it stays correct after recycling
     * or moves.
     */
    class OnRecyclerAdapterclickListener implements View.OnClickListener, View.OnLongClickListener {
        VH viewHolder;
        int viewType;

        public OnRecyclerAdapterclickListener(VH holder, int viewtype) {
            this.viewHolder = holder;
            this.viewType = viewtype;
        }


        @Override
        public void onClick(View view) {
            // NO_POSITION means the holder has no layout position yet or anymore, so no callback is made.
            if (onItemClickListener != null && viewHolder.getLayoutPosition() != RecyclerView.NO_POSITION) {
                onItemClickListener.onItemClick(viewHolder.getLayoutPosition(), viewType, viewHolder, view);
            }
        }

        @Override
        public boolean onLongClick(View view) {
            if (onItemLongClickListener != null && viewHolder.getLayoutPosition() != RecyclerView.NO_POSITION) {
                onItemLongClickListener.onItemLongClick(viewHolder.getLayoutPosition(), viewType, viewHolder, view);
            }
            // Returning false leaves the long press unconsumed, so the framework still runs
            // onClick on release.
            return false;
        }
    }

}
