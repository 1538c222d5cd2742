/*
 * Wraps another adapter. When showFooter is true, it adds one trailing row: a white view one pixel
 * high and as wide as its parent. Count, view type and binding are passed to the wrapped adapter
 * for positions below its count. The extra position reports FOOTTYPE, gets a FooterViewHolder and
 * is skipped when binding. Example: a wrapped count of 5 with the footer gives 6 rows, and
 * position 5 is the footer.
 */
package cn.dalvotix.hyd.lib.style.widget.srecyclerview;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * @desc: adapter 的拓展
 */

public class SrecyclerViewOutAdapter extends RecyclerView.Adapter {

    private RecyclerView.Adapter adapter;
    private Context context;
    private boolean showFooter;
    /**
     * If a wrapped view type had this value, onCreateViewHolder would build a footer for it.
     */
    final private static int FOOTTYPE = 12148;

    public SrecyclerViewOutAdapter(Context context, RecyclerView.Adapter adapter, boolean showFooter) {
        this.context = context;
        this.adapter = adapter;
        this.showFooter = showFooter;
    }

    /**
     * Replaced each time a footer holder is created, so getFootView returns the most recent one,
     * or null before the first.
     */
    View footView;

    public View getFootView() {
        return footView;
    }


    @Override
    public int getItemCount() {
        if (showFooter) {
            return adapter.getItemCount() + 1;
        } else {
            return adapter.getItemCount();
        }
    }

    @Override
    public int getItemViewType(int position) {

        // With a footer, only position == wrapped count reaches this branch, since getItemCount is
        // one larger.
        if (showFooter && position >= adapter.getItemCount()) {
            return FOOTTYPE;
        } else {
            return adapter.getItemViewType(position);
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        //判断是否是最后一行，最后一项为footer
        if (!showFooter || position + 1 != getItemCount()) {
            //绑定显示的数据
            adapter.onBindViewHolder(holder, position);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            //最后一项
            case FOOTTYPE:
                footView = new View(context);
                footView.setBackgroundColor(Color.WHITE);
                // Layout params are in pixels, so the footer is one pixel high on any screen
                // density.
                footView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
                return new FooterViewHolder(footView);

            default:
                return adapter.onCreateViewHolder(parent, viewType);

        }
    }

    private class FooterViewHolder extends RecyclerView.ViewHolder {
        public FooterViewHolder(View itemView) {
            super(itemView);
        }
    }


}
