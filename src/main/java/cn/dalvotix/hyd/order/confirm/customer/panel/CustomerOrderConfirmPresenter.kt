/*
 * Fills the payment-detail card of the customer order confirmation screen from a confirmation
 * model, with rows for coupons, free delivery, points, balance or gift card, and invoice. update
 * stores the new models, swapping null for empty ones, and re-applies a locally chosen invoice. It
 * then runs the five bind steps, sets the card's visibility from three of the rows, and installs
 * the click listeners. The three toggles are kept as 0/1 ints. Each bind step seeds its toggle
 * from the model, and each checkbox tap flips it and calls confirmView.reloadOrder(), so the owner
 * reads them through the getters. The context must be an OrderConfirmActivity, because bindCoupon
 * and the points help dialog cast it.
 */
package cn.dalvotix.hyd.order.confirm.customer.panel

import android.content.Context
import android.content.Intent
import android.support.v4.content.ContextCompat
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import cn.dalvotix.hyd.R
import cn.dalvotix.hyd.lib.style.UiUtil
import cn.dalvotix.hyd.lib.style.tempmodel.coupon.CouponMineBean
import cn.dalvotix.hyd.lib.style.tempmodel.coupon.CouponMineDataBean
import cn.dalvotix.hyd.lib.style.tempmodel.ordermodel.CustomerBuyGoodsConfirmModel
import cn.dalvotix.hyd.lib.style.tempmodel.ordermodel.CustomerBuyGoodsModel
import cn.dalvotix.hyd.lib.style.tempmodel.ordermodel.InvoiceModel
import cn.dalvotix.hyd.lib.style.widget.SmoothCheckBox
import cn.dalvotix.hyd.lib.utils.address.YHPreference
import cn.dalvotix.hyd.lib.utils.track.BuriedPointUtil
import cn.dalvotix.hyd.lib.utils.util.SessionKey
import cn.dalvotix.hyd.lib.utils.util.YHSession
import cn.dalvotix.hyd.middleware.order.CouponItem
import cn.dalvotix.hyd.middleware.order.OrderNavigator
import cn.dalvotix.hyd.middleware.qrbuy.BagMessageDialog
import cn.dalvotix.hyd.order.confirm.OrderConfirmActivity
import cn.dalvotix.hyd.order.confirm.customer.contract.CustomerConfirmView
import cn.dalvotix.hyd.order.event.InvoiceEvent
import cn.zenviro.android.coreui.widget.IconFont
import cn.zenviro.android.sutils.view.TextViewUtil
import cn.zenviro.android.sutils.view.ViewVisibilityUtil
import com.google.gson.Gson
import org.jetbrains.anko.startActivity

/**
 * Views are looked up by id on every bind rather than cached, so contentView must contain every
 * row id used below.
 */
class CustomerOrderConfirmPresenter(val contentView: View, val context: Context,
                                    val confirmView: CustomerConfirmView) {

    /**
     * Replaced as a whole by each update; never null after the first update, because null input
     * becomes a fresh model.
     */
    var confirmModel = CustomerBuyGoodsConfirmModel()
        private set
    /**
     * Used here only to be serialized into the coupon screen's intent when the coupon row is
     * tapped.
     */
    var goodsModel = CustomerBuyGoodsModel()
        private set

    /**
     * Holds the message and the available-coupon count shown in the coupon row; it is never
     * exposed outside this class.
     */
    private val couponSummary = CouponItem()
    /**
     * One instance is reused across updates and handed both to the activity and, as JSON, to the
     * coupon screen.
     */
    val couponBean = CouponMineBean()

    /**
     * The defaults hold only until a bind step seeds these from the model. A bind step whose row
     * is hidden leaves its option unchanged. In every row, 1 shows as checked.
     */
    private var freePostOption = 1
    private var creditsOption = 0
    private var balancePayOption = 1

    var invoiceModel = InvoiceModel()
        private set
    /**
     * Set on the first usable InvoiceEvent and never cleared here. From then on, each update puts
     * invoiceModel back into the incoming model before the invoice row is bound.
     */
    private var invoiceUpdated: Boolean = false

    /**
     * Copies the coupon lists into couponBean and marks the chosen coupon. It then styles
     * coupon_message in up to three passes, each overriding the one before: default, "none", then
     * badge. Finally it passes couponBean to the activity.
     */
    private fun bindCoupon() {
        // The copy runs when either list has entries. A model with only unavailable coupons still
        // fills couponBean, with an available count of 0.
        if ((confirmModel.availablecoupons != null && !confirmModel.availablecoupons.isEmpty())
                || (confirmModel.unavailablecoupons != null && !confirmModel.unavailablecoupons.isEmpty())) {
            couponSummary.message = confirmModel.selectedcouponsmsg

            // Counts available coupons only. For example, 2 available and 3 unavailable give 2
            // here, but 5 for couponBean.count below.
            couponSummary.count = 0
            if (confirmModel.availablecoupons != null)
                couponSummary.count += confirmModel.availablecoupons.size

            couponBean.available = confirmModel.availablecoupons

            // Only the first code in selectedcoupons is matched. The loop stops at the first
            // available coupon with that code and sets selected to 1 on it. It does not clear
            // selected on the others.
            if (confirmModel.selectedcoupons != null && !confirmModel.selectedcoupons.isEmpty() && couponBean.available != null && !couponBean.available.isEmpty()) {
                for (coupon: CouponMineDataBean in couponBean.available) {
                    if (confirmModel.selectedcoupons.get(0) == coupon.code) {
                        coupon.selected = 1
                        break
                    }
                }
            }

            couponBean.unavailable = confirmModel.unavailablecoupons
            couponBean.count = 0
            if (confirmModel.availablecoupons != null)
                couponBean.count += confirmModel.availablecoupons.size
            if (confirmModel.unavailablecoupons != null)
                couponBean.count += confirmModel.unavailablecoupons.size

            couponBean.maxcouponsnum = confirmModel.maxcouponsnum
            couponBean.availablecouponshint = confirmModel.availablecouponshint
            couponBean.availablecouponscombinetoast = confirmModel.availablecouponscombinetoast
            couponBean.availablecouponsswitchtoast = confirmModel.availablecouponsswitchtoast

        }

        // Resets the default style before the branches below change background, colour and size.
        // Without it, the badge style from an earlier update would stay on a later one.
        contentView.findViewById<TextView>(R.id.coupon_message).setBackgroundResource(R.color.white)
        contentView.findViewById<TextView>(R.id.coupon_message).setTextColor(ContextCompat.getColor(context, R.color.base_color))
        contentView.findViewById<TextView>(R.id.coupon_message).textSize = 14f

        if (!TextUtils.isEmpty(couponSummary.message))
            contentView.findViewById<TextView>(R.id.coupon_message).text = couponSummary.message

        // With no available coupon, the none text in black_a26 replaces any server message set
        // just above.
        if (couponSummary.count > 0) {
            contentView.findViewById<TextView>(R.id.coupon_canuse_count).text = context.getString(R.string.order_use_coupon_valid, couponSummary.count)
        } else {
            contentView.findViewById<TextView>(R.id.coupon_message).text = context.getString(R.string.order_use_coupon_none)
            contentView.findViewById<TextView>(R.id.coupon_message).setBackgroundResource(R.color.white)
            contentView.findViewById<TextView>(R.id.coupon_message).setTextColor(ContextCompat.getColor(context, R.color.black_a26))
            contentView.findViewById<TextView>(R.id.coupon_message).textSize = 14f

        }
        // Example: an empty message with 3 available coupons puts the valid_msg text, formatted
        // with 3, into coupon_message. It empties the count view and shows white 12sp text on the
        // badge background.
        if (TextUtils.isEmpty(couponSummary.message) && couponSummary.count > 0) {
            //兼容可用优惠券两种情况（优先使用),判断条件为消息为空，并且数量大于0，
            contentView.findViewById<TextView>(R.id.coupon_message).text = context.getString(R.string.order_use_coupon_valid_msg, couponSummary.count)
            contentView.findViewById<TextView>(R.id.coupon_canuse_count).text = ""
            contentView.findViewById<TextView>(R.id.coupon_message).setBackgroundResource(R.drawable.bg_order_confirm_coupon_canuse)
            contentView.findViewById<TextView>(R.id.coupon_message).setTextColor(ContextCompat.getColor(context, R.color.white))
            contentView.findViewById<TextView>(R.id.coupon_message).textSize = 12f
        }


        // Row visibility depends only on whether either list has entries, not on the count or the
        // message.
        if ((confirmModel.availablecoupons != null && !confirmModel.availablecoupons.isEmpty())
                || (confirmModel.unavailablecoupons != null && !confirmModel.unavailablecoupons.isEmpty())) {
            contentView.findViewById<RelativeLayout>(R.id.coupon_layout).visibility = View.VISIBLE
        } else {
            contentView.findViewById<RelativeLayout>(R.id.coupon_layout).visibility = View.GONE
        }

        (context as OrderConfirmActivity).setCouponInfo(couponBean)
    }

    /**
     * Shows the row only when freedeliverycount is above 0. freePostOption is seeded from
     * freedeliveryoption only in that case.
     */
    private fun bindFreePost() {
        if (confirmModel.freedeliverycount > 0) {
            ViewVisibilityUtil.show(contentView.findViewById<RelativeLayout>(R.id.freepsot_layout))

            contentView.findViewById<TextView>(R.id.free_post_msg).text = context.getString(R.string.orderconfirmfreepost_title)
            contentView.findViewById<TextView>(R.id.free_post_canuse_count).text = context.getString(R.string.orderconfirmfreepost_count,
                    confirmModel.freedeliverycount)

            freePostOption = confirmModel.freedeliveryoption

            if (freePostOption == 1) {
                // The null checks let a layout without this checkbox still bind the row's text.
                if(contentView.findViewById<SmoothCheckBox>(R.id.free_post_checked)!=null)
                    contentView.findViewById<SmoothCheckBox>(R.id.free_post_checked).setChecked(true, true)
                // A missing delivery amount falls back to 0 cents, so the reduce text still
                // formats, showing the yuan value of 0.
                val amountcent = confirmModel.deliveryamountinfo.amount ?: 0L

                val content = context.getString(R.string.orderconfirm_reduce, UiUtil.centToYuanIntegerNoUnitString(context, amountcent))
                val view = contentView.findViewById<TextView>(R.id.free_post_price_message)
                TextViewUtil.highlightText(view, content, 0, 2, ContextCompat.getColor(context, R.color.base_color), SCALE)

            } else {
                if(contentView.findViewById<SmoothCheckBox>(R.id.free_post_checked)!=null)
                    contentView.findViewById<SmoothCheckBox>(R.id.free_post_checked).setChecked(false, true)
                contentView.findViewById<TextView>(R.id.free_post_price_message).text = ""

            }

            ViewVisibilityUtil.show(contentView.findViewById(R.id.icon_freepost_help))
            // The help listener reads the seller id from the current shop preference at tap time,
            // not at bind time. It does nothing when the id is null or empty.
            ViewVisibilityUtil.setClickListener(contentView.findViewById(R.id.icon_freepost_help)) {

                val sellerId = YHPreference.getInstance().currentShopMsg?.sellerid
                if (sellerId != null && !TextUtils.isEmpty(sellerId)) {
                    OrderNavigator.navigate(context, sellerId, "8");
                }
            }

        } else {
            ViewVisibilityUtil.hide(contentView.findViewById<RelativeLayout>(R.id.freepsot_layout))

        }
    }

    /**
     * Shows the row only when availablepoints is above 0. Any pointpayoption other than 0 is
     * treated as checked and colours the price in base_color. A value of 0 leaves it black_a87.
     */
    private fun bindCredits() {
        if (confirmModel.availablepoints > 0) {
            ViewVisibilityUtil.show(contentView.findViewById<RelativeLayout>(R.id.credits_layout))

            contentView.findViewById<TextView>(R.id.credits_msg).text = context.getString(R.string.order_use_credit_count, confirmModel.availablepoints)
            creditsOption = confirmModel.pointpayoption

            // The yuan amount is built once from availablepointsamount, in cents, and shared by
            // both branches; only the colour differs.
            val pay = context.getString(R.string.order_use_credit_price, UiUtil.centToYuanString(context, confirmModel.availablepointsamount))
            if (creditsOption == 0) {
                if(contentView.findViewById<SmoothCheckBox>(R.id.credits_checked)!=null)
                    contentView.findViewById<SmoothCheckBox>(R.id.credits_checked).setChecked(false, true)
                TextViewUtil.setTextColor(contentView.findViewById(R.id.credits_price), ContextCompat.getColor(context, R.color.black_a87))
                TextViewUtil.highlightText(contentView.findViewById(R.id.credits_price), pay, 2, 3, ContextCompat.getColor(context, R.color.black_a87), SCALE)
            } else {
                if(contentView.findViewById<SmoothCheckBox>(R.id.credits_checked)!=null)
                    contentView.findViewById<SmoothCheckBox>(R.id.credits_checked).setChecked(true, true)

                TextViewUtil.setTextColor(contentView.findViewById(R.id.credits_price), ContextCompat.getColor(context, R.color.base_color))
                TextViewUtil.highlightText(contentView.findViewById(R.id.credits_price), pay, 2, 3, ContextCompat.getColor(context, R.color.base_color), SCALE)
            }

            ViewVisibilityUtil.show(contentView.findViewById<ImageView>(R.id.icon_credits_help))
            ViewVisibilityUtil.setClickListener(contentView.findViewById<ImageView>(R.id.icon_credits_help)) {
                // The dialog text comes from the confirmModel current at tap time, since the
                // lambda reads the property rather than a copy. It is anchored to the activity's
                // decor view.
                BagMessageDialog(context, context.getString(R.string.orderconfirm_availablepointsmsg_tips), confirmModel.availablepointsmsg)
                        .apply {
                            initView()
                            show((this@CustomerOrderConfirmPresenter.context as OrderConfirmActivity).window.decorView)
                        }
            }
        } else {
            ViewVisibilityUtil.hide(contentView.findViewById<RelativeLayout>(R.id.credits_layout))

        }
    }

    /**
     * Runs only when availablebalance is above 0. The flag picks the row label. Any value other
     * than the three constants hides the row again, yet the price and checkbox below are still
     * filled.
     */
    private fun bindBalancePay() {

        if (confirmModel.availablebalance > 0) {
            ViewVisibilityUtil.show(contentView.findViewById<RelativeLayout>(R.id.balancepay_layout))

            // The total line is the label string followed by totalbalance converted from cents
            // without a unit.
            val total = context.getString(R.string.orderconfirm_pay_balance_total) + UiUtil.centToYuanNoUnitString(context, confirmModel.totalbalance)
            TextViewUtil.highlightText(contentView.findViewById(R.id.total_balance), total, 4, 5, ContextCompat.getColor(context, R.color.black_a26), SCALE)

            //才用这个字段区别余额和礼品卡： 0（默认为余额），1（礼品卡），2（余额+礼品卡）
            if (confirmModel.isbalancegiftcardflag == BALANCEPAY) {
                contentView.findViewById<TextView>(R.id.balancepay_msg).text = context.getString(R.string.ordreconfirm_balancepay)
                contentView.findViewById<ImageView>(R.id.icon_balancepay_help).visibility = View.VISIBLE

            } else if (confirmModel.isbalancegiftcardflag == GIFTCARD) {
                contentView.findViewById<TextView>(R.id.balancepay_msg).text = context.getString(R.string.ordreconfirm_giftcard)
                contentView.findViewById<ImageView>(R.id.icon_balancepay_help).visibility = View.VISIBLE

            } else if (confirmModel.isbalancegiftcardflag == BALANCEANDGIFT) {
                contentView.findViewById<TextView>(R.id.balancepay_msg).text = context.getString(R.string.ordreconfirm_balancepay_andgift)
                contentView.findViewById<ImageView>(R.id.icon_balancepay_help).visibility = View.VISIBLE
            } else {
                ViewVisibilityUtil.hide(contentView.findViewById<RelativeLayout>(R.id.balancepay_layout))

            }

            val availableBalance = UiUtil.centToYuanString(context, confirmModel.availablebalance)

            TextViewUtil.highlightText(contentView.findViewById(R.id.blance_pay_price), availableBalance, 0, 1, ContextCompat.getColor(context, R.color.black_a87), SCALE)

            balancePayOption = confirmModel.balancepayoption

            // The non-null assertion makes this checkbox required: a layout without
            // balancepay_checked throws here. The free post and points rows skip theirs instead.
            contentView.findViewById<SmoothCheckBox>(R.id.balancepay_checked)!!.setChecked(balancePayOption == 1)

        } else {
            ViewVisibilityUtil.hide(contentView.findViewById<RelativeLayout>(R.id.balancepay_layout))

        }

        // Installed even when the balance row is hidden. Unlike the other help icons, it takes the
        // seller id from confirmModel rather than the shop preference.
        ViewVisibilityUtil.setClickListener(contentView.findViewById<ImageView>(R.id.icon_balancepay_help)) {
            if (confirmModel == null) return@setClickListener
            OrderNavigator.navigate(context, confirmModel.sellerid, "10");
        }
    }

    /**
     * With no invoice in the model, the row is hidden and invoiceModel keeps its previous value.
     * Otherwise showflag 0 hides the row and any other value shows it.
     */
    private fun bindInvoice() {
        if (confirmModel.invoicenotersp != null ) {
            invoiceModel = confirmModel.invoicenotersp
            if (invoiceModel != null) {
                if (invoiceModel.showflag == 0) {
                    ViewVisibilityUtil.hide(contentView.findViewById<RelativeLayout>(R.id.invoice_layout))
                }else{
                    ViewVisibilityUtil.show(contentView.findViewById<RelativeLayout>(R.id.invoice_layout))
                    if (!TextUtils.isEmpty(invoiceModel.invoicecontentname)) {
                        // The displayed value becomes "content-payer" only when a content name is
                        // present; otherwise the model's existing value is used.
                        invoiceModel.setInvoiceValue(invoiceModel.invoicecontentname + "-" + invoiceModel.payername)
                    }
                    // A total payment of 0 shows the pay notice instead of the invoice value.
                    if (confirmModel.totalpayment == 0 ) {
                        contentView.findViewById<TextView>(R.id.invoice_message).text = context.getString(R.string.orderconfirm_invoice_paynotice)
                    } else {
                        contentView.findViewById<TextView>(R.id.invoice_message).text = invoiceModel.getInvoiceValue()
                        var invoice = invoiceModel.getInvoiceValue()
                        // Long values are cut to 11 characters plus "...". For example, a
                        // 14-character value shows as its first 11 characters followed by the
                        // dots, 14 characters in all.
                        if (invoice.length > 11) {
                            invoice = invoice.substring(0, 11) + "..."
                        }
                        contentView.findViewById<TextView>(R.id.invoice_message).text = invoice

                    }
                }

            }
            // Editing is offered only when there is something to pay and showflag is exactly 1. A
            // showflag of 2, say, shows the row but takes the else branch.
            if ( invoiceModel!=null && confirmModel.totalpayment > 0 && invoiceModel.showflag == 1) {
                ViewVisibilityUtil.show(contentView.findViewById<IconFont>(R.id.invoice_bravo_arrow))
                ViewVisibilityUtil.setClickListener(contentView.findViewById<RelativeLayout>(R.id.invoice_layout)) {
                    // Launches the invoice screen by class name, passing the current invoiceModel
                    // and EXTRA_HAS_INVOICE set to false.
                    context.startActivity(Intent().setClassName(context, "cn.dalvotix.hyd.order.invoice.InVoiceMessageActivity")
                            .putExtra("EXTRA_INVOICE_DATA", invoiceModel).putExtra("EXTRA_HAS_INVOICE", false))
                }
                ViewVisibilityUtil.hide(contentView.findViewById<ImageView>(R.id.icon_invoice_help))

            } else {
                // An empty listener replaces any navigation set by an earlier bind. The arrow is
                // made invisible rather than gone, so it keeps its space.
                ViewVisibilityUtil.setClickListener(contentView.findViewById<RelativeLayout>(R.id.invoice_layout)) {}

                ViewVisibilityUtil.show(contentView.findViewById<ImageView>(R.id.icon_invoice_help))
                ViewVisibilityUtil.makeInvisible(contentView.findViewById<IconFont>(R.id.invoice_bravo_arrow))
            }

            ViewVisibilityUtil.setClickListener(contentView.findViewById<ImageView>(R.id.icon_invoice_help)) {
                val sellerId = YHPreference.getInstance().currentShopMsg?.sellerid
                if (sellerId != null && !TextUtils.isEmpty(sellerId)) {
                    OrderNavigator.navigate(context, sellerId, "7");
                }
            }

        } else {
            ViewVisibilityUtil.hide(contentView.findViewById<RelativeLayout>(R.id.invoice_layout))
        }


    }

    /**
     * Null arguments become fresh models, so no bind step sees a null model. The card visibility
     * check must follow the binds because it reads the visibilities they just set.
     */
    fun update(confirm: CustomerBuyGoodsConfirmModel?, goods: CustomerBuyGoodsModel?) {

        confirmModel = confirm ?: CustomerBuyGoodsConfirmModel()
        goodsModel = goods ?: CustomerBuyGoodsModel()

        if (invoiceUpdated)
            // Without this, a reload would show the server's invoice instead of the one the user
            // picked.
            confirmModel.invoicenotersp = invoiceModel

        bindCoupon()
        bindFreePost()
        bindCredits()
        bindBalancePay()
        bindInvoice()

        // Only the coupon, free-delivery and credits rows decide whether the card is hidden; the
        // balance and invoice rows are not checked. The card is shown again once any of them is
        // visible.
        if (contentView.findViewById<RelativeLayout>(R.id.coupon_layout).visibility == View.GONE && contentView.findViewById<RelativeLayout>(R.id.freepsot_layout).visibility == View.GONE && contentView.findViewById<RelativeLayout>(R.id.credits_layout).visibility == View.GONE) {
            ViewVisibilityUtil.hide(contentView.findViewById(R.id.layout_customerorderconfirm_paydetail_cardview))

        } else {
            ViewVisibilityUtil.show(contentView.findViewById(R.id.layout_customerorderconfirm_paydetail_cardview))
        }
        // Listeners are installed again on every update; the lambdas read the presenter's fields
        // at tap time.
        bindClickListeners()

    }

    /**
     * Ignores a null event or an event without an invoice model. Unlike bindInvoice,
     * "content-payer" is used only when both payer and content names are non-empty; otherwise the
     * no_need text is used.
     */
    fun onInvoiceSelected(event: InvoiceEvent?) {
        if (event != null && event.invoiceModel != null) {
            invoiceUpdated = true
            confirmModel.invoicenotersp = event.invoiceModel
            invoiceModel = event.invoiceModel
            if(!TextUtils.isEmpty(confirmModel.invoicenotersp.payername)
                    && !TextUtils.isEmpty(confirmModel.invoicenotersp.invoicecontentname)){
                confirmModel.invoicenotersp.setInvoiceValue(confirmModel.invoicenotersp.invoicecontentname + "-" + confirmModel.invoicenotersp.payername)
            }else{
                confirmModel.invoicenotersp.setInvoiceValue(context.getString(R.string.no_need))

            }
            // The chosen invoice is also stored in the session under INVOICE_DATA. Only the
            // invoice row is rebound, not the whole card.
            YHSession.getSession().putAttribute(SessionKey.INVOICE_DATA, confirmModel.invoicenotersp)
            bindInvoice()
        }
    }

    /**
     * The setters change only the stored int. The checkbox is updated by the caller, as the click
     * listeners do.
     */
    fun setFreePostOption(shouldFreePost: Int) {
        freePostOption = shouldFreePost
    }

    fun setCreditsOption(creditsOption: Int) {
        this.creditsOption = creditsOption
    }

    fun setBalancePayOption(balancePayOption: Int) {
        this.balancePayOption = balancePayOption
    }

    fun getFreePostOption(): Int {
        return freePostOption
    }


    fun getCreditsOption(): Int {
        return creditsOption
    }


    fun getBalancePayOption(): Int {
        return balancePayOption
    }

    /**
     * The coupon row serializes couponBean and goodsModel with Gson at tap time, so the coupon
     * screen receives the state from the latest update.
     */
    fun bindClickListeners() {
        ViewVisibilityUtil.setClickListener(contentView.findViewById<RelativeLayout>(R.id.coupon_layout)) {
            val couponLinkIntent = Intent()
            couponLinkIntent.setClassName(context, "cn.dalvotix.hyd.coupon.mycoupon.OrderCouponActivity")

            couponLinkIntent.putExtra("FROM_DATA", Gson().toJson(couponBean))
            couponLinkIntent.putExtra("EXTRAT_ORDERDATA", Gson().toJson(goodsModel))
            context.startActivity(couponLinkIntent)

            BuriedPointUtil.getInstance().buttonClickTrack(context.getString(R.string.order_confirm_track_coupon_click))
        }

        ViewVisibilityUtil.setClickListener(contentView.findViewById<SmoothCheckBox>(R.id.free_post_checked)) {
            // The toggle flips between exactly 0 and 1, and the screen is then rebuilt through
            // confirmView.reloadOrder().
            if (getFreePostOption() == 1) {
                if(contentView.findViewById<SmoothCheckBox>(R.id.free_post_checked)!=null)
                    contentView.findViewById<SmoothCheckBox>(R.id.free_post_checked).setChecked(false, true)
                setFreePostOption(0)
            } else {
                if(contentView.findViewById<SmoothCheckBox>(R.id.free_post_checked)!=null)
                    contentView.findViewById<SmoothCheckBox>(R.id.free_post_checked).setChecked(true, true)
                setFreePostOption(1)
            }
            confirmView.reloadOrder()
            BuriedPointUtil.getInstance().buttonClickTrack(context.getString(R.string.order_confirm_track_free_post_click))

        }

        // Same flip as free post, but without the null check and without a tracking call. The
        // value holds only until the next update reseeds it, if the points row is shown.
        ViewVisibilityUtil.setClickListener(contentView.findViewById<SmoothCheckBox>(R.id.credits_checked)) {
            if (getCreditsOption() == 1) {
                contentView.findViewById<SmoothCheckBox>(R.id.credits_checked).setChecked(false, true)
                setCreditsOption(0)
            } else {
                contentView.findViewById<SmoothCheckBox>(R.id.credits_checked).setChecked(true, true)
                setCreditsOption(1)
            }
            confirmView.reloadOrder()

        }
        // Flips between 0 and 1 and records a balance click for tracking after asking for the
        // reload.
        ViewVisibilityUtil.setClickListener(contentView.findViewById<SmoothCheckBox>(R.id.balancepay_checked)) {
            if (getBalancePayOption() == 1) {
                contentView.findViewById<SmoothCheckBox>(R.id.balancepay_checked).setChecked(false, true)
                setBalancePayOption(0)
            } else {
                contentView.findViewById<SmoothCheckBox>(R.id.balancepay_checked).setChecked(true, true)
                setBalancePayOption(1)
            }
            confirmView.reloadOrder()
            BuriedPointUtil.getInstance().buttonClickTrack(context.getString(R.string.order_confirm_track_balance_click))

        }

    }

    /**
     * Returns the same value as getFreePostOption; the three selection getters below are plain
     * aliases.
     */
    fun getFreePostSelection(): Int {
        return getFreePostOption()
    }

    fun getCreditsSelection(): Int {
        return getCreditsOption()
    }


    fun getBalancePaySelection(): Int {
        return getBalancePayOption()
    }

    /**
     * SCALE is the factor passed to every TextViewUtil.highlightText call. The other three
     * constants are the isbalancegiftcardflag values compared in bindBalancePay.
     */
    companion object {
        private val SCALE = 0.75F
        private val BALANCEPAY = 0
        private val GIFTCARD = 1
        private val BALANCEANDGIFT = 2

    }
}
