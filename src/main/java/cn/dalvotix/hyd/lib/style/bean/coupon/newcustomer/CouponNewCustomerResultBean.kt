/*
 * Holds a parcelable coupon-send result: the coupon list plus an optional status, total amount and
 * url.
 */
package cn.dalvotix.hyd.lib.style.bean.coupon.newcustomer

import android.annotation.SuppressLint
import android.os.Parcelable
import cn.dalvotix.hyd.appframe.net.KeepAttr
import kotlinx.android.parcel.Parcelize

@SuppressLint("ParcelCreator")
@Parcelize
data class CouponNewCustomerResultBean(
        var coupons: ArrayList<CouponNewCustomerItemBean>,
        var sendstatus: Int? = null,
        var totalamount: Int? = null,
        var url: String? = null
) : Parcelable, KeepAttr {
    /**
     * Only a sendstatus of exactly 1 counts as success; null or any other value gives false.
     */
    fun isSuccess(): Boolean {
        return sendstatus == 1
    }
}
