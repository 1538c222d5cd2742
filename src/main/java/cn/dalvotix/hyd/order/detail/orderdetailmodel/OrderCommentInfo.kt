/*
 * Carries an order's carrier contact, buyer comment, expected delivery time, invoice, self-pickup
 * code and receiving address as one parcelable value.
 */
package cn.dalvotix.hyd.order.detail.orderdetailmodel

import android.os.Parcelable
import cn.dalvotix.hyd.appframe.net.KeepAttr
import cn.dalvotix.hyd.lib.style.tempmodel.ordermodel.InvoiceModel
import cn.dalvotix.hyd.lib.style.tempmodel.ordermodel.PickCodeModel
import cn.dalvotix.hyd.lib.utils.address.model.DeliverAddressModel
import kotlinx.android.parcel.Parcelize

/**
 * invoicedetail has no default, so every construction must supply an InvoiceModel; pickself and
 * recvinfo default to null, and the string fields default to empty but still accept null.
 */
@Parcelize
data class OrderCommentInfo(var carriername: String? = "",
                            var carrierphone: String? = "",
                            var comment: String? = "",
                            /*
                             * 期待送达时间
                             */
                            var expecttime: String? = "",
                            var invoicedetail: InvoiceModel,
                            var pickself: PickCodeModel? = null,
                            var recvinfo: DeliverAddressModel? = null
                            ) : Parcelable, KeepAttr
