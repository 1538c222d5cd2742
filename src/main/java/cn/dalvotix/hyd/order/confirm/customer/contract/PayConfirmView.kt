/*
 * Callbacks a page implements for the payment step after ordering: payment started, submit failed,
 * and a switch change.
 */
package cn.dalvotix.hyd.order.confirm.customer.contract

import cn.dalvotix.hyd.lib.style.tempmodel.pay.ConfirmPayInfoModel

/** 下单后去支付这一步对页面的要求 */
interface PayConfirmView {
    fun onPayStarted(model: ConfirmPayInfoModel?)

    /** 没有付成：去订单详情 */
    fun onSubmitFailed(model: ConfirmPayInfoModel?)

    fun onSwitchChanged(checked: Boolean)
}
