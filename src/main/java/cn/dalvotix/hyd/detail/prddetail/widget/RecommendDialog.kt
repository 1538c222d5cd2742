/*
 * Shows a bottom sheet with a horizontal list of recommended products, and lets the user add one
 * to the cart or open its detail page. A ProductDetailHost handed in through setRecommendData
 * supplies the presenter, activity and cart view that the add-to-cart and navigation paths use.
 * initView builds the RecommendAdapter and registers the dialog as its item listener, so taps on
 * items come back through onAddToCart and onItemClick. Adding goes through the shared
 * CartDBStateContext cart state and then refreshes the host's cart badge.
 */
package cn.dalvotix.hyd.detail.prddetail.widget

import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.View
import cn.dalvotix.hyd.R
import cn.dalvotix.hyd.detail.prddetail.ProductDetailActivity
import cn.dalvotix.hyd.detail.prddetail.ProductDetailHost
import cn.dalvotix.hyd.detail.prddetail.RecommendAdapter
import cn.dalvotix.hyd.lib.style.UiUtil
import cn.dalvotix.hyd.lib.style.bean.products.PriceDataBean
import cn.dalvotix.hyd.lib.style.bean.products.ProductsDataBean
import cn.dalvotix.hyd.lib.style.bean.products.RecommendSkuModel
import cn.dalvotix.hyd.lib.style.bean.products.SpecDataBean
import cn.dalvotix.hyd.lib.style.dbmanager.cartdbmgr.CartDBStateContext
import cn.dalvotix.hyd.lib.style.util.AnimationUtil
import cn.dalvotix.hyd.lib.utils.auth.AuthManager
import cn.zenviro.android.coreui.widget.BaseBottomSheetDialogFragment
import cn.zenviro.android.coreui.widget.HorizontalRecyclerView
import cn.zenviro.android.coreui.widget.IconFont

/**
 * Bottom sheet of recommended products. setRecommendData must be called before initView runs,
 * because initView reads skuList and isdelivery once to fill the adapter.
 */
class RecommendDialog : BaseBottomSheetDialogFragment(), View.OnClickListener, RecommendAdapter.OnRecommendItemListener {


    private var closeIcon: IconFont? = null
    private var recommendRecycler: HorizontalRecyclerView? = null
    /**
     * Source of the presenter, activity and cart view used on each tap; a null host makes
     * addToCart return early.
     */
    private var host: ProductDetailHost? = null
    private var adapter: RecommendAdapter? = null
    private var skuList: ArrayList<RecommendSkuModel>? = null
    private var isdelivery: Int? = null

    override fun onAddToCart(view: View?, model: RecommendSkuModel?) {
        addToCart(view, model)

    }

    private fun addToCart(view: View?, model: RecommendSkuModel?) {
        val presenter = host?.presenter
        // Returns without any message when delivery is off on the host's product detail model; the
        // dialog's own isdelivery field only goes to the adapter.
        if (model == null || presenter == null || presenter.detailModel.isdelivery == 0) return
        /*设置最大购买数量 */
        val max = model.stock.count.toInt() / 100
        val productCount = CartDBStateContext.getInstance().cartState.getProductCount(model.id, model.seller.id).toInt()
        // Adds one to the quantity already in the cart for this product and seller: with 12 in the
        // cart and a max of 12, 13 > 12 shows the toast.
        if (productCount + 1 > max) {
            //本次加购数量超过最大购买数量
            UiUtil.showToast(R.string.cart_stock_out_max)
            return
        }
        val productsDataBean = ProductsDataBean()
        productsDataBean.id = model.id
        productsDataBean.minQtyNum = model.stock.minQtyNum
        productsDataBean.unit = model.stock.unit
        productsDataBean.minNum = model.stock.minNum
        productsDataBean.title = model.title
        productsDataBean.imgurl = model.mainimg.imgurl
        val specDataBean = SpecDataBean()
        // Only the first spec's description is copied, so the model must carry at least one spec.
        specDataBean.desc = model.spec[0].desc
        productsDataBean.spec = specDataBean
        productsDataBean.showprice = model.price.showprice
        val priceDataBean = PriceDataBean()
        // If reading the price fails, a toast is shown, but the add goes on with the price bean
        // left without a value.
        try {
            priceDataBean.value = model.price.value
        } catch (e1: NumberFormatException) {
            UiUtil.showToast(host?.activity?.getString(R.string.number_format_error))
        }
        productsDataBean.price = priceDataBean
        // The cart state gets the last say on limits; a true result stops the add before anything
        // is written.
        if (CartDBStateContext.getInstance().cartState.handleCartLimit(productsDataBean, model.seller.id)) return
        // Both branches record the current cart count on the bean before adding; the shop id is
        // passed only when the seller id is empty.
        if (!TextUtils.isEmpty(model.seller.id)) {
            productsDataBean.num = CartDBStateContext.getInstance().cartState.getProductCount(productsDataBean.id, model.seller.id)
            CartDBStateContext.getInstance().cartState.addCartProduct(productsDataBean, model.seller.id, null)
        } else {
            productsDataBean.num = CartDBStateContext.getInstance().cartState.getProductCount(productsDataBean.id, model.seller.id)
            CartDBStateContext.getInstance().cartState.addCartProduct(productsDataBean, model.seller.id, model.shopid)
        }

        // The fly-to-cart animation is skipped for enterprise logins, but the badge below is
        // refreshed either way.
        if (!AuthManager.getInstance().isEnterpriseLogin) {
            AnimationUtil.addCartAnim(host?.activity , view,host?.cartView)
        }
        presenter.updateCartBadge()
    }

    override fun onItemClick(model: RecommendSkuModel?) {
        host?.setLoadingHidden(true)
        openProductDetail(model)
    }

    private fun openProductDetail(model: RecommendSkuModel?) {
        val toIntent = Intent()
        toIntent.setClass(host?.activity, ProductDetailActivity::class.java)
        toIntent.putExtra("merid", model?.seller?.id)
        toIntent.putExtra("store_id", model?.shopid)
        toIntent.putExtra("product_id", model?.id)
        val pattern: String? = model?.pattern
        // The pattern extra is added only when non-empty; a null model still starts the activity,
        // with null ids in every extra.
        if (!TextUtils.isEmpty(pattern))
            toIntent.putExtra("EXTRA_PATTERN", pattern)
        host?.activity?.startActivity(toIntent)
    }

    override fun onClick(v: View?) {
        // Only the close icon is registered with this listener, and only it dismisses the sheet.
        if (v == closeIcon) {
            dismiss()
        }
    }

    /**
     * Stores the references only; nothing is drawn here, since the adapter is filled later in
     * initView.
     */
    fun setRecommendData(skuList: ArrayList<RecommendSkuModel>?, isdelivery: Int?, host: ProductDetailHost?) {
        this.skuList = skuList
        this.isdelivery = isdelivery
        this.host = host
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    override fun getContentLayout() = R.layout.dialog_product_detail_recommend

    override fun initView(view: View) {
        closeIcon = view.findViewById(R.id.icon_closed) as IconFont
        recommendRecycler = view.findViewById(R.id.recom_recyclerview) as HorizontalRecyclerView
        closeIcon?.setOnClickListener(this)
        // The recycler must already carry a LinearLayoutManager, or this cast throws.
        val manager = recommendRecycler?.layoutManager as LinearLayoutManager
        manager.isSmoothScrollbarEnabled = true
        manager.isAutoMeasureEnabled = true
        recommendRecycler?.setHasFixedSize(true)
        recommendRecycler?.isNestedScrollingEnabled = false
        adapter = RecommendAdapter(getActivity(), true).setOnItemListener(this)
        recommendRecycler?.adapter = adapter
        // A null isdelivery falls back to 0. It is set before the data.
        adapter?.setDelivery(isdelivery ?: 0)
        /*猜你喜欢数据*/
        adapter?.setData(skuList)

    }
}
