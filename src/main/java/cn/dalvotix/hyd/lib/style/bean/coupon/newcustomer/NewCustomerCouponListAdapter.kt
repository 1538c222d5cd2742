/*
 * Feeds a list of new-customer coupons into RecyclerView rows. Each row inflates
 * item_new_customer_coupon and is wrapped in a ViewHolderNewCustomerCouponItem. On bind, each
 * holder gets the shared coupon source, its item and the shared click listener.
 */
package cn.dalvotix.hyd.lib.style.bean.coupon.newcustomer

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import cn.dalvotix.hyd.appframe.R
import cn.dalvotix.hyd.lib.style.widget.srecyclerview.BaseRecyclerViewAdapter

class NewCustomerCouponListAdapter(var mContext: Context?,
                                   var mData: List<CouponNewCustomerItemBean>?,
                                   var mItemClickListener: ViewHolderNewCustomerCouponItem.CustomerCouponItemClickListener,
                                   var couponSource: Int? = -1) : BaseRecyclerViewAdapter<ViewHolderNewCustomerCouponItem>() {
    override fun getItemCount(): Int {
        // A null list yields zero rows, so binding never runs for it.
        return mData?.size ?: 0
    }

    override fun getItemView(viewType: Int, parent: ViewGroup?): View {
        return LayoutInflater.from(mContext).inflate(R.layout.item_new_customer_coupon, parent, false)
    }

    override fun getViewHolder(itemView: View): ViewHolderNewCustomerCouponItem {
        return ViewHolderNewCustomerCouponItem(itemView)
    }


    override fun onBindViewHolder(holder: ViewHolderNewCustomerCouponItem?, position: Int) {
        mData?.let {
            // The source is set before setData because setData reads it to decide whether the
            // action hint shows.
            holder?.setCouponSource(couponSource)
            holder?.setData(mData?.get(position))
            holder?.setOnItemClickListener(mItemClickListener)
        }
    }
}
