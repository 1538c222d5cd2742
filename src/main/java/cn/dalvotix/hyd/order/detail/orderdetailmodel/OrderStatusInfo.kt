/*
 * Holds the data for an order's status view: a title, subtitle, carrier phone, an optional pick-up
 * code, an optional delivery address, and a list of action buttons. Each button's actiontype is an
 * integer that callers match against the codes returned by the companion's public getters. Those
 * getters return private constants 1 through 8. @Parcelize makes both classes Parcelable, so they
 * can travel in Android bundles.
 */
package cn.dalvotix.hyd.order.detail.orderdetailmodel

import android.os.Parcelable
import cn.dalvotix.hyd.appframe.net.KeepAttr
import cn.dalvotix.hyd.lib.style.tempmodel.ordermodel.PickCodeModel
import cn.dalvotix.hyd.lib.utils.address.model.DeliverAddressModel
import kotlinx.android.parcel.Parcelize

/**
 * 订单状态信息
 */

@Parcelize
data class OrderStatusInfo(var buttons: List<ActionInfo>? = ArrayList(),
                           var carrierphone: String? = "",
                           var pickself: PickCodeModel? = null,
                           var recvinfo: DeliverAddressModel? = null,
                           var subtitle: String? = "",
                           var title: String? = "") : Parcelable, KeepAttr {

    /**
     * actiontype has no default, so every ActionInfo must be built with an explicit code, while
     * highlight defaults to 0 and reasons to an empty list.
     */
    @Parcelize
    data class ActionInfo(var actionname: String? = "",
                          var actiontype: Int,
                          var actionurl: String? = "",
                          var highlight: Int = 0,
                          var reasons: List<String>? = ArrayList()) : Parcelable, KeepAttr

    /**
     * The codes are private and only readable through the getters below, e.g. an ActionInfo with
     * actiontype 4 matches actionCancel.
     */
    companion object {
        private val ACTION_TYPE_PAY = 1//去支付
        private val ACTION_TYPE_COMMENT = 2//评价
        private val ACTION_BUTYAGIN = 3//再次购买
        private val ACTION_CANCEL = 4//取消
        private val ACTION_REFUNND = 5//申请退款
        private val ACTION_RETURNSALES = 6//退货
        private val ACTION_REMINDER = 7//提醒
        private val ACTION_CONTACET = 8//联系

        public val actionTypePay: Int
            get() = ACTION_TYPE_PAY

        public val actionTypeComment: Int
            get() = ACTION_TYPE_COMMENT

        public val actionBuyAgain: Int
            get() = ACTION_BUTYAGIN

        public val actionCancel: Int
            get() = ACTION_CANCEL

        public val actionRefund: Int
            get() = ACTION_REFUNND

        public val actionReturnSales: Int
            get() = ACTION_RETURNSALES

        public val actionReminder: Int
            get() = ACTION_REMINDER

        public val actionContact: Int
            get() = ACTION_CONTACET
    }
}
