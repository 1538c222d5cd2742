/*
 * Looks up a coupon row's child views once, when the holder is built, so an adapter can bind
 * coupon data without repeated findViewById calls.
 */
package cn.dalvotix.hyd.lib.style.coupon

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import cn.dalvotix.hyd.appframe.R
import cn.dalvotix.hyd.lib.style.widget.SmoothCheckBox

class CouponViewHolder(var layout: View?) : RecyclerView.ViewHolder(layout) {
    /**
     * Fields typed with ? keep findViewById's nullable result, so a row layout lacking that id
     * leaves the field null and binding code must check it.
     */
    val mUnAvailableLayout: LinearLayout? = layout?.findViewById<LinearLayout>(R.id.ll_unavailable)
    val couponTop: View? = layout?.findViewById<View>(R.id.coupon_top)
    val gotoCouponClick: TextView? = layout?.findViewById<TextView>(R.id.tv_goto_coupon_center)
    /**
     * Fields without ? cast the lookup with as, so a null layout or a missing id throws while the
     * holder is being constructed, not later at bind time.
     */
    val name:TextView = layout?.findViewById<View>(R.id.tv_coupon_name) as TextView
    val expireddate:TextView = layout?.findViewById<View>(R.id.expireddate) as TextView
    val realm: TextView = layout?.findViewById<View>(R.id.realm) as TextView
    val select: SmoothCheckBox = layout?.findViewById<View>(R.id.select) as SmoothCheckBox
    val historySelect:ImageView = layout?.findViewById<View>(R.id.history_select) as ImageView
    val qrIcon:ImageView = layout?.findViewById<View>(R.id.qr_code) as ImageView
    val couponRl:View? = layout?.findViewById<View>(R.id.item_parent)
    val more: ImageView = layout?.findViewById<View>(R.id.iv_more) as ImageView
    val couponline: LinearLayout = layout?.findViewById<View>(R.id.ll_coupon_action) as LinearLayout
    val actionHint: TextView = layout?.findViewById<View>(R.id.tv_coupon_action_hint) as TextView
    val tvLable: TextView = layout?.findViewById<View>(R.id.tv_coupon_lable) as TextView
    /**
     * From here down every field is nullable again, so callers must handle any of these views
     * being absent.
     */
    val couponContent: TextView? = layout?.findViewById<TextView>(R.id.coupon_content)
    val moreMessgeLayout: LinearLayout? = layout?.findViewById<LinearLayout>(R.id.more_message_layout)
    val cv_reason: View? = layout?.findViewById<View>(R.id.cv_reason)
    val date_parent: View? = layout?.findViewById<View>(R.id.date_parent)
    val select_aprent: View? = layout?.findViewById<View>(R.id.select_aprent)
    val coupon_line: View? = layout?.findViewById<View>(R.id.coupon_line)
    val coupon_bottom_line: View? = layout?.findViewById<View>(R.id.line)
    val coupon_item_layout: View? = layout?.findViewById<View>(R.id.coupon_item_layout)

}
