/*
 * Binds the shop header of an order detail item: the seller title, a navigation arrow that depends
 * on the order type, and a contact row. For most types, tapping the name opens the business
 * category screen for the seller. When a phone number is present, tapping the contact row opens a
 * dialog whose confirm button passes the number to the dialer. Every listener uses the info
 * captured at bind time.
 */
package cn.dalvotix.hyd.order.detail.view.viewholder

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.support.v7.app.AlertDialog
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import cn.dalvotix.hyd.R
import cn.dalvotix.hyd.lib.style.UiUtil
import cn.dalvotix.hyd.order.detail.orderdetailmodel.OrderShopInfo
import cn.zenviro.android.coreui.widget.IconFont
import cn.zenviro.android.sutils.view.ViewVisibilityUtil

class ShopViewHolder(view: View, val context: Context) : RecyclerView.ViewHolder(view) {

    private val shopName = view.findViewById<TextView>(R.id.orderdetail_shopname)
    private val arrow = view.findViewById<IconFont>(R.id.right_arrow)
    private val contactLayout = view.findViewById<LinearLayout>(R.id.contact_shop_layout)
    private val tableNum = view.findViewById<TextView>(R.id.table_nnum)

    fun bind(info: OrderShopInfo?, type: Int) {
        shopName.text = info?.seller?.title

        when (type) {
            // Types 3, 4 and 5 hide the arrow and attach no click handler to the name. Every other
            // type shows the arrow and makes the name clickable.
            3, 4, 5 -> ViewVisibilityUtil.gone(arrow)
            else -> {
                ViewVisibilityUtil.show(arrow)
                ViewVisibilityUtil.onClick(shopName) {
                    val intent = Intent()
                    // The target is named by a class-name string, so renaming that activity is not
                    // caught at compile time. merid is null when info or seller is null.
                    intent.setClassName(context, "cn.dalvotix.hyd.category.business.BusinessCategoryActivity")
                    intent.putExtra("merid", info?.seller?.id)
                    context.startActivity(intent)
                }
            }
        }

        if (TextUtils.isEmpty(info?.shopphone)) {
            ViewVisibilityUtil.gone(contactLayout)
        } else {
            ViewVisibilityUtil.show(contactLayout)
            ViewVisibilityUtil.onClick(contactLayout) {
                // Declared before the listeners so both button lambdas can reach it. It is
                // assigned at create time and read only when a button is clicked.
                var dialog: AlertDialog? = null
                if (!TextUtils.isEmpty(info?.shopphone)) {
                    val builder = AlertDialog.Builder(context)
                    val view = View.inflate(context, R.layout.dialog_order_contact, null)
                    val tvMessage = view.findViewById<View>(R.id.txt_order_contact_message) as TextView
                    tvMessage.text = UiUtil.formatSecurityPhoneNum(info?.shopphone)
                    val btnCancel = view.findViewById<View>(R.id.btn_order_contact_cancel) as Button
                    val btnConfirm = view.findViewById<View>(R.id.btn_order_contact_confirm) as Button
                    btnCancel.setOnClickListener { dialog?.dismiss() }
                    btnConfirm.setOnClickListener {
                        val intent = Intent(Intent.ACTION_DIAL)
                        intent.data = Uri.parse("tel:" + info?.shopphone)
                        UiUtil.startActivity(context, intent)
                        dialog?.dismiss()
                    }
                    builder.setView(view)
                    builder.setCancelable(true)
                    dialog = builder.create()
                    dialog.show()
                    // The window is read after show(), and its width is then set to 270 converted
                    // by UiUtil.dip2px. The !! throws if the window is null.
                    val window = dialog.window!!
                    val lp = window.attributes
                    lp.width = UiUtil.dip2px(context, 270F)
                    window.attributes = lp
                }
            }
        }
    }
}
