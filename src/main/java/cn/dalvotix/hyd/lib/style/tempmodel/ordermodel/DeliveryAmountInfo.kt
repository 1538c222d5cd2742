/*
 * Holds a delivery amount and its discount amount, both nullable; @Parcelize generates the parcel
 * code.
 */
package cn.dalvotix.hyd.lib.style.tempmodel.ordermodel

import android.os.Parcelable
import cn.dalvotix.hyd.appframe.net.KeepAttr
import kotlinx.android.parcel.Parcelize

@Parcelize
data class DeliveryAmountInfo(
    var amount: Long? = null,
    var discountamount: Long? = null
) : Parcelable, KeepAttr
