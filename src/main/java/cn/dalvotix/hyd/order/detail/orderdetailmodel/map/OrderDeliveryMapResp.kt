/*
 * Holds an order's delivery map data: carrier, shop and optional receiver coordinates with status
 * and message fields, made Parcelable by @Parcelize.
 */
package cn.dalvotix.hyd.order.detail.orderdetailmodel.map

import android.os.Parcelable
import cn.dalvotix.hyd.appframe.net.KeepAttr
import cn.dalvotix.hyd.order.detail.orderdetailmodel.OrderStatusInfo
import kotlinx.android.parcel.Parcelize

/**
 * Only carrier and shop lack defaults, so every construction must supply them.
 */
@Parcelize
data class OrderDeliveryMapResp(
        var carrier: Location,
        var distance: String? = "",
        var receiver: Location? = null,
        var refundmsg: String? = "",
        var remindmsg: String? = "",
        var serviceaction: String? = "",
        var shop: Location,
        var showmap: Int? = 0,
        var status: String? = "",
        var statusinfo: OrderStatusInfo? = null,
        var type: Int? = 0
): Parcelable, KeepAttr {
    /**
     * Either coordinate may be null.
     */
    @Parcelize
    data class Location(
            var lat: Double?,
            var lng: Double?
    ):Parcelable,KeepAttr
}
