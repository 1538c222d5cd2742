/*
 * Binds one address row of the confirm list to two text views that are looked up once in the
 * constructor. bind can be called again on a recycled view and overwrites both texts every time.
 */
package cn.dalvotix.hyd.order.confirm.customer;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.dalvotix.hyd.R;
import cn.dalvotix.hyd.order.address.DeliverAddressItem;

/** 确认页的地址行：配送时是收货人及地址，自提时是门店及桌号。 */
public class DeliverAddressViewHolder {
    private final Context context;
    private final TextView name;
    private final TextView address;

    public DeliverAddressViewHolder(Context context, View view) {
        this.context = context;
        name = (TextView) view.findViewById(R.id.address_item_name);
        address = (TextView) view.findViewById(R.id.address_item_detail);
    }

    /**
     * Every null field shows as an empty string. In pick-up mode the table number is added after
     * two spaces only when it is non-empty, so a missing table number leaves only the shop line.
     * For delivery the address is the area followed directly by the detail, and a null address
     * blanks the whole line.
     */
    public void bind(DeliverAddressItem item) {
        if (item.isPickSelf) {
            name.setText(context.getString(R.string.ordercofirm_pickshop_name, item.sellerTitle == null ? "" : item.sellerTitle)
                    + (TextUtils.isEmpty(item.tableNumber) ? "" : "  " + context.getString(R.string.order_table_number, item.tableNumber)));
            address.setText(item.shopAddress == null ? "" : item.shopAddress);
        } else {
            name.setText((item.name == null ? "" : item.name) + "  " + (item.phone == null ? "" : item.phone));
            address.setText(item.address == null ? "" : (item.address.area == null ? "" : item.address.area) + (item.address.detail == null ? "" : item.address.detail));
        }
    }
}
