/*
 * Binds a CouponMineDataBean onto the views of a CouponViewHolder for one coupon list row.
 * setCouponsData is the entry point: it sets the header, name and date range, then calls
 * handleCouponContent to build the styled amount and condition text and bindMoreMessages to fill
 * the expandable detail rows. After that it chooses the status stamp, the QR or shop icon, the
 * action hint and the label. The bean's isUseful flag drives most colors and visibilities, and its
 * isMore flag holds the expanded state that the couponline click flips. Clicks are forwarded with
 * the bean and position to the CouponViewholderImp passed in.
 */
package cn.dalvotix.hyd.lib.style.coupon

import android.content.Context
import android.graphics.Typeface
import android.support.v4.content.ContextCompat
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.TypedValue
import android.view.View
import android.widget.TextView

import cn.dalvotix.hyd.appframe.R
import cn.dalvotix.hyd.lib.style.UiUtil
import cn.dalvotix.hyd.lib.style.tempmodel.coupon.CouponMineDataBean
import cn.zenviro.android.sutils.view.TextViewUtil
import cn.zenviro.android.sutils.view.ViewVisibilityUtil

/**
 * Open, with protected members, so a subclass can call handleCouponContent or read the listener
 * and couponStatus directly.
 */
open class CouponViewPresenter(imp: CouponViewholderImp, context: Context) {

    protected val couponViewholderImp: CouponViewholderImp = imp
    protected var couponStatus: String = ""
    /**
     * Every resource lookup, dp and sp conversion and detail TextView in this class goes through
     * this context.
     */
    val mContext: Context = context
    var pendingcount: Int = 0

    companion object {


        /**
         * 直降
         */
        const val CATALOG_TYPE_CASH: Int = 1
        /**
         * 包邮
         */
        const val CATALOG_TYPE_FREIGHT_FREE: Int = 2
        /**
         * 代金券
         */
        const val CATALOG_TYPE_CASH_REDUCTION: Int = 3


        /**
         * 领取方式标签通用
         */
        const val LABLE_GENERAL: Int = 1
        /**
         * 领取方式标签配送单
         */
        const val LABLE_DELIVERY: Int = 2
        /**
         * 领取方式标签门店券码
         */
        const val LABLE_SHOP: Int = 3
        /**
         * 领取方式标签微信保存
         */
        const val LABLE_WECHAT: Int = 4

        /**
         * 在线标志
         */
        val FLAG_ONLINE: Int = 1
        /**
         * 线下标志
         */
        val FLAG_OFFLINE: Int = 2

        /**
         * 优惠券类型-未使用
         */
        val HISTORY_TYPE_UNUSED: Int = 1
        /**
         * 优惠券类型-已使用
         */
        val HISTORY_TYPE_USED: Int = 2
        /**
         * 优惠券类型-已过期
         */
        val HISTORY_TYPE_EXPIRED: Int = 3
    }

    /**
     * Builds one 12sp row for the expandable detail area. The gray invalid color is used only when
     * isUseful is explicitly false, so a null bean falls into the black_a54 branch. Every row gets
     * 3dp of bottom padding.
     */
    private fun createMoreMessageView(bean: CouponMineDataBean?, isScopeRow: Boolean? = false): TextView {

        val view = TextView(mContext)
        if (bean?.isUseful == false) {
            TextViewUtil.setTextColor(view, ContextCompat.getColor(mContext, R.color.coupon_promotion_invalid_right_font_color))
        } else {
            TextViewUtil.setTextColor(view, ContextCompat.getColor(mContext, R.color.black_a54))
        }
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        // isScopeRow is nullable, so null is treated as false. With true, the row also gets 3dp of top
        // padding; only the scope row passes true.
        if (true == isScopeRow) {
            view.setPadding(0, UiUtil.dip2px(mContext, 3f), 0, UiUtil.dip2px(mContext, 3f))
        } else {
            view.setPadding(0, 0, 0, UiUtil.dip2px(mContext, 3f))
        }
        return view

    }

    /**
     * Fills the shop realm line, the expand arrow and the detail rows. The arrow appears when any
     * of shoprealm, descriptions or offlinecode has content. The detail layout is expanded or
     * collapsed from the bean's isMore flag rather than from any view state.
     */
    private fun bindMoreMessages(bean: CouponMineDataBean?, holder: CouponViewHolder?) {
        // An empty or null shoprealm clears the text before hiding the view, so no text from a
        // previous bind remains.
        if (!TextUtils.isEmpty(bean?.shoprealm)) {
            holder?.realm?.let {
                ViewVisibilityUtil.show(it)
            }
            holder?.realm?.setText(mContext.getString(R.string.coupon_item_moremessage, bean?.shoprealm))
        } else {
            holder?.realm?.setText("")
            holder?.realm?.let {
                ViewVisibilityUtil.gone(it)
            }
        }

        // A non-null but empty descriptions list counts as absent, so on its own it does not show
        // the arrow.
        var isexistdescription = false
        if (null != bean?.descriptions && bean.descriptions.size > 0) {
            isexistdescription = true;
        }

        var isOfflineCodeExist = false
        if (!TextUtils.isEmpty(bean?.offlinecode)) {
            isOfflineCodeExist = true;
        }

        //无描述、线下券码和门店范围时隐藏更多
        if (!isexistdescription && !isOfflineCodeExist && TextUtils.isEmpty(bean?.shoprealm)) {
            holder?.more?.let {
                ViewVisibilityUtil.gone(it)
            }
        } else {
            holder?.more?.let {
                ViewVisibilityUtil.show(it)
            }
        }

        // isMore is flipped by the couponline click listener in setCouponsData; the arrow and
        // layout here only change when this method runs again for the bean.
        if (true == bean?.isMore) {
            holder?.more?.setImageResource(R.drawable.arrow_up)
            holder?.moreMessgeLayout?.let {
                ViewVisibilityUtil.show(it)
            }
        } else {
            holder?.more?.setImageResource(R.drawable.qr_arrow_down)
            holder?.moreMessgeLayout?.setVisibility(View.GONE)
        }

        // Clears rows from any earlier bind of this holder; without it each rebind would append
        // another copy of the scope, descriptions and code. Rows are rebuilt even when collapsed,
        // so they are ready once isMore turns true.
        holder?.moreMessgeLayout?.removeAllViews()
        //add scope
        if (!TextUtils.isEmpty(bean?.scope)) {
            // Rows are added in a fixed order: scope first, then one row per description in list
            // order, then the offline code.
            val more_message_scope = createMoreMessageView(bean, true)
            more_message_scope.text = mContext.getString(R.string.coupon_item_moremessage, bean?.scope)
            holder?.moreMessgeLayout?.addView(more_message_scope)
        }

        //add description list
        bean?.descriptions?.forEach {
            val more_message = createMoreMessageView(bean)
            more_message.text = mContext.getString(R.string.coupon_item_moremessage, it)
            holder?.moreMessgeLayout?.addView(more_message)
        }


        // The offline code row uses its own format string, offline_code_num, unlike the other
        // rows.
        if (isOfflineCodeExist) {
            val more_message_code = createMoreMessageView(bean)
            val num = bean?.offlinecode
            more_message_code.text = mContext.getString(R.string.offline_code_num, num)
            holder?.moreMessgeLayout?.addView(more_message_code)
        }
    }

    /**
     * Builds the large styled text in couponContent and picks one of three layouts. When a
     * subtitle exists, conditiondesc sits over the subtitle. When the amount is positive, the
     * amount sits over conditiondesc. When the amount is negative, conditiondesc stands alone.
     */
    protected fun handleCouponContent(bean: CouponMineDataBean?, holder: CouponViewHolder?) {
        val builder = SpannableStringBuilder()

        val textColor: Int
        // A null bean or null isUseful gets the invalid color here, the reverse of
        // createMoreMessageView, where only an explicit false does.
        if (bean?.isUseful == true) {
            textColor = ContextCompat.getColor(mContext, R.color.coupon_promotion_right_font_color)
        } else {
            textColor = ContextCompat.getColor(mContext, R.color.coupon_promotion_invalid_right_font_color)
        }

        val foreground = ForegroundColorSpan(textColor)
        // Stays empty when there is no subtitle and the amount is zero or null, since no branch
        // matches; the spans then cover 0 to 0 and couponContent shows empty text.
        var content = ""
        if (!TextUtils.isEmpty(bean?.subtitle)) {
            //conditiondesc subtitle
            content = "${bean?.conditiondesc}\n${bean?.subtitle}"
            builder.append(content)
            val bigSpanSize = AbsoluteSizeSpan(UiUtil.sp2px(mContext, 22f))
            // Example: a conditiondesc of length 4 and a subtitle of length 3 give content of
            // length 8. Indices 0 to 3 get 22sp bold, and indices 4 to 7, the newline plus the
            // subtitle, get 15sp from the span below.
            builder.setSpan(bigSpanSize, 0, bean?.conditiondesc?.length ?: 0, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)

            val bold = StyleSpan(Typeface.BOLD)
            builder.setSpan(bold, 0, bean?.conditiondesc?.length ?: 0, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)

            val smallSpanSize = AbsoluteSizeSpan(UiUtil.sp2px(mContext, 15f))
            builder.setSpan(smallSpanSize, bean?.conditiondesc?.length ?: 1, content.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)

        } else if (TextUtils.isEmpty(bean?.subtitle) && (bean?.amount ?: 0) > 0) {

            //amount conditiondesc
            val amount = UiUtil.centToYuanDeleteZeroUnitString(mContext, bean?.amount ?: 0)
            // Example with a 3-character amount string: index 0 gets 17sp, indices 1 and 2 get
            // 32sp bold, index 3 is the newline, which no size span covers, and indices 4 onward,
            // the conditiondesc, get 15sp.
            content = "$amount\n${bean?.conditiondesc}"
            builder.append(content)
            val bigSpanSize1 = AbsoluteSizeSpan(UiUtil.sp2px(mContext, 17f))
            builder.setSpan(bigSpanSize1, 0, 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
            val bigSpanSize = AbsoluteSizeSpan(UiUtil.sp2px(mContext, 32f))
            builder.setSpan(bigSpanSize, 1, amount.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)

            val bold = StyleSpan(Typeface.BOLD)
            builder.setSpan(bold, 1, amount.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)


            val smallSpanSize = AbsoluteSizeSpan(UiUtil.sp2px(mContext, 15f))
            builder.setSpan(smallSpanSize, amount.length + 1, content.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)

        } else if (TextUtils.isEmpty(bean?.subtitle) && (bean?.amount ?: 0) < 0) {
            //conditiondesc
            content = bean?.conditiondesc ?: ""
            // Only reached for a negative amount with no subtitle; the whole conditiondesc is 22sp
            // bold.
            builder.append(content)
            val bigSpanSize = AbsoluteSizeSpan(UiUtil.sp2px(mContext, 22f))
            builder.setSpan(bigSpanSize, 0, content.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
            val bold = StyleSpan(Typeface.BOLD)
            builder.setSpan(bold, 0, content.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        }

        // Applied last over the full content so every layout gets the valid or invalid color; the
        // earlier spans set only size and weight.
        builder.setSpan(foreground, 0, content.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        holder?.couponContent?.setText(builder)
    }

    /**
     * Entry point for one row. position is not used for layout here; it is only passed back
     * through the click callbacks. The color block near the end overrides text colors on name,
     * expireddate and realm after their text and visibility are set.
     */
    fun setCouponsData(holder: CouponViewHolder?, bean: CouponMineDataBean?, position: Int) {
        // The unavailable header shows only when the bean is flagged isFirst and isUseful is
        // false; bean is smart-cast to non-null after the isFirst check.
        if (bean?.isFirst == true && bean.isUseful == false) {
            holder?.mUnAvailableLayout?.let {
                ViewVisibilityUtil.show(it)
            }
        } else {
            holder?.mUnAvailableLayout?.let {
                ViewVisibilityUtil.gone(it)
            }
        }

        val realm = bean?.realm
        if (!TextUtils.isEmpty(realm)) {
            holder?.name?.let {
                ViewVisibilityUtil.show(it)
            }
            holder?.name?.setText(realm)
        } else {
            holder?.name?.setText("")
            holder?.name?.let {
                ViewVisibilityUtil.gone(it)
            }
        }

        //bean?.date bean?.expireddate 均为空时隐藏
        if (TextUtils.isEmpty(bean?.date) && TextUtils.isEmpty(bean?.expireddate)) {
            holder?.expireddate?.let {
                ViewVisibilityUtil.gone(it)
            }
        } else {
            holder?.expireddate?.let {
                ViewVisibilityUtil.show(it)
            }
            // Either side may be missing and becomes empty: with only date set, the text is that
            // date, a space, an em dash and a trailing space.
            holder?.expireddate?.let { it.setText("${bean?.date ?: ""} \u2014 ${bean?.expireddate ?: ""}") }
        }

        // Content and detail rows are built before the status and icon logic, which neither reads
        // nor changes them.
        handleCouponContent(bean, holder)

        bindMoreMessages(bean, holder)


        // For unusable coupons, bean.status picks the stamp. Unused hides both select and stamp,
        // expired and used show their own stamp image, and any other value hides both like unused.
        if (bean?.isUseful == false) {
            val status = bean.status
            // Clears the member badge background that the usable branch may have set on this
            // holder in an earlier bind.
            holder?.historySelect?.setBackgroundResource(0)
            if (status == HISTORY_TYPE_UNUSED) {
                holder?.select?.let {
                    ViewVisibilityUtil.gone(it)
                }
                holder?.historySelect?.let {
                    ViewVisibilityUtil.gone(it);
                }
            } else if (status == HISTORY_TYPE_EXPIRED) {
                // INVISIBLE rather than GONE keeps the select control's space in the layout while
                // the stamp is shown.
                holder?.select?.visibility = View.INVISIBLE
                holder?.historySelect?.setImageResource(R.drawable.coupon_out_of_date)
                holder?.historySelect?.let {
                    ViewVisibilityUtil.show(it);
                }
            } else if (status == HISTORY_TYPE_USED) {
                holder?.select?.visibility = View.INVISIBLE
                holder?.historySelect?.setImageResource(R.drawable.coupon_have_been_used)
                holder?.historySelect?.let {
                    ViewVisibilityUtil.show(it)
                }
            } else {
                //未知的状态
                holder?.select?.let {
                    ViewVisibilityUtil.gone(it)
                }
                holder?.historySelect?.let {
                    ViewVisibilityUtil.gone(it)
                }
            }
        } else if (bean?.isUseful == true) {

            //有效期优惠券不需要显示选择控件
            holder?.select?.let {
                ViewVisibilityUtil.gone(it)
            }
            // Usable coupons show the member badge as historySelect's background only when
            // minmemberlevel is 1; 0 and every other value hide it.
            if (bean.minmemberlevel == 1) {
                holder?.historySelect?.let {
                    ViewVisibilityUtil.show(it);
                }
                holder?.historySelect?.setBackgroundResource(R.drawable.ic_coupon_center_member)
            } else if (bean.minmemberlevel == 0) {
                holder?.historySelect?.let {
                    ViewVisibilityUtil.gone(it);
                }
            } else {
                holder?.historySelect?.let {
                    ViewVisibilityUtil.gone(it);
                }
            }
        } else {
            //未知的状态
            holder?.select?.let {
                ViewVisibilityUtil.gone(it)
            }
        }

        // Icon and hint priority: an offline code with usescenario FLAG_OFFLINE wins, then a
        // non-empty qrcode. Only when neither applies is the action hint considered. Both icon
        // cases hide the hint.
        if (!TextUtils.isEmpty(bean?.offlinecode) && bean?.usescenario == FLAG_OFFLINE) {
            holder?.actionHint?.visibility = View.INVISIBLE

            // Resizes the shared qrIcon view to 45x20dp for the shop badge, while the qrcode
            // branch sets it to 40x40dp, so each bind sets the size its case needs.
            val layoutParams = holder?.qrIcon?.getLayoutParams()
            layoutParams?.width = UiUtil.dip2px(mContext, 45f)
            layoutParams?.height = UiUtil.dip2px(mContext, 20f)
            holder?.qrIcon?.setLayoutParams(layoutParams)
            holder?.qrIcon?.setBackgroundResource(R.drawable.ic_shop_private)

            // bean is non-null here because usescenario could only equal FLAG_OFFLINE on a
            // non-null bean. Unusable coupons keep the icon's space but hide it.
            if (bean.isUseful) {
                holder?.qrIcon?.let {
                    ViewVisibilityUtil.show(it)
                }
            } else {
                holder?.qrIcon?.visibility = View.INVISIBLE
            }

        } else if (!TextUtils.isEmpty(bean?.qrcode)) {
            holder?.actionHint?.visibility = View.INVISIBLE

            val layoutParams = holder?.qrIcon?.getLayoutParams()
            layoutParams?.width = UiUtil.dip2px(mContext, 40f)
            layoutParams?.height = UiUtil.dip2px(mContext, 40f)
            holder?.qrIcon?.setLayoutParams(layoutParams)
            holder?.qrIcon?.setBackgroundResource(R.drawable.ic_coupon_qrconer)

            if (bean?.isUseful == true) {
                holder?.qrIcon?.let {
                    ViewVisibilityUtil.show(it)
                }
            } else {
                holder?.qrIcon?.visibility = View.INVISIBLE
            }
        } else {
            // With neither an offline code nor a QR code, the icon is removed from the layout and
            // only the hint may show.
            holder?.qrIcon?.let {
                ViewVisibilityUtil.gone(it)
            }

            if (!TextUtils.isEmpty(bean?.actionurl)) {
                // A URL starting with this fixed prefix, built from two string resources, never
                // shows the hint.
                if (bean?.actionurl?.startsWith("myyh://yhlife.com/show/native" + mContext.getString(R.string.coupon_center_question) + "name" + mContext.getString(R.string.coupon_center_home)) == true) {
                    holder?.actionHint?.visibility = View.INVISIBLE
                } else {
                    // Other URLs show useprompt only for usable coupons; a null or empty useprompt
                    // is set as an empty string, so the hint from a previous bind does not remain.
                    if (bean?.isUseful == true) {
                        //展示使用提示
                        holder?.actionHint?.let {
                            ViewVisibilityUtil.show(it)
                        }
                        val useprompt = bean?.useprompt
                        holder?.actionHint?.text = if (TextUtils.isEmpty(useprompt)) "" else useprompt
                    } else {
                        holder?.actionHint?.visibility = View.INVISIBLE
                    }
                }
            } else {
                holder?.actionHint?.visibility = View.INVISIBLE
            }
        }

        //优惠券通用标签
        if (bean?.isUseful == false) {
            // Unusable coupons get gray text and the gray label background; a null bean or null
            // isUseful falls to the normal colors in the else branch.
            holder?.name?.setTextColor(ContextCompat.getColor(mContext, R.color.coupon_promotion_invalid_right_font_color))
            holder?.expireddate?.setTextColor(ContextCompat.getColor(mContext, R.color.coupon_promotion_invalid_right_font_color))
            holder?.realm?.setTextColor(ContextCompat.getColor(mContext, R.color.coupon_promotion_invalid_right_font_color))
            holder?.tvLable?.setBackgroundResource(R.drawable.coupon_label_gary)
            holder?.tvLable?.setTextColor(ContextCompat.getColor(mContext, R.color.black_a26))
        } else {
            holder?.name?.setTextColor(ContextCompat.getColor(mContext, R.color.black_a87))
            holder?.expireddate?.setTextColor(ContextCompat.getColor(mContext, R.color.black_a26))
            holder?.realm?.setTextColor(ContextCompat.getColor(mContext, R.color.black_a87))
            holder?.tvLable?.setBackgroundResource(R.drawable.coupon_label_orange)
            holder?.tvLable?.setTextColor(ContextCompat.getColor(mContext, R.color.base_color))
        }

        // Shown first and hidden again only when label matches none of the four LABLE values.
        holder?.tvLable?.let {
            ViewVisibilityUtil.show(it)
        }

        if (bean?.label == LABLE_GENERAL) {
            holder?.tvLable?.setText(mContext.getString(R.string.coupon_lable_text_generel))
        } else if (bean?.label == LABLE_DELIVERY) {
            holder?.tvLable?.setText(mContext.getString(R.string.coupon_lable_text_delivery))
        } else if (bean?.label == LABLE_SHOP) {
            holder?.tvLable?.setText(mContext.getString(R.string.coupon_lable_text_shop))
        } else if (bean?.label == LABLE_WECHAT) {
            holder?.tvLable?.setText(mContext.getString(R.string.coupon_lable_text_wechat))
        } else {
            holder?.tvLable?.let {
                ViewVisibilityUtil.gone(it)
            }
        }

        // Toggles the bean's expanded flag before notifying the listener: null or false becomes
        // true, and true becomes false. The detail area updates only when this row is bound again.
        holder?.couponline?.setOnClickListener {
            bean?.isMore = bean?.isMore != true
            couponViewholderImp.onCouponlineClick(bean, position)
        }
        // Each listener captures this call's bean and position, replacing any listener set by an
        // earlier bind of the holder.
        holder?.gotoCouponClick?.setOnClickListener {
            couponViewholderImp.gotoCouponClick(bean, position)
        }

        holder?.couponTop?.setOnClickListener {
            couponViewholderImp.couponTopClick(bean, position)
        }
    }


}
