/*
 * Holds an order code string with a numeric type; the companion names type 1 as QR code and 2 as
 * barcode, and the default of 0 matches neither.
 */
package cn.dalvotix.hyd.order.detail.orderdetailmodel

import android.os.Parcelable
import cn.dalvotix.hyd.appframe.net.KeepAttr
import kotlinx.android.parcel.Parcelize

@Parcelize
data class OrderCodeInfo(val code: String? = "", val type: Int = 0) : Parcelable, KeepAttr {

    companion object {
        /**
         * 一些常量
         */
        val CODETYPE_QRCODE = 1
        val CODETYPE_BARCODE = 2
    }
}
