/*
 * Carries one payment line of an order's details; Parcelize generates the parcel writing and
 * reading code.
 */
package cn.dalvotix.hyd.order.detail.orderdetailmodel

import android.os.Parcelable
import cn.dalvotix.hyd.appframe.net.KeepAttr
import kotlinx.android.parcel.Parcelize

@Parcelize
data class OrderPayDetail(var amount: String? = "", var highlight: Int? = 0,
                          var title: String? = "") : Parcelable, KeepAttr {

    /**
     * Zero declares that no field holds a file descriptor.
     */
    override fun describeContents() = 0
}
