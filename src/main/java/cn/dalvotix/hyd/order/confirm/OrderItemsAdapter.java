/*
 * A base adapter whose view type for each row is that item's getItemType. The list is held by
 * reference, so outside changes show once notifyDataSetChanged is called.
 */
package cn.dalvotix.hyd.order.confirm;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

import cn.dalvotix.hyd.lib.style.tempmodel.ordermodel.ItemType;
import cn.dalvotix.hyd.lib.style.tempmodel.ordermodel.OrderBaseBean;

/** 列表式确认页的各行（行的类型即视图类型）；子类按类型给出视图。 */
public abstract class OrderItemsAdapter extends BaseAdapter {
    protected final List<OrderBaseBean> mItems;

    protected OrderItemsAdapter(List<OrderBaseBean> items) {
        mItems = items;
    }

    /** 某一类型的所有行（找不到时为空列表） */
    public ArrayList<OrderBaseBean> findItems(int itemType) {
        // Scans all rows in order. For example, asking for the divider type on a list with two
        // dividers returns both.
        ArrayList<OrderBaseBean> found = new ArrayList<>();
        for (OrderBaseBean item : mItems) {
            if (item.getItemType() == itemType) {
                found.add(item);
            }
        }
        return found;
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public Object getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Every getItemViewType must lie between 0 and ITEM_TYPE_MAX_COUNT - 1, or ListView's view
        // recycling fails.
        return ItemType.ITEM_TYPE_MAX_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        return mItems.get(position).getItemType();
    }
}
