/*
 * An immutable Parcelable record of an order's generation time, id and payment types, all three
 * required.
 */
package cn.dalvotix.hyd.order.detail.orderdetailmodel

import android.os.Parcelable
import cn.dalvotix.hyd.appframe.net.KeepAttr
import kotlinx.android.parcel.Parcelize

@Parcelize
data class OrderdetailBaseInfo(val generateTime: Long, val id: String, val paytypes: String) : Parcelable, KeepAttr
