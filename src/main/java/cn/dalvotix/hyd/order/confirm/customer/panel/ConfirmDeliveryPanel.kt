/*
 * Drives the delivery section of the customer order-confirmation screen. It fills views inside a
 * given root view from a server order model and reports taps back through CustomerConfirmView.
 * bindOrderData (also reached through update) is the single entry point. It stores the model,
 * rebuilds the delivery-time bean from the appointments, applies delivery or pick-up mode, shows
 * the bag, price, discount and overload rows, reattaches listeners and rebuilds the product
 * thumbnails. The mode, bag choice and selected date/time indices live in fields that the confirm
 * view reads through getters, and TimeChooserDialog shares the same TimeChooserBean and hands its
 * selection back through onTimeChooserDismiss.
 */
package cn.dalvotix.hyd.order.confirm.customer.panel

import android.content.Context
import android.graphics.Paint
import android.support.v4.content.ContextCompat
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import cn.dalvotix.hyd.R
import cn.dalvotix.hyd.lib.style.UiUtil
import cn.dalvotix.hyd.lib.style.bean.products.ProductsDataBean
import cn.dalvotix.hyd.lib.style.tempmodel.ordermodel.CustomerBuyGoodsConfirmModel
import cn.dalvotix.hyd.lib.style.tempmodel.ordermodel.OrdrePalcepackage
import cn.dalvotix.hyd.lib.style.tempmodel.ordermodel.time.AppointTimeModel
import cn.dalvotix.hyd.lib.style.tempmodel.ordermodel.time.DeliverSlot
import cn.dalvotix.hyd.lib.style.tempmodel.ordermodel.time.DeliverTimeModel
import cn.dalvotix.hyd.lib.style.tempmodel.ordermodel.time.TimeChooserBean
import cn.dalvotix.hyd.lib.style.tempmodel.ordermodel.time.TimeChooserDialog
import cn.dalvotix.hyd.lib.style.tempmodel.ordermodel.time.TimeSlotChangedListener
import cn.dalvotix.hyd.lib.style.widget.SmoothCheckBox
import cn.dalvotix.hyd.lib.utils.track.BuriedPointUtil
import cn.dalvotix.hyd.middleware.order.OrderNavigator
import cn.dalvotix.hyd.middleware.qrbuy.BagMessageDialog
import cn.dalvotix.hyd.order.confirm.OrderConfirmActivity
import cn.dalvotix.hyd.order.confirm.customer.contract.CustomerConfirmView
import cn.dalvotix.hyd.order.confirm.customer.productlist.OrderConfirmProductListActivity
import cn.zenviro.android.coreui.widget.IconFont
import cn.zenviro.android.coreui.widget.imageloader.ImageLoaderView
import cn.zenviro.android.sutils.view.TextViewUtil
import cn.zenviro.android.sutils.view.ViewVisibilityUtil

import com.adhoc.adhocsdk.AdhocTracker

import org.jetbrains.anko.startActivity

import java.util.ArrayList

/**
 * Implements the dialog's dismiss listener so showTimeChooser can pass the panel itself; views are
 * looked up in contentView on each access instead of being cached.
 */
class ConfirmDeliveryPanel(private val contentView: View, private val context: Context, private val mConfirmView: CustomerConfirmView) : TimeChooserDialog.OnTimeChooserDismissListener {
    /**
     * Built by buildTimeChooserBean inside bindOrderData; null until the first bind, and
     * getTimeData, showTimeChooser and onTimeChooserDismiss dereference it with !!.
     */
    private var timeData: TimeChooserBean? = null
    /**
     * The last bound model, replaced with an empty model when null is bound, so the later !! uses
     * fail only before the first bind.
     */
    private var orderData: CustomerBuyGoodsConfirmModel? = null
    //0是点击了配送，1是点击了自提
    private var pickSelfMode = 0
    /**
     * Value of pickSelfMode that means pick-up; compared with the model's ispickself in
     * bindOrderData and written by setDeliverSelected.
     */
    private val PICKSELF_MODE = 1
    //是否选择购物袋
    private var shopBagChecked = 1
    /**
     * Kept only to hand back through onRemarkRequested and getRemark; setting it does not update
     * any view.
     */
    private var remark: String? = null
    //当前选择的日期
    private var selectedDateIndex = -1
    /**
     * Selected slot index within the selected date; -1 means none, which lets buildTimeChooserBean
     * fill in the server's ttimeindex or 0.
     */
    private var selectedTimeIndex = -1
    /**
     * Used instead of the server's date index when distributeRankFlag is 1, leaving the date
     * unselected so bindDeliverTimeText shows the please-select text.
     */
    private val defaultDateIndex = -1 //默认选择的日期
    /**
     * Read once when the panel is constructed, with default 0; only the value 1 changes behaviour,
     * in buildTimeChooserBean.
     */
    private var distributeRankFlag: Int = AdhocTracker.getFlag("distribute_rank_click", 0)
    /**
     * 是否选择了配送
     */
    private var deliverSelected: Boolean = true
    /**
     * 时间监听器
     */
    private val timeSlotListener = object : TimeSlotChangedListener {
        // Copies the bean's current indices into the model's appointmentselect (skipped when that
        // is null) and into the panel fields, then refreshes the time text; the same steps as
        // onTimeChooserDismiss but without its empty-list check.
        override fun onChanged() {
            this@ConfirmDeliveryPanel.orderData!!.appointmentselect?.tdateindex = timeData!!.getSelectedDateIndex()
            this@ConfirmDeliveryPanel.orderData!!.appointmentselect?.ttimeindex = timeData!!.getSelectedTimeIndex()
            selectedDateIndex = timeData!!.getSelectedDateIndex()
            selectedTimeIndex = timeData!!.getSelectedTimeIndex()
            //更新选中的
            bindDeliverTimeText(timeData!!)
        }
    }

    companion object {
        private val DEFAULT_SCALE = 1.0f
        private val SMALL_SCALE = 0.65f
        /**
         * Values of the model's deliverytype handled in bindOrderData; TYPE_DELIVER and
         * TYPE_PICKSELF also serve as the bindType argument of bindShopBag.
         */
        private val TYPE_BOTH = 0
        private val TYPE_DELIVER = 1
        private val TYPE_PICKSELF = 2
        private val TYPE_NONE = -1
        /**
         * Scale passed to TextViewUtil.setPrefixStyle for every price text in this panel.
         */
        private val TEXT_SCALE = 0.75f
    }

    /**
     * Sentinel passed to createProductThumbnail in place of a URL to get a blank filler view of
     * the same size.
     */
    private val EMPTY_VIEW_TAG = "emptyView"

    /**
     * Expands each appointment's time ranges into one DeliverTimeModel per date, each with its own
     * list of slots. Null or empty input returns null, and appointments without dates or times add
     * nothing, so an empty list can also come back.
     */
    private fun buildDeliverTimeModels(appointments: ArrayList<AppointTimeModel>?): ArrayList<DeliverTimeModel>? {
        if (appointments == null || appointments.isEmpty()) {
            return null
        }
        val deliverTimes = ArrayList<DeliverTimeModel>()
        for (appointment in appointments) {
            if (appointment.dates != null) {
                for (mDate in appointment.dates) {
                    val dateModel = DeliverTimeModel()
                    dateModel.fullTimes = appointment.fulltimes
                    dateModel.date = mDate
                    val slots = ArrayList<DeliverSlot>()
                    dateModel.timeslots = slots
                    // A date model is added only when its appointment has times; every date of one
                    // appointment gets a separate slots list built from the same times.
                    if (appointment.times != null) {
                        for (aptTime in appointment.times) {
                            // When immediate delivery is supported, an "immediate" slot goes ahead
                            // of this range's fixed slots, carrying the description only when it
                            // is non-empty.
                            if (aptTime.isimmediatesupport == 1) {
                                val slot = DeliverSlot()
                                slot.slottype = "immediate"
                                if (aptTime.immediatedescription != null && !aptTime.immediatedescription.isEmpty()) {
                                    slot.immediatedesc = aptTime.immediatedescription
                                }
                                slots.add(slot)
                            }
                            // Rounds the start to a half hour: minutes 40 and up move to the next
                            // full hour, under 10 to :00, anything else to :30. The result is
                            // written back into aptTime, which is harmless on repeat because 0 and
                            // 30 map to themselves.
                            if (aptTime.fromminute >= 40) {
                                aptTime.fromhour += 1
                                aptTime.fromminute = 0
                            } else if (aptTime.fromminute < 10) {
                                aptTime.fromminute = 0
                            } else {
                                aptTime.fromminute = 30
                            }
                            // Same rounding for the end, e.g. 11:20 becomes 11:30 and 20:45
                            // becomes 21:00.
                            if (aptTime.tominute >= 40) {
                                aptTime.tohour += 1
                                aptTime.tominute = 0
                            } else if (aptTime.tominute < 10) {
                                aptTime.tominute = 0
                            } else {
                                aptTime.tominute = 30
                            }
                            // Minutes since midnight: a 9:45 start rounds to 10:00, giving stime
                            // 600, and an 11:20 end rounds to 11:30, giving etime 690.
                            val stime = aptTime.fromhour * 60 + aptTime.fromminute
                            val etime = aptTime.tohour * 60 + aptTime.tominute
                            var curr = stime
                            // Steps by interval minutes; with interval 60 the example gives
                            // 10:00-11:00, then curr reaches 720, past 690, so the last slot is
                            // cut to 11:00-11:30.
                            while (curr < etime) {
                                val slot = DeliverSlot()
                                //开始时间-结束时间
                                slot.from = String.format("%02d:%02d", curr / 60, curr % 60)
                                curr += aptTime.interval
                                // Clamps the final slot's end to etime so no slot runs past the
                                // range.
                                if (curr > etime) {
                                    slot.to = String.format("%02d:%02d", etime / 60, etime % 60)
                                } else {
                                    slot.to = String.format("%02d:%02d", curr / 60, curr % 60)
                                }
                                slot.slottype = "expectTime"
                                slots.add(slot)
                            }
                        }
                        // Added after all of the appointment's time ranges have been expanded, so
                        // the date carries its full slot list.
                        deliverTimes.add(dateModel)
                    }
                }
            }
        }
        return deliverTimes
    }

    /**
     * 超载信息
     */
    private fun updateOverloadMessage(model: CustomerBuyGoodsConfirmModel?, contentView: View) {
        // Shows the row with the message when overloadmsg is non-empty, otherwise hides it; a null
        // model also hides it.
        if (!TextUtils.isEmpty(model?.overloadmsg)) {
            val view = contentView.findViewById<RelativeLayout>(R.id.overload_msg_layout)
            ViewVisibilityUtil.show(view)
            val messageTv = contentView.findViewById<TextView>(R.id.overload_msg_tv)
            messageTv.text = model?.overloadmsg

        } else {
            val view = contentView.findViewById<RelativeLayout>(R.id.overload_msg_layout)
            ViewVisibilityUtil.hide(view)
        }
    }

    /**
     * Fills the shopping-bag row from the first entry of shoppingbags only. The row is hidden when
     * the list is null or empty, and any bindType other than TYPE_DELIVER or TYPE_PICKSELF leaves
     * the row untouched.
     */
    private fun bindShopBag(orderConfirmBean: CustomerBuyGoodsConfirmModel?, contentView: View, bindType: Int) {
        if (bindType == TYPE_DELIVER) {
            if (orderConfirmBean?.shoppingbags == null || orderConfirmBean.shoppingbags.size <= 0) {
                val layout = contentView.findViewById<RelativeLayout>(R.id.shopbage_layout)
                ViewVisibilityUtil.hide(layout)
            } else {
                // In delivery mode the bag is a fixed extra charge: the checkbox is hidden, a help
                // icon is shown instead, and shopBagChecked is not changed.
                val bag = orderConfirmBean.shoppingbags[0]
                val layout = contentView.findViewById<RelativeLayout>(R.id.shopbage_layout)
                ViewVisibilityUtil.show(layout)
                val name = contentView.findViewById<TextView>(R.id.shopbage_name)
                name.text = bag.name
                val price = contentView.findViewById<TextView>(R.id.shopbag_price)
                price.text = context.getString(R.string.orderconfirm_plus, UiUtil.centToYuanString(context, bag.price))
                val subZeroAndDot = UiUtil.subZeroAndDot(context.getString(R.string.orderconfirm_plus, UiUtil.centToYuanString(context, bag.price)))
                val tv_shopbag_price = contentView.findViewById<TextView>(R.id.shopbag_price)
                // The prefix range 0..2 here differs from 0..1 in the pick-up branch, whose text
                // is not wrapped in orderconfirm_plus.
                TextViewUtil.setPrefixStyle(tv_shopbag_price, subZeroAndDot, 0, 2, ContextCompat.getColor(context, R.color.black_a87), TEXT_SCALE)
                val priceLayout = contentView.findViewById<TextView>(R.id.shopbag_price)
                // Margins go back to zero because the pick-up branch gives this same view a 22dp
                // right margin beside the checkbox, and the view is reused when the mode changes.
                ViewVisibilityUtil.setMargins(priceLayout, 0, 0, 0, 0)
                val wContainer = contentView.findViewById<SmoothCheckBox>(R.id.shopbage_checked)
                ViewVisibilityUtil.hide(wContainer)
                val wHelp = contentView.findViewById<ImageView>(R.id.icon_shopbage_help)
                ViewVisibilityUtil.show(wHelp)
                val helpicon = contentView.findViewById<ImageView>(R.id.icon_shopbage_help)
                ViewVisibilityUtil.setOnClick(helpicon) {
                    val title = context.getString(R.string.orderconfirm_shopbage_notice)
                    val dialog = BagMessageDialog(context, title, bag.bagmsg)
                    dialog.initView()
                    // The cast requires the panel's context to be an OrderConfirmActivity; the
                    // dialog is anchored to that activity's decor view.
                    val orderConfirmActivity = context as OrderConfirmActivity
                    dialog.show(orderConfirmActivity.window.decorView)
                }
            }
        } else if (bindType == TYPE_PICKSELF) {
            if (orderConfirmBean?.shoppingbags == null || orderConfirmBean.shoppingbags.size <= 0) {
                val layout = contentView.findViewById<RelativeLayout>(R.id.shopbage_layout)
                ViewVisibilityUtil.hide(layout)
            } else {
                // In pick-up mode the bag is optional: a checkbox replaces the help icon, and
                // shopBagChecked is seeded from the server's selectstate (1 means checked, any
                // other value unchecked).
                val bag = orderConfirmBean.shoppingbags[0]
                val layout = contentView.findViewById<RelativeLayout>(R.id.shopbage_layout)
                ViewVisibilityUtil.show(layout)
                val name = contentView.findViewById<TextView>(R.id.shopbage_name)
                name.text = bag.name
                val price = contentView.findViewById<TextView>(R.id.shopbag_price)
                price.text = UiUtil.centToYuanString(context, bag.price)
                val priceText = UiUtil.subZeroAndDot(UiUtil.centToYuanString(context, bag.price))
                val tv_shopbag_price = contentView.findViewById<TextView>(R.id.shopbag_price)
                TextViewUtil.setPrefixStyle(tv_shopbag_price, priceText, 0, 1, ContextCompat.getColor(context, R.color.black_a87), TEXT_SCALE)
                val wHelp = contentView.findViewById<ImageView>(R.id.icon_shopbage_help)
                ViewVisibilityUtil.hide(wHelp)
                val wContainer = contentView.findViewById<SmoothCheckBox>(R.id.shopbage_checked)
                ViewVisibilityUtil.show(wContainer)
                val priceLayout = contentView.findViewById<TextView>(R.id.shopbag_price)
                ViewVisibilityUtil.setMargins(priceLayout, 0, 0, UiUtil.dip2px(context, 22f), 0)
                if (bag.selectstate == 1) {
                    shopBagChecked = 1
                    contentView.findViewById<SmoothCheckBox>(R.id.shopbage_checked).setChecked(true, true)
                } else {
                    shopBagChecked = 0
                    contentView.findViewById<SmoothCheckBox>(R.id.shopbage_checked).setChecked(false, true)
                }
                val checkbox = contentView.findViewById<SmoothCheckBox>(R.id.shopbage_checked)
                // Each tap flips shopBagChecked between 1 and 0 and the checkbox to match, then
                // asks the confirm view to reload the order with the new choice.
                ViewVisibilityUtil.setOnClick(checkbox) {
                    if (shopBagChecked == 1) {
                        shopBagChecked = 0
                        contentView.findViewById<SmoothCheckBox>(R.id.shopbage_checked).setChecked(false, true)
                    } else {
                        shopBagChecked = 1
                        contentView.findViewById<SmoothCheckBox>(R.id.shopbage_checked).setChecked(true, true)
                    }
                    mConfirmView.reloadOrder()
                }
            }
        }
    }

    /**
     * Builds one 60-unit square thumbnail with a 10dp right margin and weight 1; for
     * EMPTY_VIEW_TAG it loads no image and only pads the row.
     */
    private fun createProductThumbnail(imgUrl: String): View {
        val view = ImageLoaderView(context)
        if (EMPTY_VIEW_TAG == imgUrl) {
            view.layoutParams = LinearLayout.LayoutParams(UiUtil.sp2px(context, 60f), UiUtil.sp2px(context, 60f)).apply {
                rightMargin = UiUtil.dip2px(context, 10f)
                weight = 1f
            }
        } else {
            view.setPlaceHolderImage(R.drawable.remoteimage_default)
            view.setImageByUrl(imgUrl)
            view.layoutParams = LinearLayout.LayoutParams(UiUtil.sp2px(context, 60f), UiUtil.sp2px(context, 60f)).apply {
                rightMargin = UiUtil.dip2px(context, 10f)
                weight = 1f
            }
        }
        return view
    }

    /**
     * 计算非赠品商品的总数量
     */
    private fun countProductQuantity(products: ArrayList<ProductsDataBean>): Float {
        val noGiftProducts = ArrayList<ProductsDataBean>()
        for (aProduct in products) {
            if (aProduct.goodsflag != "gift") {
                noGiftProducts.add(aProduct)
            }
        }
        // Float sum; the caller truncates it and divides by 100, so nums 250 and 150 give 400 and
        // show as 4.
        var num = 0f
        noGiftProducts.forEach {
            num += it.num
        }
        return num
    }

    /**
     * 更新配送时间
     */
    private fun updateDeliverTime(sellerId: String?, timeDesc: String?) {
        // Cleared first so stale text does not remain when bindDeliverTimeText returns early.
        contentView.findViewById<TextView>(R.id.deliver_time).text = ""
        // A server description replaces the slot picker: the time text stops being clickable and
        // the arrow becomes a question icon that opens delivery help with code "6".
        if (!TextUtils.isEmpty(timeDesc)) {//使用文案
            contentView.findViewById<TextView>(R.id.deliver_time).text = timeDesc
            contentView.findViewById<TextView>(R.id.deliver_time).isClickable = false
            contentView.findViewById<IconFont>(R.id.deliver_bravo_arrow).isClickable = true
            contentView.findViewById<IconFont>(R.id.deliver_bravo_arrow).setOnClickListener { OrderNavigator.showDeliverHelp(context, sellerId, "6") }
            contentView.findViewById<IconFont>(R.id.deliver_bravo_arrow).setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
            contentView.findViewById<IconFont>(R.id.deliver_bravo_arrow).setText(R.string.icon_question)
        } else {//使用配送时间
            // Needs timeData, which bindOrderData builds before calling here. The arrow keeps any
            // listener set earlier but is made non-clickable, and the time text becomes the target
            // that opens the chooser.
            bindDeliverTimeText(timeData!!)
            contentView.findViewById<TextView>(R.id.deliver_time).isClickable = true
            contentView.findViewById<IconFont>(R.id.deliver_bravo_arrow).isClickable = false
            contentView.findViewById<IconFont>(R.id.deliver_bravo_arrow).setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f)
            contentView.findViewById<IconFont>(R.id.deliver_bravo_arrow).setText(R.string.icon_arrow_right)
        }
    }

    private fun bindPickSelfShop() {
        // A missing shop name becomes "" so the format string never shows null; the address row is
        // shown even when the address is null.
        var shopname = orderData?.pickself?.shopname
        shopname = if (shopname == null) "" else shopname
        contentView.findViewById<TextView>(R.id.pickself_shopname).text = context.getString(R.string.ordercofirm_pickshop_name, shopname)
        val addressTextView = contentView.findViewById<TextView>(R.id.pickself_shop_address)
        ViewVisibilityUtil.show(addressTextView)
        contentView.findViewById<TextView>(R.id.pickself_shop_address).text = orderData?.pickself?.shopaddr
    }

    /**
     * Reattached on every bind. Both the delivery row and the pick-up row flip deliverSelected
     * rather than set a fixed value, so a tap on either one swaps the mode.
     */
    private fun bindChooseListeners() {
        //选择配送
        val deliverLayout = contentView.findViewById<RelativeLayout>(R.id.deliver_choose_layout)
        ViewVisibilityUtil.setOnClick(deliverLayout) {
            setDeliverSelected(!deliverSelected)
            mConfirmView.reloadOrder()
            // Clears the remembered date and time so the next buildTimeChooserBean takes defaults
            // from the reloaded order instead of indices chosen under the other mode.
            selectedDateIndex = -1
            selectedTimeIndex = -1
            BuriedPointUtil.getInstance().buttonClickTrack(context.getString(R.string.order_confirm_track_deliver_click))
        }
        //选择自提
        val pickselfLayout = contentView.findViewById<RelativeLayout>(R.id.pickself_choose_layout)
        ViewVisibilityUtil.setOnClick(pickselfLayout) {
            setDeliverSelected(!deliverSelected)
            mConfirmView.reloadOrder()
            selectedDateIndex = -1
            selectedTimeIndex = -1
            BuriedPointUtil.getInstance().buttonClickTrack(context.getString(R.string.order_confirm_track_pickself_click))
        }
        //选择配送时间
        val deliverTime = contentView.findViewById<TextView>(R.id.deliver_time)
        ViewVisibilityUtil.setOnClick(deliverTime) {
            showTimeChooser()
            BuriedPointUtil.getInstance().buttonClickTrack(context.getString(R.string.order_confirm_track_deliver_time_click))
        }
        //备注
        val remarkEd = contentView.findViewById<TextView>(R.id.remark_ed)
        ViewVisibilityUtil.setOnClick(remarkEd) {
            mConfirmView.onRemarkRequested(remark ?: "")
            BuriedPointUtil.getInstance().buttonClickTrack(context.getString(R.string.order_confirm_track_order_remark_click))
        }
    }

    /**
     * 绑定商品列表
     */
    private fun bindProductList() {
        // 商品数据重新组合，新增商品、商品套装结构（用于传数据到商品列表页面）
        val products = ArrayList<ProductsDataBean>()
        // Products are flattened for the count and the thumbnails, while productPackages keeps the
        // grouping for the product list screen.
        var productPackages = ArrayList<OrdrePalcepackage>()

        // With packages, products are gathered from every package and the total price row is
        // filled. Without them, tproducts is used, the package count is hidden and the total price
        // row is left as it is.
        if (orderData!!.packageresponselist != null) {
            // 把所有的商品放入products，商品数据可能来自多个OrdrePalcepackage，数据需要预处理
            for (ordrePalcepackage in orderData!!.packageresponselist) {
                products.addAll(ordrePalcepackage.products)
            }
            // 商品件数
            contentView.findViewById<TextView>(R.id.tv_many_product_count).text = this.context.getString(R.string.total_product_count, countProductQuantity(products).toInt() / 100)
            // 商品总价
            val totalPrice = UiUtil.centToYuanString(this.context, orderData!!.tsumprice)

            TextViewUtil.setPrefixStyle(contentView.findViewById<TextView>(R.id.product_list_total_price), totalPrice, 0, 1, ContextCompat.getColor(this.context, R.color.black_a87), TEXT_SCALE)

            // 商品数据
            productPackages = orderData!!.packageresponselist
        } else {
            // 把所有的商品放入products，后台传递的是tproducts，数据需要预处理
            products.addAll(orderData!!.tproducts)
            // 隐藏套装信息
            ViewVisibilityUtil.hide(contentView.findViewById<TextView>(R.id.tv_many_productpackage_count))
            //商品件数
            contentView.findViewById<TextView>(R.id.tv_many_product_count).text = this.context.getString(R.string.total_product_count, countProductQuantity(products).toInt() / 100)

            // 商品数据
            val ordrePalcepackage = OrdrePalcepackage()
            // Wraps the flat list in one unnamed package so the list screen always receives
            // packages.
            ordrePalcepackage.packagename = ""
            ordrePalcepackage.products = products
            productPackages.add(ordrePalcepackage)
        }
        // Cleared first because bindOrderData runs again on each reload and would otherwise append
        // more thumbnails.
        contentView.findViewById<LinearLayout>(R.id.ll_many_product_info_container).removeAllViews()
        var count = 0
        if (products.size > 0) {
            for (productsDataBean in products) {
                // Stops after four products (count 0 to 3); a product with an empty imgurl still
                // uses up a place but adds no view.
                if (count > 3) {
                    break
                }
                if (!TextUtils.isEmpty(productsDataBean.imgurl)) {
                    contentView.findViewById<LinearLayout>(R.id.ll_many_product_info_container).addView(createProductThumbnail(productsDataBean.imgurl))
                }
                count++
            }
        }
        // Pads to four views when there are one to three products, e.g. 2 products get 2 blank
        // fillers; zero products or more than three get no padding.
        when (products.size) {
            in 1..3 -> for (index in 1..(4 - products.size)) {
                contentView.findViewById<LinearLayout>(R.id.ll_many_product_info_container).addView(createProductThumbnail(EMPTY_VIEW_TAG))
            }
        }
        val productsContainer = contentView.findViewById<RelativeLayout>(R.id.rl_order_confirm_many_product_container)
        // The packages captured at bind time are sent under the key EXTRAT_PRODUCTS, which the
        // receiving screen has to read.
        ViewVisibilityUtil.setOnClick(productsContainer) {
            context.startActivity<OrderConfirmProductListActivity>(
                    "EXTRAT_PRODUCTS" to productPackages)

            BuriedPointUtil.getInstance().buttonClickTrack(context.getString(R.string.order_confirm_track_product_list_click))
        }
    }

    /**
     * 设置选择配送还是自提
     * @param chooseLayout 选择的layout
     * @param selected 选中还是没选中
     */
    fun setChooseLayoutState(chooseLayout: RelativeLayout, selected: Boolean) {
        // Identifies the row by comparing it with the views found in contentView; a layout that is
        // neither row is ignored. Selected rows get the checked icon, background and base_color
        // text, unselected ones the unchecked set and black_a87 text.
        if (selected) {//选中
            if (chooseLayout == contentView.findViewById<RelativeLayout>(R.id.deliver_choose_layout)) {
                TextViewUtil.setLeftDrawable(contentView.findViewById<TextView>(R.id.deliver_tv), R.drawable.ic_orderconfirm_deliver_checked, null, 2, null)
                contentView.findViewById<RelativeLayout>(R.id.deliver_choose_layout).setBackgroundResource(R.drawable.bg_customerorderconfirm_deliver_checked)
                TextViewUtil.setTextColorInt(contentView.findViewById<TextView>(R.id.deliver_tv), ContextCompat.getColor(chooseLayout.context, R.color.base_color))
            } else if (chooseLayout == contentView.findViewById<RelativeLayout>(R.id.pickself_choose_layout)) {
                TextViewUtil.setLeftDrawable(contentView.findViewById<TextView>(R.id.pickself_tv), R.drawable.ic_orderconfirm_pickself_checked, null, 2, null)
                contentView.findViewById<RelativeLayout>(R.id.pickself_choose_layout).setBackgroundResource(R.drawable.bg_customerorderconfirm_deliver_checked)
                TextViewUtil.setTextColorInt(contentView.findViewById<TextView>(R.id.pickself_tv), ContextCompat.getColor(chooseLayout.context, R.color.base_color))
            }
        } else {//非选中
            if (chooseLayout == contentView.findViewById<RelativeLayout>(R.id.deliver_choose_layout)) {
                TextViewUtil.setLeftDrawable(contentView.findViewById<TextView>(R.id.deliver_tv), R.drawable.ic_orderconfirm_deliver_unchecked, null, 2, null)
                contentView.findViewById<RelativeLayout>(R.id.deliver_choose_layout).setBackgroundResource(R.drawable.bg_customerorderconfirm_deliver_unchecked)
                TextViewUtil.setTextColorInt(contentView.findViewById<TextView>(R.id.deliver_tv), ContextCompat.getColor(chooseLayout.context, R.color.black_a87))
            } else if (chooseLayout == contentView.findViewById<RelativeLayout>(R.id.pickself_choose_layout)) {
                TextViewUtil.setLeftDrawable(contentView.findViewById<TextView>(R.id.pickself_tv), R.drawable.ic_orderconfirm_pickself_unchecked, null, 2, null)
                contentView.findViewById<RelativeLayout>(R.id.pickself_choose_layout).setBackgroundResource(R.drawable.bg_customerorderconfirm_deliver_unchecked)
                TextViewUtil.setTextColorInt(contentView.findViewById<TextView>(R.id.pickself_tv), ContextCompat.getColor(chooseLayout.context, R.color.black_a87))
            }
        }
    }

    fun bindOrderData(newOrderDeliveryConfirmModel: CustomerBuyGoodsConfirmModel?) {
        // A null argument is replaced with an empty model for the later !! uses. The when below
        // and the remaining checks still read the original argument, so null matches no branch and
        // leaves those layouts as they are.
        orderData = newOrderDeliveryConfirmModel ?: CustomerBuyGoodsConfirmModel()
        // deliverytype decides whether the user may switch: TYPE_BOTH shows the delivery/pick-up
        // switch, the single-mode types hide it and show only the matching address block, and
        // TYPE_NONE hides only the switch.
        when (newOrderDeliveryConfirmModel?.deliverytype) {
            TYPE_NONE -> {
                val wDeliversPickselfLayout = contentView.findViewById<LinearLayout>(R.id.deliver_and_pickself_layout)
                ViewVisibilityUtil.hide(wDeliversPickselfLayout)
                contentView.findViewById<RelativeLayout>(R.id.address_and_time_layout).setBackgroundResource(R.drawable.bg_customerorderconfirm_deliver_bottom_layout_single)
            }
            TYPE_BOTH -> {
                val wDeliversPickselfLayout = contentView.findViewById<LinearLayout>(R.id.deliver_and_pickself_layout)
                ViewVisibilityUtil.show(wDeliversPickselfLayout)
                contentView.findViewById<RelativeLayout>(R.id.address_and_time_layout).setBackgroundResource(R.drawable.bg_customerorderconfirm_deliver_bottom_layout)
            }
            TYPE_PICKSELF -> {
                val wDeliversPickselfLayout = contentView.findViewById<LinearLayout>(R.id.deliver_and_pickself_layout)
                ViewVisibilityUtil.hide(wDeliversPickselfLayout)
                val wDeliversAddressLayout = contentView.findViewById<RelativeLayout>(R.id.deliver_address_layout)
                ViewVisibilityUtil.hide(wDeliversAddressLayout)
                val wPickselfAddressLayout = contentView.findViewById<RelativeLayout>(R.id.pickself_address_layout)
                ViewVisibilityUtil.show(wPickselfAddressLayout)
                contentView.findViewById<RelativeLayout>(R.id.address_and_time_layout).setBackgroundResource(R.drawable.bg_customerorderconfirm_deliver_bottom_layout_single)
            }
            TYPE_DELIVER -> {
                val wDeliversPickselfLayout = contentView.findViewById<LinearLayout>(R.id.deliver_and_pickself_layout)
                ViewVisibilityUtil.hide(wDeliversPickselfLayout)
                val wDeliversAddressLayout = contentView.findViewById<RelativeLayout>(R.id.deliver_address_layout)
                ViewVisibilityUtil.show(wDeliversAddressLayout)
                val wPickselfAddressLayout = contentView.findViewById<RelativeLayout>(R.id.pickself_address_layout)
                ViewVisibilityUtil.hide(wPickselfAddressLayout)
                contentView.findViewById<RelativeLayout>(R.id.address_and_time_layout).setBackgroundResource(R.drawable.bg_customerorderconfirm_deliver_bottom_layout_single)
            }
        }
        //初始化时间选择器
        timeData = buildTimeChooserBean()
        //判断当前是配送还是自提
        pickSelfMode = newOrderDeliveryConfirmModel?.ispickself ?: 0
        // timeData was just rebuilt from this model, which needs orderData assigned above.
        // ispickself 1 selects pick-up; a null model or any other value falls to delivery.
        if (pickSelfMode == PICKSELF_MODE) {
            val wPickselfAddressLayout = contentView.findViewById<RelativeLayout>(R.id.pickself_address_layout)
            ViewVisibilityUtil.show(wPickselfAddressLayout)
            val wChooseAddressLayout = contentView.findViewById<RelativeLayout>(R.id.choose_address_layout)
            ViewVisibilityUtil.hide(wChooseAddressLayout)

            val wDeliverAddressLayout = contentView.findViewById<RelativeLayout>(R.id.deliver_address_layout)
            ViewVisibilityUtil.hide(wDeliverAddressLayout)
            contentView.findViewById<TextView>(R.id.deliver_time_title).text = context.getString(R.string.orderconfirm_pick_time)
            //时间选择--- >默认设置为自提
            setDeliverSelected(false)
            // Pick-up binds the bag row with its checkbox and the shop name and address, and hides
            // the delivery price row.
            bindShopBag(newOrderDeliveryConfirmModel, contentView, TYPE_PICKSELF)
            bindPickSelfShop()
            //配送价格
            val wDeliverPriceLayout = contentView.findViewById<RelativeLayout>(R.id.deliver_price_layout)
            ViewVisibilityUtil.hide(wDeliverPriceLayout)
        } else {
            bindShopBag(newOrderDeliveryConfirmModel, contentView, TYPE_DELIVER)
            contentView.findViewById<TextView>(R.id.deliver_time_title).text = context.getString(R.string.orderconfirm_deliver_time)
            setDeliverSelected(true)
            //配送价格
            if (newOrderDeliveryConfirmModel?.deliveryamountinfo != null) {
                val wDeliverPriceLayout = contentView.findViewById<RelativeLayout>(R.id.deliver_price_layout)
                ViewVisibilityUtil.show(wDeliverPriceLayout)
                val discountamount = newOrderDeliveryConfirmModel.deliveryamountinfo?.discountamount ?: 0L
                val deliveryPrice = context.getString(R.string.orderconfirm_plus, UiUtil.centToYuanIntegerNoUnitString(context, discountamount))
                TextViewUtil.setPrefixStyle(contentView.findViewById<TextView>(R.id.deliver_price), deliveryPrice, 0, 2, ContextCompat.getColor(context, R.color.base_color), TEXT_SCALE)
                if ((newOrderDeliveryConfirmModel.deliveryamountinfo?.discountamount
                                ?: 0L) < (newOrderDeliveryConfirmModel.deliveryamountinfo?.amount ?: 0L)) {
                    contentView.findViewById<TextView>(R.id.deliver_price_old).paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
                    val oldDeliverPrice = UiUtil.centToYuanIntegerNoUnitString(context, newOrderDeliveryConfirmModel.deliveryamountinfo?.amount
                            ?: 0L)
                    TextViewUtil.setPrefixStyle(contentView.findViewById<TextView>(R.id.deliver_price_old), oldDeliverPrice, 0, 1, ContextCompat.getColor(context, R.color.black_a26), TEXT_SCALE)
                } else {
                    contentView.findViewById<TextView>(R.id.deliver_price_old).text = ""
                }
            } else {
                val wDeliverPriceLayout = contentView.findViewById<RelativeLayout>(R.id.deliver_price_layout)
                ViewVisibilityUtil.hide(wDeliverPriceLayout)
            }
            // Set on every delivery-mode bind; it does nothing for a null argument, otherwise
            // opens delivery help with code "1" and the seller id, or "" when there is no seller.
            ViewVisibilityUtil.setOnClick(contentView.findViewById<ImageView>(R.id.icon_deliver_price_help)) {
                if (newOrderDeliveryConfirmModel == null) {
                    return@setOnClick
                }
                val sellerId = newOrderDeliveryConfirmModel.seller?.id ?: ""
                OrderNavigator.showDeliverHelp(context, sellerId, "1")
            }
        }
        //如果有满减,那么说明满足了满减,可以减钱
        if (newOrderDeliveryConfirmModel?.discountamount != null && newOrderDeliveryConfirmModel.discountamount > 0) {
            val dataView = contentView.findViewById<RelativeLayout>(R.id.activities_price_layout)
            ViewVisibilityUtil.show(dataView)
            val activitiesPrice = context.getString(R.string.orderconfirm_reduce, (UiUtil.centToYuanDeleteZeroUnitString(context, newOrderDeliveryConfirmModel.discountamount.toInt())))
            TextViewUtil.setPrefixStyle(contentView.findViewById<TextView>(R.id.activities_price), activitiesPrice, 0, 2, ContextCompat.getColor(context, R.color.black_a87), TEXT_SCALE)
        } else {
            val dataView = contentView.findViewById<RelativeLayout>(R.id.activities_price_layout)
            ViewVisibilityUtil.hide(dataView)
        }
        //超载信息
        updateOverloadMessage(newOrderDeliveryConfirmModel, contentView)
        //选择、备注等监听
        bindChooseListeners()
        //更新配送时间
        updateDeliverTime(newOrderDeliveryConfirmModel?.sellerid, newOrderDeliveryConfirmModel?.ntimedesc)
        // Runs last, after the listeners and time text, and rebuilds the thumbnail strip and the
        // product-list tap target.
        bindProductList()
    }

    /**
     * Writes the chosen slot into deliver_time. Nothing happens without a bean or view, and a
     * negative date or time index shows the please-select text. An index past the end falls back
     * to 0, e.g. date index 5 with three dates uses date 0.
     */
    protected fun bindDeliverTimeText(timeData: TimeChooserBean?) {
        //data is null
        if (timeData == null) {
            return
        }
        if (contentView.findViewById<TextView>(R.id.deliver_time) == null) {
            return
        }
        //no select data
        val selectedDateIndex = timeData.getSelectedDateIndex()
        val selectedTimeIndex = timeData.getSelectedTimeIndex()
        if (selectedDateIndex < 0 || selectedTimeIndex < 0) {
            val wDeliverTime = contentView.findViewById<TextView>(R.id.deliver_time)
            wDeliverTime.text = context.getString(R.string.deliver_please_select)
            return
        }
        //selected
        var dateList: List<DeliverTimeModel>? = timeData.getDeliverTimeList()
        if (dateList == null)
            dateList = ArrayList()
        try {
            //使用暂存值
            val wselectedDateIndex = if (selectedDateIndex <= dateList.size - 1) selectedDateIndex else 0
            val currentDeliverTimeModel = dateList[wselectedDateIndex]
            val timeSlots = currentDeliverTimeModel.timeslots
            if (timeSlots == null) return
            val stringBuilder = StringBuilder()
            val wselectedTimeIndex = if (selectedTimeIndex <= timeSlots.size - 1) selectedTimeIndex else 0
            val currentDefaultSlot = timeSlots[wselectedTimeIndex]
            if (currentDefaultSlot == null) return
            //马上
            if ("immediate" == currentDefaultSlot.slottype && !currentDefaultSlot.immediatedesc.isEmpty()) {
                val time = if (currentDefaultSlot.immediatedesc.contains(context.getString(R.string.deliver_immediate_quickly))) context.getString(R.string.deliver_immediate_quickly) else currentDefaultSlot.immediatedesc
                stringBuilder.append(time)
                contentView.findViewById<TextView>(R.id.deliver_time).text = stringBuilder.toString()
                return
            }
            //具体时间
            when {
                // Otherwise the label is today, tomorrow or the date formatted with "-", then a
                // space and the range, e.g. the today text followed by 10:00-11:00.
                UiUtil.isToday(currentDeliverTimeModel.date) -> stringBuilder.append(context.getString(R.string.today))
                UiUtil.isTomorrow(currentDeliverTimeModel.date) -> stringBuilder.append(context.getString(R.string.tomorrow))
                else -> stringBuilder.append(UiUtil.msecToFromatDate(context, currentDeliverTimeModel.date, "-"))
            }
            stringBuilder.append(" ").append("${currentDefaultSlot.from}-${currentDefaultSlot.to}")
            contentView.findViewById<TextView>(R.id.deliver_time).text = stringBuilder.toString()
        } catch (e: IndexOutOfBoundsException) {
            //invalid selection
        }
    }

    fun setRemark(remark: String?) {
        this.remark = remark
    }

    /**
     * Overwrites the pick-up shop texts directly; unlike bindPickSelfShop it leaves the address
     * view's visibility and orderData unchanged.
     */
    fun setPickSelfShopInfo(shopName: String, shopaddress: String) {
        contentView.findViewById<TextView>(R.id.pickself_shopname).text = context.getString(R.string.ordercofirm_pickshop_name, shopName)
        contentView.findViewById<TextView>(R.id.pickself_shop_address).text = shopaddress
    }

    /**
     * 设置配送或者自提的状态
     * @param isSelectedDeliver 是否是选择的配送
     */
    fun setDeliverSelected(isSelectedDeliver: Boolean) {
        //选择配送
        setChooseLayoutState(contentView.findViewById<RelativeLayout>(R.id.deliver_choose_layout), isSelectedDeliver)
        //选择自提
        setChooseLayoutState(contentView.findViewById<RelativeLayout>(R.id.pickself_choose_layout), !isSelectedDeliver)
        // Keeps deliverSelected, pickSelfMode and orderData.ispickself in step with the two rows,
        // so it needs orderData and works only after bindOrderData. Pick-up hides
        // choose_address_layout, and the delivery branch does not show it again.
        deliverSelected = isSelectedDeliver
        if (isSelectedDeliver) {
            //地址
            val wPickselfAddressLayout = contentView.findViewById<RelativeLayout>(R.id.pickself_address_layout)
            ViewVisibilityUtil.hide(wPickselfAddressLayout)
            val wDeliverAddressLayout = contentView.findViewById<RelativeLayout>(R.id.deliver_address_layout)
            ViewVisibilityUtil.show(wDeliverAddressLayout)
            pickSelfMode = 0
        } else {
            val wPickselfAddressLayout = contentView.findViewById<RelativeLayout>(R.id.pickself_address_layout)
            ViewVisibilityUtil.show(wPickselfAddressLayout)
            val wDeliverAddressLayout = contentView.findViewById<RelativeLayout>(R.id.deliver_address_layout)
            ViewVisibilityUtil.hide(wDeliverAddressLayout)

            val wChooseAddressLayout = contentView.findViewById<RelativeLayout>(R.id.choose_address_layout)
            ViewVisibilityUtil.hide(wChooseAddressLayout)
            pickSelfMode = PICKSELF_MODE
        }
        if (isSelectedDeliver) orderData!!.ispickself = 0 else orderData!!.ispickself = 1
    }

    fun getContext(): Context {
        return context
    }

    /**
     * Throws if called before bindOrderData has built the bean.
     */
    fun getTimeData(): TimeChooserBean{
        return timeData!!
    }

    fun setSelectedDateIndex(index: Int) {
        this.selectedDateIndex = index
    }

    /**
     * Throws if called before the first bindOrderData.
     */
    fun getOrderData(): CustomerBuyGoodsConfirmModel {
        return orderData!!
    }

    fun setSelectedTimeIndex(index: Int) {
        this.selectedTimeIndex = index
    }

    fun getConfirmView(): CustomerConfirmView {
        return this.mConfirmView
    }

    /**
     * 0 for delivery, PICKSELF_MODE for pick-up, as last set by bindOrderData or
     * setDeliverSelected.
     */
    fun getPickSelfMode(): Int {
        return pickSelfMode
    }

    /**
     * 1 when the bag is chosen, 0 when not; only pick-up mode changes it from its initial 1.
     */
    fun getShopBagChecked() : Int{
        return shopBagChecked
    }

    /**
     * Changes only the field; the checkbox view keeps its state until the next bind.
     */
    fun setShopBagChecked(checked: Int) {
        this.shopBagChecked = checked
    }

    fun getRemark(): String? {
        return remark
    }

    fun isDeliverSelected(): Boolean {
        return deliverSelected
    }

    /**
     * The dialog gets the panel's own TimeChooserBean and the panel as dismiss listener, so
     * onTimeChooserDismiss reads the selection back from that same bean.
     */
    fun showTimeChooser() {
        val dialog = TimeChooserDialog(context, timeData!!, this)
        dialog.showAtLocation(contentView, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 0)
    }
    //根据后台返回,初始化时间
    fun buildTimeChooserBean(): TimeChooserBean {
        // Rebuilds the slot list from tappointments, stores it on the order as texpecttimes and
        // wraps it in a new bean; orderData must already be set.
        val currentOrder = orderData!!
        val timeList = buildDeliverTimeModels(currentOrder.tappointments)
        currentOrder.texpecttimes = timeList
        val deliverTimeList = currentOrder.texpecttimes
        // Only negative indices are replaced, so a choice kept from the dialog survives a reload.
        // With distributeRankFlag 1 the date stays at -1; otherwise the server's tdateindex is
        // used, or 0.
        if (selectedDateIndex < 0) {
            selectedDateIndex = if (distributeRankFlag == 1) {
                defaultDateIndex
            } else {
                currentOrder.appointmentselect?.tdateindex
                        ?: 0
            }
        }
        if (selectedTimeIndex < 0) {
            selectedTimeIndex = currentOrder.appointmentselect?.ttimeindex ?: 0
        }
        val data = TimeChooserBean(deliverTimeList)
        data.setPickSelf(orderData!!.ispickself == 1)
        // Indices are pushed into the bean only when the order has appointmentselect; otherwise
        // the bean keeps its own starting indices.
        if (orderData!!.appointmentselect != null) {
            data.setSelectedDateIndex(selectedDateIndex)
            data.setSelectedTimeIndex(selectedTimeIndex)
        }
        data.setMixPatternOrder(false)
        return data
    }

    /**
     * Returns the same field as getShopBagChecked.
     */
    fun getShopBagSelection(): Int {
        return shopBagChecked
    }

    override fun onTimeChooserDismiss() {
        // Copies the selection back only when the bean has at least one date. appointmentselect is
        // written only when present, while the panel fields are always updated.
        if (timeData!!.getDeliverTimeList() != null && timeData!!.getDeliverTimeList().size > 0) {
            orderData!!.appointmentselect?.tdateindex = timeData!!.getSelectedDateIndex()
            orderData!!.appointmentselect?.ttimeindex = timeData!!.getSelectedTimeIndex()
            selectedDateIndex = timeData!!.getSelectedDateIndex()
            selectedTimeIndex = timeData!!.getSelectedTimeIndex()
            //更新选中的
            bindDeliverTimeText(timeData!!)
        }
    }

    fun reset() {}

    /** 按服务端算好的订单刷新配送、商品等内容 */
    fun update(model: CustomerBuyGoodsConfirmModel) {
        // Reruns the full bind, including listeners and thumbnails, so any setPresaleMode call has
        // to be repeated after it.
        bindOrderData(model)
    }

    /** 预售订单：配送方式和送达时间由预售商品定，不能切换或选择 */
    fun setPresaleMode() {
        // Must run after bindOrderData or update, since binding can show the switch again
        // (TYPE_BOTH) and updateDeliverTime can make the time text clickable again.
        ViewVisibilityUtil.hide(contentView.findViewById<LinearLayout>(R.id.deliver_and_pickself_layout))
        contentView.findViewById<TextView>(R.id.deliver_time).isClickable = false
    }

}
