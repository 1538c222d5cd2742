/*
 * Pairs an order's seller model with a shop phone string as a parcelable value; seller defaults to
 * null, phone to empty.
 */
package cn.dalvotix.hyd.order.detail.orderdetailmodel

import android.os.Parcelable
import cn.dalvotix.hyd.appframe.net.KeepAttr
import cn.dalvotix.hyd.lib.style.tempmodel.ordermodel.VendorModel
import kotlinx.android.parcel.Parcelize

@Parcelize
data class OrderShopInfo(var seller: VendorModel? = null,
                         var shopphone: String? = "") : Parcelable, KeepAttr {

    override fun describeContents() = 0
}
