/*
 * Fills the payment section of an order detail list item from an OrderPayInfo, which may be null.
 * bind writes to three views looked up once in the constructor: a promotion notice, a styled
 * total-payment line, and a pay-details line. Missing values fall back to 0 or hide the view.
 */
package cn.dalvotix.hyd.order.detail.view.viewholder

import android.content.Context
import android.graphics.Typeface
import android.support.v7.widget.RecyclerView
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.TextView
import cn.dalvotix.hyd.R
import cn.dalvotix.hyd.lib.style.UiUtil
import cn.dalvotix.hyd.order.detail.orderdetailmodel.OrderPayInfo
import cn.zenviro.android.sutils.view.ViewVisibilityUtil

class PayViewHolder(view: View, private val context: Context) : RecyclerView.ViewHolder(view) {

    private val salePrice = view.findViewById<TextView>(R.id.saleprice)
    private val realPay = view.findViewById<TextView>(R.id.realpay)
    private val accountBalance = view.findViewById<TextView>(R.id.account_balance)

    fun bind(info: OrderPayInfo?) {
        // A null info or a promo amount of zero or less leaves salePrice untouched; only a
        // positive amount sets its text and shows it.
        if ((info?.totalpromoamt ?: 0L) > 0) {
            salePrice.text = context.getString(R.string.orderdetail_sellnotice, UiUtil.centToYuanIntegerNoUnitString(context, info?.totalpromoamt
                    ?: 0L))
            ViewVisibilityUtil.show(salePrice)
        }

        val priceSummary = context.getString(R.string.order_price_summary) + " " + UiUtil.centToYuanNoUnitString(context, info?.totalpayment?.toDouble() ?: 0.0)
        val span = SpannableString(priceSummary)
        // Span offsets are fixed: characters 0 to 2 get the title color and 14dp, and index 5 to
        // the end gets 20dp bold. The label string's length therefore decides which characters are
        // styled.
        span.setSpan(ForegroundColorSpan(context.resources.getColor(R.color.mm_title_color)), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        span.setSpan(AbsoluteSizeSpan(14, true), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        span.setSpan(AbsoluteSizeSpan(12, true), 4, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        span.setSpan(AbsoluteSizeSpan(20, true), 5, priceSummary.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        span.setSpan(StyleSpan(Typeface.BOLD), 5, priceSummary.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        realPay.text = span

        // isEmpty is true for both null and an empty string, so either one hides the view.
        if (TextUtils.isEmpty(info?.paydetails)) {
            ViewVisibilityUtil.gone(accountBalance)
        } else {
            ViewVisibilityUtil.show(accountBalance)
            accountBalance.text = info?.paydetails
        }
    }
}
