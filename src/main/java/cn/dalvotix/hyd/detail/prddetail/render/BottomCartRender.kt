/*
 * Drives the bottom purchase bar of a product detail screen. It binds the cart button, status
 * label and animation icon from a supplied view, switches the bar between normal-sale, sold-out,
 * out-of-stock and hidden layouts, and sends analytics events. The sold-out and out-of-stock
 * setters hide the price views taken from the host's bottom bar. When the host's presenter reports
 * recommendations, they turn the status label into a clickable entry that opens a recommendation
 * dialog. Product name, prices and size are cached by plain setters and read only when a cart
 * click is tracked, and a suppress flag plus a fast-click check gate every dialog display.
 */
package cn.dalvotix.hyd.detail.prddetail.render

import android.graphics.Color
import android.os.SystemClock
import android.support.v4.util.ArrayMap
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import cn.dalvotix.hyd.R
import cn.dalvotix.hyd.appframe.track.TrackerProxy
import cn.dalvotix.hyd.detail.prddetail.ProductDetailHost
import cn.dalvotix.hyd.detail.prddetail.widget.RecommendDialog
import cn.dalvotix.hyd.lib.utils.address.YHPreference
import cn.dalvotix.hyd.lib.utils.track.BuriedPointUtil
import cn.dalvotix.hyd.lib.utils.util.TimeUtils
import cn.zenviro.android.coreui.widget.IconFont

/**
 * Every view and the host are nullable, so a missing view or host turns the matching step into a
 * no-op instead of an error.
 */
class BottomCartRender(private val itemView: View?, private val productDetail: ProductDetailHost?) : View.OnClickListener {

    private var rootView: View? = null
    /**
     * A new map is created on each trackPageView call, so keys from an earlier call never carry
     * over.
     */
    private var trackParams: ArrayMap<String, Any?>? = null
    private var price: String? = null
    private var productName: String? = null
    private var originalPrice: String? = null
    private var productSize: String? = null
    private var normalLayout: LinearLayout? = null
    private var cartButton: TextView? = null
    /**
     * Besides showing the state text, this label becomes the tap target that reopens the
     * recommendation dialog when recommendations exist.
     */
    private var statusText: TextView? = null//商品不可售、缺货状态
    private var animCart: IconFont? = null
    private var recommendDialog: RecommendDialog? = null
    /** 为 true 时不弹出推荐弹窗 */
    private var suppressRecommend: Boolean = false

    /**
     * rootView is the itemView itself, so the root also gets this listener; onClick consumes taps
     * on the root and normalLayout without doing anything.
     */
    init {
        recommendDialog = RecommendDialog()
        rootView = itemView
        normalLayout = itemView?.findViewById(R.id.product_nomal_layout)
        cartButton = itemView?.findViewById(R.id.btn_cart_new)
        statusText = itemView?.findViewById(R.id.normal_product_status)
        animCart = itemView?.findViewById(R.id.anim_cart)
        normalLayout?.setOnClickListener(this)
        rootView?.setOnClickListener(this)
        cartButton?.setOnClickListener(this)
        statusText?.setOnClickListener(this)
    }

    fun getRootView(): View? {
        return rootView
    }

    /**
     * shopID is added only when the host returns one, and shopName only when a current shop
     * message exists, falling back to an empty string for an empty name. For example, beginTime
     * 1000 and endTime 1750 give event_duration 750.
     */
    fun trackPageView(beginTime: Long) {
        trackParams = ArrayMap<String, Any?>()
        // The duration is endTime minus beginTime, so beginTime must come from
        // SystemClock.elapsedRealtime as well.
        val endTime = SystemClock.elapsedRealtime()
        productDetail?.getShopId()?.let {
            trackParams!!["shopID"] = it
        }
        val shopMsg = YHPreference.getInstance().currentShopMsg
        shopMsg?.let {
            val shopName = if (!TextUtils.isEmpty(it.shopname)) it.shopname else ""
            trackParams!!["shopName"] = shopName
        }
        trackParams!!["event_duration"] = endTime - beginTime
        TrackerProxy.track(trackParams, "detailPageView")
    }

    fun setSoldOutState(isSoldOut: Boolean?) {
        val bottomBarViews = productDetail?.getBottomBarViews()
        val priceLayout = bottomBarViews?.getPriceLayout()
        val privilegedPriceView = bottomBarViews?.getPrivilegedPriceView()
        val unitWeightView = bottomBarViews?.getUnitWeightView()
        val refundView = bottomBarViews?.getRefundView()
        // A null argument counts as not sold out and restores the normal-sale layout.
        if (isSoldOut == true) {
            cartButton?.visibility = View.GONE
            priceLayout?.visibility = View.GONE
            privilegedPriceView?.visibility = View.GONE
            unitWeightView?.visibility = View.GONE
            refundView?.visibility = View.GONE
            statusText?.visibility = View.VISIBLE
            rootView?.setBackgroundColor(Color.TRANSPARENT)
            val hasRecommend = productDetail?.getPresenter()?.hasRecommend()
            // Passing false means the limit-stock wording is never chosen on this path. Without a
            // presenter, the plain sold-out label is shown.
            if (productDetail?.getPresenter() != null) {
                applySoldOutWithRecommend(hasRecommend, false)
            } else {
                showSoldOutStatus(false)
            }
        } else {
            cartButton?.visibility = View.VISIBLE
            priceLayout?.visibility = View.VISIBLE
            privilegedPriceView?.visibility = View.VISIBLE
            unitWeightView?.visibility = View.VISIBLE
            refundView?.visibility = View.VISIBLE
            // Resetting the text matters because trackAddToCart skips tracking whenever the button
            // text equals the out-of-stock string.
            cartButton?.isEnabled = true
            cartButton?.setText(R.string.product_add_to_cart)
            statusText?.visibility = View.GONE
            rootView?.setBackgroundResource(R.drawable.ic_product_detail_bottomcart_bg)
        }
    }

    /**
     * With recommendations, the label becomes an enabled gradient button and the dialog opens at
     * once. Otherwise it falls back to the disabled sold-out label.
     */
    private fun applySoldOutWithRecommend(hasRecommend: Boolean?, isSoldOut: Boolean?) {
        if (isSoldOut == true) {
            showSoldOutStatus(isSoldOut)
        } else {
            if (hasRecommend == true) {
                statusText?.text = productDetail?.getActivity()?.getString(R.string.product_out_of_sold_has_recom)
                productDetail?.getActivity()?.getResources()?.getColor(R.color.white)?.let { statusText?.setTextColor(it) }
                statusText?.setBackgroundResource(R.drawable.shape_prodetail_outstock_gradient)
                statusText?.isEnabled = true
                statusText?.isClickable = true
                // This first display is still subject to the suppress flag and the fast-click
                // check inside showRecommendDialog.
                showRecommendDialog()
            } else {
                showSoldOutStatus(isSoldOut)
            }
        }
    }

    /**
     * Mirrors setSoldOutState but uses the out-of-stock strings, so the same null-means-normal
     * rule applies.
     */
    fun setOutOfStockState(isOutOfStock: Boolean?) {
        val bottomBarViews = productDetail?.getBottomBarViews()
        val priceLayout = bottomBarViews?.getPriceLayout()
        val privilegedPriceView = bottomBarViews?.getPrivilegedPriceView()
        val unitWeightView = bottomBarViews?.getUnitWeightView()
        val refundView = bottomBarViews?.getRefundView()
        if (isOutOfStock == true) {
            cartButton?.visibility = View.GONE
            priceLayout?.visibility = View.GONE
            privilegedPriceView?.visibility = View.GONE
            unitWeightView?.visibility = View.GONE
            refundView?.visibility = View.GONE
            statusText?.visibility = View.VISIBLE
            rootView?.setBackgroundColor(Color.TRANSPARENT)
            val hasRecommend = productDetail?.getPresenter()?.hasRecommend()
            if (productDetail?.getPresenter() != null) {
                applyOutOfStockWithRecommend(hasRecommend, false)
            } else {
                showOutOfStockingStatus(false)
            }
        } else {
            cartButton?.visibility = View.VISIBLE
            priceLayout?.visibility = View.VISIBLE
            privilegedPriceView?.visibility = View.VISIBLE
            unitWeightView?.visibility = View.VISIBLE
            refundView?.visibility = View.VISIBLE
            cartButton?.isEnabled = true
            cartButton?.setText(R.string.product_add_to_cart)
            statusText?.visibility = View.GONE
            rootView?.setBackgroundResource(R.drawable.ic_product_detail_bottomcart_bg)
        }
    }

    fun setPrice(price: String?) {
        this.price = price
    }

    /**
     * Same branching as applySoldOutWithRecommend, but with the out-of-stock wording. The caller
     * always passes false here as well.
     */
    private fun applyOutOfStockWithRecommend(hasRecommend: Boolean?, isOutOfStock: Boolean?) {
        if (isOutOfStock == true) {
            showOutOfStockingStatus(isOutOfStock)
        } else {
            if (hasRecommend == true) {
                statusText?.text = productDetail?.getActivity()?.getString(R.string.product_out_of_stock_has_recom)
                productDetail?.getActivity()?.getResources()?.getColor(R.color.white)?.let { statusText?.setTextColor(it) }
                statusText?.setBackgroundResource(R.drawable.shape_prodetail_outstock_gradient)
                statusText?.isEnabled = true
                statusText?.isClickable = true
                showRecommendDialog()
            } else {
                showOutOfStockingStatus(isOutOfStock)
            }
        }
    }

    /**
     * The presenter's hasRecommend is checked again here because taps on the status label call
     * this directly. A null presenter counts as no recommendations.
     */
    private fun showRecommendDialog() {
        // 暂停状态或快速点击时不弹窗
        if (suppressRecommend || TimeUtils.isFastDoubleClick()) return
        val hasRecommend = productDetail?.getPresenter()?.hasRecommend() ?: false
        if (hasRecommend) {
            // The dialog receives the presenter's recommended SKUs, the detail model's isdelivery
            // value and the host before it is shown.
            recommendDialog?.setRecommendData(
                productDetail?.getPresenter()?.recommendSkus,
                productDetail?.getPresenter()?.getDetailModel()?.isdelivery, productDetail
            )
            // Showing a dialog while the activity is finishing or destroyed is skipped.
            if (isActivityAlive()) {
                recommendDialog?.show(productDetail?.getFragments(), RecommendDialog::class.java.simpleName)
            }
        }
    }

    /** 设置是否暂停推荐弹窗 */
    fun setSuppressRecommend(suppress: Boolean) {
        // Only the flag is stored. It is read on the next showRecommendDialog call and has no
        // effect on a dialog that is already showing.
        this.suppressRecommend = suppress
    }

    private fun isActivityAlive(): Boolean {
        // Returns false when there is no host or no activity, so no dialog is shown in that case.
        val activity = productDetail?.getActivity() ?: return false
        return !(activity.isDestroyed || activity.isFinishing)
    }

    /**
     * true selects the limit-stock text and false or null selects the sold-out text. The label is
     * then disabled and made unclickable, so taps no longer reach onClick.
     */
    private fun showSoldOutStatus(isOutOfStock: Boolean?) {
        if (isOutOfStock == true) {
            statusText?.text = productDetail?.getActivity()?.getString(R.string.product_limit_stock)
        } else {
            statusText?.text = productDetail?.getActivity()?.getString(R.string.product_sold_out)
        }
        productDetail?.getActivity()?.getResources()?.getColor(R.color.white)?.let { statusText?.setTextColor(it) }
        productDetail?.getActivity()?.getResources()?.getColor(R.color.black_a26)?.let { statusText?.setBackgroundColor(it) }
        statusText?.isEnabled = false
        statusText?.isClickable = false
    }

    /**
     * Same as showSoldOutStatus, except that the non-limit case uses the out-of-stock-in-progress
     * text.
     */
    private fun showOutOfStockingStatus(isOutOfStock: Boolean?) {
        if (isOutOfStock == true) {
            statusText?.text = productDetail?.getActivity()?.getString(R.string.product_limit_stock)
        } else {
            statusText?.text = productDetail?.getActivity()?.getString(R.string.product_out_of_stocking)
        }
        productDetail?.getActivity()?.getResources()?.getColor(R.color.white)?.let { statusText?.setTextColor(it) }
        productDetail?.getActivity()?.getResources()?.getColor(R.color.black_a26)?.let { statusText?.setBackgroundColor(it) }
        statusText?.isEnabled = false
        statusText?.isClickable = false
    }

    fun updateCartButtonVisibility(productId: String?, cartCount: Float?, specialType: Boolean?, stockUnit: String?) {
        // A zero quantity always shows the button. Otherwise a special product hides it, and in
        // every other case, including a null quantity, the visibility is left as it was.
        if (cartCount == 0.toFloat() && null != cartButton) {
            cartButton!!.visibility = View.VISIBLE
        } else {
            if (specialType == true) {
                cartButton?.visibility = View.GONE
                return
            }
        }
    }

    /**
     * hidden hides everything. Otherwise isspu 1 hides the whole bar, and any other value,
     * including null, shows the normal-sale layout.
     */
    fun updateVisibility(hidden: Boolean, isspu: Int?) {
        if (hidden) {
            rootView?.visibility = View.GONE
            normalLayout?.visibility = View.GONE
            cartButton?.visibility = View.GONE
            statusText?.visibility = View.GONE
            animCart?.visibility = View.GONE
        } else {
            // For example, isspu 1 gives GONE, while 0 or null gives VISIBLE.
            rootView?.visibility = if (isspu != null && isspu == 1) {
                View.GONE
            } else {
                View.VISIBLE
            }
            if (isspu != null && isspu == 1) {
                //正产价售罄
                normalLayout?.visibility = View.GONE
                cartButton?.visibility = View.GONE
                animCart?.visibility = View.GONE
            } else {
                //正常售卖
                normalLayout?.visibility = View.VISIBLE
                cartButton?.visibility = View.VISIBLE
                animCart?.visibility = View.VISIBLE
            }
            // The status label is hidden in both branches, so calling this after a sold-out or
            // out-of-stock setter hides their label.
            statusText?.visibility = View.GONE
        }
    }


    /**
     * Views are matched by identity against the bound fields. A null field cannot match the
     * non-null view passed in.
     */
    override fun onClick(view: View?) {
        when (view) {
            normalLayout, rootView -> {}
            cartButton -> trackAddToCart()
            statusText -> showRecommendDialog()
        }
    }

    private fun trackAddToCart() {
        // Tracking is skipped when the trimmed button text equals the out-of-stock string. In that
        // case onAddToCart is not called either.
        if (productDetail?.getActivity()?.getString(R.string.product_out_of_stock) != cartButton?.text.toString().trim()) {
            val productPresenter = productDetail?.getPresenter()
            // The presenter's add-to-cart result is reported as stockOut. It is null when there is
            // no presenter.
            val stockOut = productPresenter?.onAddToCart()
            val params = ArrayMap<String, Any?>()
            params["fromPage"] = productDetail?.getActivity()?.getString(R.string.analytics_page_product_detail)
            val productId = if (productPresenter?.getProductId()?.isNotEmpty() == true) productPresenter.getProductId() else ""
            params["productID"] = productId
            params["productName"] = if (productName?.isNotEmpty() == true) productName else ""
            // Both price fields go through toFloat, so a non-empty value must be numeric. Null or
            // empty values are sent as integer 0, for example "12.5" becomes 12.5f and "" becomes
            // 0.
            params["originalPrice"] = if (originalPrice?.isNotEmpty() == true) originalPrice?.toFloat() else 0
            params["price"] = if (price?.isNotEmpty() == true) price?.toFloat() else 0
            params["productBrand"] = if (productName?.isNotEmpty() == true) productName else ""
            params["productSize"] = if (productSize?.isNotEmpty() == true) productSize else ""
            params["stockOut"] = stockOut
            BuriedPointUtil.getInstance().track(params, "addToShoppingcart")
        }
    }

    fun setProductName(productName: String?) {
        this.productName = productName
    }

    fun setOriginalPrice(originalPrice: String?) {
        this.originalPrice = originalPrice
    }

    fun getAnimCart(): IconFont? {
        return animCart
    }

    fun setProductSize(productSize: String?) {
        this.productSize = productSize
    }

}
