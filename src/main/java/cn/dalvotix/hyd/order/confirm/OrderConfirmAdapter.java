/*
 * Turns each row of the confirm list into a view through the delegate held by OrderConfirmManager.
 * getView picks the delegate method by row type and sends every unlisted type to
 * createPlaceholderView. It then lets the delegate bind whatever view results.
 */
package cn.dalvotix.hyd.order.confirm;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import cn.dalvotix.hyd.lib.style.tempmodel.ordermodel.ItemType;
import cn.dalvotix.hyd.lib.style.tempmodel.ordermodel.OrderBaseBean;

/** 列表式确认页的各行：视图由当前delegate按行的类型给出。 */
public class OrderConfirmAdapter extends OrderItemsAdapter {
    private final Context mContext;

    public OrderConfirmAdapter(Context context, List<OrderBaseBean> items) {
        super(items);
        mContext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The delegate is fetched on every call, so the adapter always follows the manager's
        // delegate.
        OrderConfirmDelegate d = OrderConfirmManager.getInstance().getDelegate();
        View v;
        switch (getItemViewType(position)) {
            case ItemType.ITEM_VIEW_TYPE_DELIVER_ADDRESS:
                v = d.getDeliverAddressView(mContext, mItems, position, parent, convertView);
                break;
            case ItemType.ITEM_VIEW_TYPE_PRODUCT:
                v = d.getProductView(mContext, mItems, position, parent, convertView);
                break;
            case ItemType.ITEM_VIEW_TYPE_TIME_CHOOSER:
                v = d.getTimeChooserView(mContext, mItems, position, parent, convertView);
                break;
            case ItemType.ITEM_VIEW_TYPE_COMMENT_EDITOR:
                v = d.getCommentEditorView(mContext, mItems, position, parent, convertView);
                break;
            default:
                v = d.createPlaceholderView(mContext, mItems, position, parent, convertView);
        }
        // A delegate may return null. The recycled view, or else an empty View, takes its place,
        // so getView never returns null.
        if (v == null) {
            v = convertView != null ? convertView : new View(mContext);
        }
        // Binding runs for every row after its view is chosen, including the fallback view.
        d.onBindItem(mContext, v, mItems, position);
        return v;
    }
}
