/*
 * Binds one coupon item to its row views. setData picks the top-left label text and background
 * from label, builds the styled main text through bindCouponText, and fills the realm and a
 * formatted date range. It then toggles the action hint and wires the row click to the listener.
 * setCouponSource must run before setData, because the hint reads the stored source. The listener
 * is looked up only at click time, so it may be set after setData.
 */
package cn.dalvotix.hyd.lib.style.bean.coupon.newcustomer

import android.graphics.Typeface
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.TextView
import cn.dalvotix.hyd.appframe.R
import cn.dalvotix.hyd.lib.style.UiUtil
import cn.zenviro.android.sutils.view.ViewVisibilityUtil

class ViewHolderNewCustomerCouponItem(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val mLeftTopTips: TextView = itemView.findViewById(R.id.coupon_left_top_tips)
    val mCouponContent: TextView = itemView.findViewById(R.id.coupon_content)
    val mCouponTitle: TextView = itemView.findViewById(R.id.coupon_item_realm)
    val mCouponDate: TextView = itemView.findViewById(R.id.coupon_item_desc2)
    val mItemView: View = itemView
    var mCustomerCouponListener: CustomerCouponItemClickListener? = null
    var mCouponaction: TextView = itemView.findViewById(R.id.tv_coupon_action_hint)
    /**
     * Stays -1 until setCouponSource is called, and only setData reads it.
     */
    private var couponSource: Int? = -1

    /**
     * Picks one of three layouts from subtitle and amount. Exactly one branch matches any bean,
     * and each colours the whole text with the same promotion colour.
     */
    private fun bindCouponText(bean: CouponNewCustomerItemBean?, view: TextView) {
        val builder = SpannableStringBuilder()
        val mContext = view.context
        val colorSpan = ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.coupon_promotion_right_font_color))
        var content = ""
        // The offset is reset on every bind because only the amount branch shifts it, and a
        // recycled view would otherwise keep that shift.
        ViewVisibilityUtil.setTopOffset(view, 0)
        if (!TextUtils.isEmpty(bean?.subtitle)) {
            // Example: conditiondesc "Over 50" (7 chars) and subtitle "Shop only" give "Over
            // 50\nShop only" (17 chars), with 22sp bold on 0..7 and 15sp on 7..17.
            content = (bean?.conditiondesc ?: "") + "\n" + bean?.subtitle
            builder.append(content)
            builder.setSpan(AbsoluteSizeSpan(UiUtil.sp2px(view.context, 22.0f)), 0, bean?.conditiondesc?.length ?: 0, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
            //转为加粗字体
            builder.setSpan(StyleSpan(Typeface.BOLD), 0, bean?.conditiondesc?.length ?: 0, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
            builder.setSpan(AbsoluteSizeSpan(UiUtil.sp2px(view.context, 15.0f)), bean?.conditiondesc?.length ?: 1, content.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        } else if (TextUtils.isEmpty(bean?.subtitle) && (bean?.amount ?: 0) > 0) {
            val amount = UiUtil.centToYuanDeleteZeroUnitString(view.context, bean?.amount ?: 0)
            content = amount + "\n" + (bean?.conditiondesc ?: "")
            builder.append(content)
            // The amount string's first character is drawn at 17sp and the rest at 32sp bold. For
            // a 3-char amount the spans are 0..1 and 1..3, and 15sp then starts at 4, past the
            // newline at 3.
            builder.setSpan(AbsoluteSizeSpan(UiUtil.sp2px(view.context, 17.0f)), 0, 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
            builder.setSpan(AbsoluteSizeSpan(UiUtil.sp2px(view.context, 32.0f)), 1, amount.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
            //转为加粗字体
            builder.setSpan(StyleSpan(Typeface.BOLD), 1, amount.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
            builder.setSpan(AbsoluteSizeSpan(UiUtil.sp2px(view.context, 15.0f)), amount.length + 1, content.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
            // Lifts the text 10dp for the tall amount line. This branch applies the colour and
            // text itself and returns early.
            ViewVisibilityUtil.setTopOffset(view, UiUtil.dip2px(view.context, -10.0f))
            builder.setSpan(colorSpan, 0, content.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
            view.text = builder
            return
        } else if (TextUtils.isEmpty(bean?.subtitle) && (bean?.amount ?: -1) <= 0) {
            content = bean?.conditiondesc ?: ""
            builder.append(content)
            builder.setSpan(AbsoluteSizeSpan(UiUtil.sp2px(view.context, 22.0f)), 0, content.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
            //转为加粗字体
            builder.setSpan(StyleSpan(Typeface.BOLD), 0, content.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        }
        builder.setSpan(colorSpan, 0, content.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        view.text = builder
    }

    /**
     * 设置领取优惠劵的来源，
     * 如果来自扫码场景，决定是否显示引导领取更多大额劵的引导
     */
    fun setCouponSource(couponSource: Int? = -1) {
        this.couponSource = couponSource
    }

    fun setData(bean: CouponNewCustomerItemBean?) {
        // A null bean or label falls to 1. A label outside 1 to 3 sets nothing, so a recycled row
        // keeps its previous text and background.
        when (bean?.label ?: 1) {
            1 -> {
                mLeftTopTips.text = mLeftTopTips.context.getString(R.string.home_new_customer_coupon_dialog_label_1)
                mLeftTopTips.setBackgroundResource(R.drawable.bg_new_customer_coupon_left_top_tips_normal)
            }
            2 -> {
                mLeftTopTips.text = mLeftTopTips.context.getString(R.string.home_new_customer_coupon_dialog_label_2)
                mLeftTopTips.setBackgroundResource(R.drawable.bg_new_customer_coupon_left_top_tips_deliver)
            }
            3 -> {
                mLeftTopTips.text = mLeftTopTips.context.getString(R.string.home_new_customer_coupon_dialog_label_3)
                mLeftTopTips.setBackgroundResource(R.drawable.bg_new_customer_coupon_left_top_tips_shop)
            }
        }

        bindCouponText(bean, mCouponContent)
        mCouponTitle.text = bean?.shoprealm ?: ""
        val formatTemplate = mCouponDate.context.getString(R.string.home_new_customer_coupon_dialog_date)
        // The template receives the start date, then the expiry date, each blank when missing.
        val showDate = String.format(formatTemplate, bean?.date ?: "", bean?.expireddate ?: "")
        mCouponDate.text = showDate
        // The hint shows only when actionurl is non-empty and the source equals the scan constant.
        // Every other path hides it explicitly, so recycled rows never keep a stale hint.
        if (!TextUtils.isEmpty(bean?.actionurl)) {
            if (couponSource == CouponNewCustomerDialog.COUPON_SOURCE_SCAN) {
                ViewVisibilityUtil.show(mCouponaction)
            } else {
                ViewVisibilityUtil.hide(mCouponaction)
            }
        } else {
            ViewVisibilityUtil.hide(mCouponaction)
        }
        // The lambda captures this bean, so a tap reports the item bound last. With a null
        // listener the tap does nothing.
        ViewVisibilityUtil.setOnClickListener(mItemView) {
            mCustomerCouponListener?.itemClick(bean)
        }
    }

    fun setOnItemClickListener(mItemListener: CustomerCouponItemClickListener) {
        mCustomerCouponListener = mItemListener
    }

    /**
     * Receives the bound bean, which may be null.
     */
    interface CustomerCouponItemClickListener {
        fun itemClick(bean: CouponNewCustomerItemBean?)
    }

}
