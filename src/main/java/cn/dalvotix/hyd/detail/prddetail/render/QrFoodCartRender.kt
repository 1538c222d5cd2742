/*
 * Drives the bottom add-to-cart bar of a product detail screen: it binds a format row, a select
 * button and a stock status text under rootView and routes their taps. Tapping select checks the
 * cart limit, may repoint the bean's itemcode at an existing cart entry of the same spucode in the
 * current shop, then opens the multi-spec flow, whose submit callback re-checks the limit before
 * the presenter adds to cart. The show*Layout methods switch between normal, out-of-stock and
 * sold-out states by toggling the host's bottom bar views, and the two unavailable states may pop
 * a recommendation dialog unless setLocked(true) was called. Host and views are nullable, so most
 * calls do nothing when one is absent.
 */
package cn.dalvotix.hyd.detail.prddetail.render

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import cn.dalvotix.hyd.R
import cn.dalvotix.hyd.detail.prddetail.ProductDetailHost
import cn.dalvotix.hyd.detail.prddetail.ProductDetailPresenter
import cn.dalvotix.hyd.detail.prddetail.widget.RecommendDialog
import cn.dalvotix.hyd.lib.style.bean.products.ProductsDataBean
import cn.dalvotix.hyd.lib.style.dbmanager.cartdbmgr.CartDBStateContext
import cn.dalvotix.hyd.lib.style.multiSpec.QRCartProsessDialog
import cn.dalvotix.hyd.lib.style.multiSpec.QrCartProductHelper
import cn.dalvotix.hyd.lib.utils.address.YHPreference
import cn.dalvotix.hyd.lib.utils.address.model.NearByStoreDataBean
import cn.dalvotix.hyd.lib.utils.util.TimeUtils

/**
 * 生鲜加车相关渲染
 */
class QrFoodCartRender(rootView: View?, detailContext: ProductDetailHost?) :
        View.OnClickListener {

    private var rootView: View?
    private var detailContext:ProductDetailHost?

    init {
        this.rootView = rootView
        this.detailContext = detailContext
    }

    /**
     * These lookups read the constructor parameter rootView directly; when it is null every view
     * field stays null and all later view updates are skipped.
     */
    private val formatLayout: LinearLayout? = rootView?.let { it.findViewById<View>(R.id.product_nomal_format) as LinearLayout }
    private val normalFormatText: TextView? = rootView?.let { it.findViewById<View>(R.id.nomal_show_format) as TextView }
    private val selectProductText: TextView? = rootView?.let { it.findViewById<View>(R.id.normal_select_pruduct) as TextView }
    private val outOfStockText: TextView? = rootView?.let { it.findViewById<View>(R.id.qrfood_status) as TextView }

    private val recommendDialog = RecommendDialog()
    /**
     * Kotlin runs property initializers and init blocks in textual order, so listeners can only be
     * attached here, after the four views above have been looked up.
     */
    init {
        formatLayout?.setOnClickListener(this)
        selectProductText?.setOnClickListener(this)
        outOfStockText?.setOnClickListener(this)
    }
    /**
     * While true, showRecommendDialog does nothing, both for taps on the status text and for the
     * automatic show from the update*State methods.
     */
    private var locked=false
    public fun getFormatLayout() =formatLayout
    /**
     * 生鲜加车
     */
    private fun addProductToCart(bean: ProductsDataBean?){
        //开始加车 之前应该检测是否超限
        val shop = YHPreference.getInstance().currentShopMsg
        // A true result from handleCartLimit ends the flow here, before any shop or spec handling.
        if (CartDBStateContext.getInstance().cartState.handleCartLimit(bean, shop?.sellerid)) {//超限之后直接返回
            return
        }
        if (shop != null) {
            // If this shop's cart already holds an item of the same spucode with a non-empty id,
            // that id is written into bean.itemcode before the spec request.
            val nearSpuCartProduct = CartDBStateContext.getInstance().cartState.getNearSpuCartProduct(bean?.spucode, shop.sellerid)
            if (nearSpuCartProduct != null && !TextUtils.isEmpty(nearSpuCartProduct.id) && bean!= null) {
                bean.itemcode = nearSpuCartProduct.id
            }
        }
        val presenter = detailContext?.getPresenter()
        // The listener captures the bean, shop and presenter as they are now, so a later change of
        // shop does not reach its submit.
        QrCartProductHelper.requestMultiSpec( detailContext?.getFragments(), bean, false, false, 3, CartSubmitListener(bean,shop,presenter))
    }
    /**
     * Nested rather than inner, so it holds no reference to the render. The limit check uses the
     * bean given at creation, while the item added is the one the dialog passes back; nothing is
     * added when over the limit or when shop is null.
     */
    class CartSubmitListener(private val productBean:ProductsDataBean?, private val shop:NearByStoreDataBean?, private val presenter: ProductDetailPresenter?): QRCartProsessDialog.OnQRCartProsessListener {
        override fun onSubmit(mProductBean: ProductsDataBean?, fromView: View, qrCartProsessDialog: QRCartProsessDialog?) {
            if (!CartDBStateContext.getInstance().cartState.handleCartLimit(productBean, shop?.sellerid)) {
                if (shop != null) {
                    presenter?.addToCart(shop, mProductBean, fromView, false, null)
                }
            }
        }
        /**
         * Dismissing the spec dialog needs no cleanup here.
         */
        override fun onDismiss() {

        }
    }
    //更新缺货状态 （区分缺货与售罄）
    private fun updateStockState(hasRecommend: Boolean?) {
        // A null result counts as no recommendation. With recommendations the text is enabled so a
        // tap reopens the dialog; without them it is a disabled grey label.
        if (hasRecommend?:false) {
            outOfStockText?.text = detailContext?.getActivity()?.getString(R.string.product_out_of_stock_has_recom)
            detailContext?.getActivity()?.resources?.getColor(R.color.white)?.let { outOfStockText?.setTextColor(it) }
            outOfStockText?.setBackgroundResource(R.drawable.shape_prodetail_outstock_gradient)
            outOfStockText?.isEnabled = true
            outOfStockText?.isClickable = true
            showRecommendDialog()
        } else {
            outOfStockText?.text = detailContext?.getActivity()?.getString(R.string.product_out_of_stocking)
            detailContext?.getActivity()?.resources?.getColor(R.color.white)?.let { outOfStockText?.setTextColor(it) }
            detailContext?.getActivity()?.resources?.getColor(R.color.black_a26)?.let { outOfStockText?.setBackgroundColor(it) }
            outOfStockText?.isEnabled = false
            outOfStockText?.isClickable = false
        }
    }


    //更新售罄状态
    private fun updateSoldOutState(hasRecommend: Boolean?) {
        // Same two branches as updateStockState, differing only in the sold-out strings.
        if (hasRecommend?:false) {
            outOfStockText?.text = detailContext?.getActivity()?.getString(R.string.product_out_of_sold_has_recom)
            detailContext?.getActivity()?.resources?.getColor(R.color.white)?.let { outOfStockText?.setTextColor(it) }
            outOfStockText?.setBackgroundResource(R.drawable.shape_prodetail_outstock_gradient)
            outOfStockText?.isEnabled = true
            outOfStockText?.isClickable = true
            showRecommendDialog()
        } else {
            outOfStockText?.text = detailContext?.getActivity()?.resources?.getString(R.string.product_sold_out)
            detailContext?.getActivity()?.resources?.getColor(R.color.white)?.let { outOfStockText?.setTextColor(it) }
            detailContext?.getActivity()?.resources?.getColor(R.color.black_a26)?.let { outOfStockText?.setBackgroundColor(it) }
            outOfStockText?.isEnabled = false
            outOfStockText?.isClickable = false
        }
    }
    private fun showRecommendDialog() {
        // Skipped while locked or when TimeUtils.isFastDoubleClick() reports true, which keeps
        // rapid taps from stacking dialogs.
        if (!locked && !TimeUtils.isFastDoubleClick()) {
            val presenter = detailContext?.getPresenter()
            //直接调用检测是否加载过推荐数据
            val hasRecommend = presenter?.hasRecommend()
            // The dialog opens only when the presenter reports recommendation data; it is fed the
            // presenter's recommendSkus and the detail model's isdelivery flag.
            if (hasRecommend?:false) {
                val recommendSkus = presenter?.recommendSkus
                val model = presenter?.getDetailModel()
                recommendDialog.setRecommendData(recommendSkus, model?.isdelivery, detailContext)
                recommendDialog.show(detailContext?.getFragments(), RecommendDialog::class.java.getSimpleName())
            }
        }
    }
    //设置选择数量
    public fun setSelectedNum(num:Float?) {
        normalFormatText?.let {
            // The count is truncated by toInt, so 2.7 shows as 2; a null num is passed to the
            // format string as null.
            it.text = detailContext?.getActivity()?.getString(R.string.detail_selected_num, num?.toInt())
            it.visibility = View.VISIBLE
        }
    }
    fun setLocked(value:Boolean)  {
        this.locked =value
    }
    /**
     * 更新UI显示，以及隐藏
     */
    fun updateVisibility(hidden: Boolean, isspu: Int?) {
        // Hidden hides all three views whatever isspu is.
        if (hidden) {
            rootView?.visibility = View.GONE
            formatLayout?.visibility = View.GONE
            outOfStockText?.visibility = View.GONE
        } else {
            // When not hidden, the bar and format row appear only for isspu == 1, and null or
            // any other value hides them. The status text is hidden in both branches; only the
            // show*Layout methods reveal it.
            rootView?.visibility =  if (isspu==1)  View.VISIBLE else  View.GONE
            formatLayout?.visibility = if (isspu==1)  View.VISIBLE else  View.GONE
            outOfStockText?.visibility = View.GONE
        }
    }

    /**
     * 售罄layout显示
     */
    fun showSoldOutLayout() {
        // The status text is made visible before updateSoldOutState styles it and maybe shows the
        // dialog; the select button and the four bar views are then hidden and the bar background
        // cleared.
        val bar = detailContext?.getBottomBarViews()
        outOfStockText?.visibility = View.VISIBLE
        updateSoldOutState(detailContext?.getPresenter()?.hasRecommend())
        selectProductText?.visibility = View.GONE
        bar?.cartLayout?.visibility = View.GONE
        bar?.priceView?.visibility = View.GONE
        bar?.shadowLine?.visibility = View.GONE
        bar?.badgeView?.visibility = View.GONE
        rootView?.setBackgroundColor(Color.TRANSPARENT)
    }

    /**
     * 缺货layout显示
     */
    fun showOutOfStockLayout() {
        // Same sequence as showSoldOutLayout, using the out-of-stock text and style.
        val bar = detailContext?.getBottomBarViews()
        outOfStockText?.visibility = View.VISIBLE
        updateStockState(detailContext?.getPresenter()?.hasRecommend())
        selectProductText?.visibility = View.GONE
        bar?.cartLayout?.visibility = View.GONE
        bar?.priceView?.visibility = View.GONE
        bar?.shadowLine?.visibility = View.GONE
        bar?.badgeView?.visibility = View.GONE
        rootView?.setBackgroundColor(Color.TRANSPARENT)
    }

    /**
     * 正常layout显示
     */
    fun showNormalLayout() {
        // Reverses both unavailable layouts: status text hidden, select button and bar views shown
        // again, and the bar background image restored.
        val bar = detailContext?.getBottomBarViews()
        outOfStockText?.visibility = View.GONE
        selectProductText?.visibility = View.VISIBLE
        bar?.cartLayout?.visibility = View.VISIBLE
        bar?.priceView?.visibility = View.VISIBLE
        bar?.shadowLine?.visibility = View.VISIBLE
        bar?.badgeView?.visibility = View.VISIBLE
        rootView?.setBackgroundResource(R.drawable.ic_product_detail_bottomcart_bg)
    }

    /**
     * 隐藏规格文字
     */
    fun hideSelectedNum() {
        // INVISIBLE rather than GONE, so the text still takes its space in the layout.
        normalFormatText?.visibility = View.INVISIBLE
    }

    override fun onClick(v: View?) {
        // Taps on the format row are received but trigger no action.
        if(v == formatLayout) {//点击规格
        }else if (v == selectProductText) {
            val bean = detailContext?.getPresenter()?.productData
            addProductToCart(bean)
        }else if (v == outOfStockText) {
            showRecommendDialog()
        }
    }
}
