/*
 * Holds an order's difference amount, its itemized detail list and a message as one parcelable
 * value.
 */
package cn.dalvotix.hyd.order.detail.orderdetailmodel

import android.os.Parcelable
import cn.dalvotix.hyd.appframe.net.KeepAttr
import cn.dalvotix.hyd.lib.style.tempmodel.ordermodel.DiffAmountModel
import kotlinx.android.parcel.Parcelize

/**
 * Every field is nullable despite its non-null default, so readers must still handle null.
 */
@Parcelize
data class OrderDiffAmtInfo(var diffamount: Int? = 0,
                            var diffamountdetails: List<DiffAmountModel>? = ArrayList(),
                            var message: String? = ""
                            ) : Parcelable, KeepAttr
