/*
 * Holds an order's payment summary: details text, total payment and total promotion amount,
 * parcelable through Parcelize.
 */
package cn.dalvotix.hyd.order.detail.orderdetailmodel

import android.os.Parcelable
import cn.dalvotix.hyd.appframe.net.KeepAttr
import kotlinx.android.parcel.Parcelize

@Parcelize
data class OrderPayInfo(
        var paydetails: String? = "",
        var totalpayment: Int? = 0,
        var totalpromoamt: Long? = 0) : Parcelable, KeepAttr {

    /**
     * Returns 0 because no field is a file descriptor.
     */
    override fun describeContents() = 0
}
