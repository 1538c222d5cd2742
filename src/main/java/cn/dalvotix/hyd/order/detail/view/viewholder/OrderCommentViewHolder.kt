/*
 * Builds a vertical list of label and value rows for an order from an OrderCommentInfo: invoice,
 * delivery time, carrier, receiving address, pickup shop and remark. Each bind call empties the
 * LinearLayout root and collects rows made by createItemView into a list. It then adds them with a
 * shared bottom margin, skipping the last row and rows tagged "nobottomMargin". The carrier
 * contact dialog reads the stored orderCommentInfo when it is tapped, so it uses whatever the most
 * recent bind stored.
 */
package cn.dalvotix.hyd.order.detail.view.viewholder

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.support.v7.app.AlertDialog
import android.support.v7.widget.RecyclerView
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import cn.dalvotix.hyd.R
import cn.dalvotix.hyd.lib.style.UiUtil
import cn.dalvotix.hyd.middleware.order.OrderNavigator
import cn.dalvotix.hyd.order.detail.orderdetailmodel.OrderCommentInfo
import cn.dalvotix.hyd.lib.utils.address.model.DeliverAddressModel
import cn.dalvotix.hyd.order.invoice.InVoiceMessageActivity
import cn.zenviro.android.coreui.widget.IconFont
import cn.zenviro.android.sutils.extensions.hide
import cn.zenviro.android.sutils.extensions.onClick
import cn.zenviro.android.sutils.extensions.show
import org.jetbrains.anko.startActivity

class OrderCommentViewHolder(view: View, val context: Context) : RecyclerView.ViewHolder(view) {
    /**
     * The cast requires the item view to be a LinearLayout; any other view type throws
     * ClassCastException when the holder is created.
     */
    private val container: LinearLayout = view as LinearLayout

    /**
     * Written only by bind. The contact click handler reads carrierphone from here at click time,
     * not from the value it had when the row was built.
     */
    var orderCommentInfo: OrderCommentInfo? = null
        private set

    fun bind(orderCommentInfo: OrderCommentInfo?, orderId: String) {
        this.orderCommentInfo = orderCommentInfo
        // The holder is recycled, so rows from the previous bind must be cleared or they would
        // pile up below the new ones.
        container.removeAllViews()
        val itemList = mutableListOf<View>()
        // One params object with a 20dp bottom margin is shared by every row that gets a gap below
        // it.
        val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            this.bottomMargin = UiUtil.dip2px(context, 20f)
        }

        orderCommentInfo?.invoicedetail?.apply {
            //发票
            val value: SpannableString
            val invoiceTitle = context.getString(R.string.invoice)
            // When invoiceflag is 1, the value is "content-payer". A 20-character value is longer
            // than 14, so it becomes its first 9 characters plus "... >", which is 14 characters.
            // The 18px size span covers only the final ">" character.
            if (this.invoiceflag == 1) {
                val values = this.invoicecontentname + "-" + payername
                if (values.length > 14) {
                    val format = values.substring(0, 9) + "... >"
                    value = SpannableString(format)
                    value.setSpan(AbsoluteSizeSpan(18), format.lastIndex, format.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                } else {
                    value = SpannableString("$values>")
                    value.setSpan(AbsoluteSizeSpan(18), value.lastIndex, value.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            } else {
                // Without an invoice, the status text is capped at 15 characters and gets "..."
                // appended.
                var values = this.patchstatusdesc
                if (values.length > 15) values = values.substring(0, 15) + "..."

                value = SpannableString(values)
            }
            val itemView = createItemView(invoiceTitle, true, value)
            val itemValue = itemView.findViewById<TextView>(R.id.item_value)
            // Inside apply, this is the invoicedetail, which is passed as the activity extra. With
            // no invoice and patchstatus 1, the value opens the activity in repair mode. With an
            // invoice, it opens view-only. In every other case the value has no click handler.
            if (invoiceflag == 0 && this.patchstatus == 1) {
                itemValue.isSelected = true
                itemValue.setBackgroundResource(R.drawable.bg_orderdetail_button)

                itemValue.onClick {
                    context.startActivity<InVoiceMessageActivity>("EXTRA_INVOICE_DATA" to this, "REPAIR_INVOICE" to true, "ORDER_ID" to orderId)
                }
            } else if (this.invoiceflag == 1) {
                itemValue.onClick {
                    // 有发票 只显示
                    context.startActivity<InVoiceMessageActivity>("EXTRA_INVOICE_DATA" to this, "EXTRA_HAS_INVOICE" to true, "ORDER_ID" to orderId)
                }
            }
            itemList.add(itemView)
        }

        // The remaining rows are added only when their field is non-empty or non-null, so the row
        // count varies from order to order.
        if (!TextUtils.isEmpty(orderCommentInfo?.expecttime)) {
            //送货时间
            val title = context.getString(R.string.orderdetai_deliver_time)
            val value = SpannableString(orderCommentInfo?.expecttime)
            val itemView = createItemView(title, false, value)
            itemList.add(itemView)
        }

        if (!TextUtils.isEmpty(orderCommentInfo?.carriername)) {
            //配送员
            val title = context.getString(R.string.contact_delivery)
            val value = SpannableString(orderCommentInfo?.carriername)
            // Only the carrier row gets the call icon and the contact link that opens the dialing
            // dialog.
            val itemView = createItemView(title, false, value, true, true)
            itemList.add(itemView)
        }

        // The address takes two rows. The first is tagged so that no margin separates it from the
        // name and phone row beneath it.
        orderCommentInfo?.recvinfo?.apply {
            //收货地址
            val title = context.getString(R.string.cart_delivery_info)
            val value = SpannableString(formatAddress(orderCommentInfo?.recvinfo))
            val itemView = createItemView(title, false, value)
            itemView.tag = "nobottomMargin"
            itemList.add(itemView)

            // Name and phone are separated by two spaces, and the phone is passed through
            // UiUtil.formatSecurityPhoneNum before display.
            val nameAndPhone = SpannableString("${orderCommentInfo?.recvinfo?.name}" + "  " + UiUtil.formatSecurityPhoneNum(orderCommentInfo?.recvinfo?.phone))
            val recvname = createItemView("", false, nameAndPhone)
            itemList.add(recvname)
        }

        // The pickup shop uses the same two-row pattern as the address: shop name in a tagged row,
        // then the shop address in an untitled row.
        orderCommentInfo?.pickself?.apply {
            //自提点
            val title = context.getString(R.string.orderdetail_pickself_shop)
            val value = SpannableString(orderCommentInfo?.pickself?.shopname ?: "")
            val itemView = createItemView(title, false, value)
            itemView.tag = "nobottomMargin"
            itemList.add(itemView)

            val shopAddress = SpannableString(orderCommentInfo?.pickself?.shopaddr)
            itemList.add(createItemView("", false, shopAddress))
        }

        if (!TextUtils.isEmpty(orderCommentInfo?.comment)) {
            //备注
            val title = context.getString(R.string.order_comment_title)
            val value = SpannableString(orderCommentInfo?.comment)
            val itemView = createItemView(title, false, value)
            itemList.add(itemView)
        }

        // Placement example with rows A, B (tagged) and C: A gets the 20dp margin, B gets none
        // because of its tag, and C gets none because it is last. A lone row is added without
        // params.
        itemList.forEachIndexed { index, view ->
            if (itemList.size > 1) {
                if (index != itemList.lastIndex) {
                    if (view.tag != null && "nobottomMargin" == view.tag.toString()) {
                        container.addView(view)
                    } else
                        container.addView(view, params)
                } else
                    container.addView(view)
            } else container.addView(view)
        }
    }

    /**
     * Each call inflates a fresh row with no parent, so the caller chooses its layout params when
     * adding it. The help icon only navigates when the title equals the invoice string; other
     * titles show the icon but do nothing on tap.
     */
    private fun createItemView(title: String = "", showHelpIcon: Boolean? = false, itemValue: SpannableString, isCall: Boolean? = false, isContact: Boolean? = false): View {
        val layoutContainer = LayoutInflater.from(context).inflate(R.layout.item_merge_orderdetail_comment, null, false)
        val item_name = layoutContainer.findViewById<TextView>(R.id.item_name)
        val item_icon = layoutContainer.findViewById<IconFont>(R.id.item_icon)
        val item_value = layoutContainer.findViewById<TextView>(R.id.item_value)
        val value_icon = layoutContainer.findViewById<IconFont>(R.id.value_icon)
        val value_phone = layoutContainer.findViewById<TextView>(R.id.value_phone)

        item_name.text = title
        if (showHelpIcon == true) {
            item_icon.show()
            val invoiceTitle = context.getString(R.string.invoice)

            item_icon.onClick {
                if (invoiceTitle == title) {
                    OrderNavigator.navigate(context, "", "7")
                }
            }
        } else {
            item_icon.hide()
        }
        // Values longer than 18 characters get length/18+1 lines, so 40 characters gives 3 lines.
        // Values of 18 characters or fewer keep the layout's default line count.
        if (itemValue.length > 18) item_value.setLines(itemValue.length / 18 + 1)
        item_value.text = itemValue
        if (isCall == true) {
            value_icon.show()
            value_icon.text = context.getString(R.string.icon_store_call)
        } else value_icon.hide()

        // Rows without the contact flag get empty text and no click handler on the phone view.
        if (isContact == true) {
            value_phone.text = context.getString(R.string.orderdetail_contact_phone)
            value_phone.onClick {
                // dialog is declared before the button listeners so they can dismiss it. It is
                // assigned before show(), so it is set by the time either button can be tapped.
                var dialog: AlertDialog? = null
                // An empty carrier phone shows a toast instead of the dialog.
                if (!TextUtils.isEmpty(orderCommentInfo?.carrierphone)) {
                    val builder = AlertDialog.Builder(context)
                    val view: View = View.inflate(context, R.layout.dialog_order_contact, null)
                    val titleTxt = view.findViewById(R.id.txt_order_contact_title) as TextView
                    titleTxt.text = context.getString(R.string.orderdetial_contact_deliver)
                    val messageTxt = view.findViewById(R.id.txt_order_contact_message) as TextView
                    messageTxt.text = UiUtil.formatSecurityPhoneNum(orderCommentInfo?.carrierphone)
                    val layoutParams: WindowManager.LayoutParams
                    val cancelBtn = view.findViewById(R.id.btn_order_contact_cancel) as Button
                    val confirmBtn = view.findViewById(R.id.btn_order_contact_confirm) as Button
                    cancelBtn.setOnClickListener {
                        if (dialog != null) {
                            dialog?.dismiss()
                        }
                    }
                    confirmBtn.setOnClickListener {
                        // ACTION_DIAL opens the dialer with the number filled in and does not
                        // place the call itself. The dialog is dismissed after the intent is
                        // started.
                        val intent = Intent(Intent.ACTION_DIAL)
                        intent.data = Uri.parse("tel:${orderCommentInfo?.carrierphone}")
                        UiUtil.startActivity(context, intent)
                        if (dialog != null) {
                            dialog?.dismiss()
                        }
                    }
                    builder.setView(view)
                    builder.setCancelable(true)
                    // dialog is assigned here, which is before show(), so both buttons can reach
                    // it once the dialog is visible.
                    dialog = builder.create()
                    dialog?.show()
                    // The window attributes are read after show(), set to a width of 270dp and
                    // written back. The !! throws if the dialog has no window.
                    layoutParams = dialog?.window?.attributes!!
                    layoutParams.width = UiUtil.dip2px(context, 270f)
                    dialog?.window?.attributes = layoutParams
                } else {
                    UiUtil.showToast(context.getString(R.string.orderdetail_carrierphone_errr))
                }
            }
        } else value_phone.text = ""

        return layoutContainer
    }

    /**
     * Concatenates city, area and detail directly, with no separator between the parts.
     */
    fun formatAddress(deliverAddressModel: DeliverAddressModel?): String {
        return "${deliverAddressModel?.address?.city}${deliverAddressModel?.address?.area}${deliverAddressModel?.address?.detail}"
    }
}
