/*
 * Describes an action a user can take on an order item: a label, a type code, a target URL, a
 * highlight flag and a list of reasons. The Parcel constructor and writeToParcel move the first
 * four fields in the same order. The companion object serves as the Parcelable creator and exposes
 * the action type codes 1 to 8 through getter functions.
 */
package cn.dalvotix.hyd.lib.style.tempmodel.ordermodel

import android.os.Parcel
import android.os.Parcelable

/**
 * @keep
 */
class OrderItemActionInfo() : Parcelable , cn.dalvotix.hyd.appframe.net.KeepAttr{

    var actionname: String? = null

    var actiontype: Int? = null//1-待支付；2-待评论；3-再次购买

    var actionurl: String? = null

    var highlight: Int? = null//是否高亮

    var reasons : ArrayList<String>? = null

    constructor(parcel: Parcel) : this() {
        actionname = parcel.readString()
        // readValue pairs with writeValue, so a null actiontype survives the round trip, and as?
        // Int turns any non-Int value into null instead of throwing.
        actiontype = parcel.readValue(Int::class.java.classLoader) as? Int
        actionurl = parcel.readString()
        highlight = parcel.readValue(Int::class.java.classLoader) as? Int
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(actionname)
        parcel.writeValue(actiontype)
        parcel.writeString(actionurl)
        parcel.writeValue(highlight)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR gives Java callers and Android a static CREATOR field.
     */
    companion object CREATOR : Parcelable.Creator<OrderItemActionInfo> {

        private const val ACTION_PAY = 1
        private const val ACTION_COMMENT = 2
        private const val ACTION_BUY_AGAIN = 3
        private const val ACTION_CANCEL_ORDER = 4
        private const val ACTION_REFUND = 5
        private const val ACTION_RETURN_GOODS = 6
        private const val ACTION_REMINDER = 7
        private const val ACTION_CONNECT_COURIER = 8

        override fun createFromParcel(parcel: Parcel): OrderItemActionInfo {
            return OrderItemActionInfo(parcel)
        }

        override fun newArray(size: Int): Array<OrderItemActionInfo?> {
            return arrayOfNulls(size)
        }

        /**
         * Returns the private constant so outside callers can compare actiontype against it; for
         * example, getACTION_PAY() returns 1.
         */
        fun getACTION_PAY(): Int {
            return ACTION_PAY
        }

        fun getACTION_COMMENT(): Int {
            return ACTION_COMMENT
        }

        fun getACTION_BUY_AGAIN(): Int {
            return ACTION_BUY_AGAIN
        }

        fun getACTION_CANCEL_ORDER(): Int {
            return ACTION_CANCEL_ORDER
        }

        fun getACTION_REFUND(): Int {
            return ACTION_REFUND
        }

        fun getACTION_RETURN_GOODS(): Int {
            return ACTION_RETURN_GOODS
        }

        fun getACTION_REMINDER(): Int {
            return ACTION_REMINDER
        }

        fun getACTION_CONNECT_COURIER(): Int {
            return ACTION_CONNECT_COURIER
        }
    }
}
