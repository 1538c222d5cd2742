/*
 * Both public entry points open the same refund explanation dialog on the hosting activity.
 */
package cn.dalvotix.hyd.scancode.qrshopping.detail

import android.app.Activity
import android.support.v4.app.FragmentActivity
import android.view.View
import cn.dalvotix.hyd.detail.prddetail.widget.PriceRefundDialog

/**
 * 称重商品多退少补: the refund explanation sheet, from the service row or the price's refund entry.
 */
class QrShoppingHelper(private val activity: Activity?) {

    fun handleClick(view: View?) = showRefund(view)

    fun showQrFoodRefund(view: View?) = showRefund(view)

    private fun showRefund(view: View?) {
        // The dialog needs the support fragment manager, so a null host or one that is not a
        // FragmentActivity does nothing.
        val fragmentActivity = activity as? FragmentActivity ?: return
        // Also does nothing for a null view or an activity that is finishing.
        if (view == null || fragmentActivity.isFinishing) return
        PriceRefundDialog().show(fragmentActivity.supportFragmentManager, PriceRefundDialog::class.java.simpleName)
    }
}
