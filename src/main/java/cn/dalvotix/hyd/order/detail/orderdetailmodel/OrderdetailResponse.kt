/*
 * Holds the order-detail payload so it can be passed between Android components as a Parcelable;
 * only baseinfo, ordertype, payendtime and status have no default.
 */
package cn.dalvotix.hyd.order.detail.orderdetailmodel

import android.os.Parcelable
import cn.dalvotix.hyd.appframe.net.KeepAttr
import kotlinx.android.parcel.Parcelize

/**
 * Parcel write and read code is generated from the constructor properties, so each nested field
 * type must be one Parcelize can write.
 */
@Parcelize
data class OrderdetailResponse(
    val baseinfo: OrderdetailBaseInfo,
    val codeinfo: OrderCodeInfo? = null,
    var commentinfo: OrderCommentInfo? = null, //评论信息
    var diffamtinfo: OrderDiffAmtInfo? = null, //订单退款信息
    var orderpayinfo: OrderPayInfo? = null, //订单支付信息
    var ordertype: Int, //订单类型
    var payendtime: Long, //订单最后支付时间
    var point: Int? = 0,
    var pricedetail: MutableList<OrderPayDetail>? = mutableListOf(),
    var productsinfo: OrderProductsInfo? = null, //商品信息
    var serviceaction: String? = "",
    var shopinfo: OrderShopInfo? = null, //商店基本信息
    var showmap: Int = 0, //地图定位
    var status: Int, //订单状态
    var statusinfo: OrderStatusInfo? = null, //订单执行操作信息

    var statusmsg: String? = "", //订单执行时间信息
    var wechatcouponmsg : String?  = "" //小程序优惠券轮播
) : Parcelable, KeepAttr {

    /**
     * Zero declares that the parcelled contents hold no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }
}
