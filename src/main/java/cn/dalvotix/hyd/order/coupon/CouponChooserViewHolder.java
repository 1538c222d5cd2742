/*
 * Binds a coupon summary row showing the valid-coupon count and the description, and raises it
 * with elevation when the item asks for it. The two TextView fields are public and assigned by the
 * caller; bind skips either one while it is null. Tapping the row opens coupon selection through
 * showCouponOrConfirm(true), but only when the context is OrderConfirmActivity.
 */
package cn.dalvotix.hyd.order.coupon;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import cn.dalvotix.hyd.R;
import cn.dalvotix.hyd.lib.style.UiUtil;
import cn.dalvotix.hyd.middleware.order.CouponItem;
import cn.dalvotix.hyd.order.confirm.OrderConfirmActivity;

public class CouponChooserViewHolder
{

    public TextView validTextView;
    public TextView descTextView;
    private Context  context;
    private View rootView;

    public CouponChooserViewHolder(Context context, View convertView)
    {
        this.context = context;
        this.rootView = convertView;
        // The clickListener field initializer runs before this constructor body, so the listener
        // is already non-null here.
        convertView.setOnClickListener(clickListener);
    }

    public void bind(CouponItem itemData)
    {

        if (itemData == null)
        {
            return;
        }

        if (validTextView != null)
        {
            validTextView.setText(context.getString(R.string.order_use_coupon_valid, itemData.validCount));
        }

        if (descTextView != null)
        {
            // Cleared first so a reused row does not keep the previous item's description when the
            // new one has none.
            descTextView.setText("");
            if (itemData.description != null)
            {
                descTextView.setText(itemData.description);
            }
        }

        // Elevation exists only from Lollipop on, where it is set to 1dp or reset to 0 so that
        // reused rows do not keep a stale shadow.
        if (itemData.elevated)
        {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            {
                this.rootView.setElevation(UiUtil.dip2px(context, 1.0F));
            }
        }
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            this.rootView.setElevation(0F);
        }
    }

    private View.OnClickListener clickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View view)
        {
            if (context instanceof OrderConfirmActivity)
            {
               ((OrderConfirmActivity) context).showCouponOrConfirm(true);
            }
        }
    };
}
