/*
 * Turns a freight-description response into one block of text and shows it in a BagMessageDialog
 * anchored to the content view; a null event or response shows nothing.
 */
package cn.dalvotix.hyd.order.confirm.customer.panel

import android.app.Activity
import android.view.View

import cn.dalvotix.hyd.appframe.net.http.OrderFreightDesResponseEvent
import cn.dalvotix.hyd.middleware.qrbuy.BagMessageDialog

/** 费用说明（运费、包邮券等）：服务端给的标题和各条说明，以底部弹窗显示。 */
class PayDetailPresenter(private val contentView: View, private val activity: Activity) {

    fun show(event: OrderFreightDesResponseEvent?) {
        val response = event?.response ?: return
        val text = StringBuilder()
        response.freightdetail?.forEach {
            if (text.isNotEmpty()) text.append("\n")
            // Each entry becomes its subtitle, a space and its content, with newlines only between
            // entries; null parts print as empty.
            text.append(it.subtitle ?: "").append(" ").append(it.content ?: "")
        }
        val dialog = BagMessageDialog(activity, response.title ?: "", text.toString())
        dialog.initView()
        dialog.show(contentView)
    }
}
