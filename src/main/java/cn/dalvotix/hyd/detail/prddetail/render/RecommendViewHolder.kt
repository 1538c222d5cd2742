/*
 * Renders the recommended-products strip on the product detail page and handles taps on its items.
 * Views are looked up once in init, where a RecommendAdapter is attached to the horizontal list
 * with this holder as its listener. setRecommendData then shows or hides the four sections
 * together and passes the list to the adapter. An item click logs a tracking event and opens
 * another ProductDetailActivity. An add-to-cart tap checks stock against the shared cart state,
 * then either opens a remark dialog or adds the product directly, plays the cart animation and
 * refreshes the badge through the host's presenter.
 */
package cn.dalvotix.hyd.detail.prddetail.render

import android.content.Intent
import android.support.v4.util.ArrayMap
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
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
import cn.dalvotix.hyd.lib.style.multiSpec.QRCartProsessDialog
import cn.dalvotix.hyd.lib.style.multiSpec.QrCartProductHelper
import cn.dalvotix.hyd.lib.style.util.AnimationUtil
import cn.dalvotix.hyd.lib.utils.track.BuriedPointUtil
import cn.zenviro.android.coreui.widget.HorizontalRecyclerView

class RecommendViewHolder(host: ProductDetailHost?, rootView: View?) : RecyclerView.ViewHolder(rootView), RecommendAdapter.OnRecommendItemListener {

    private var productLayout: LinearLayout? = null
    private var recyclerView: HorizontalRecyclerView? = null
    private var titleLayout: LinearLayout? = null
    private var dividerLayout: LinearLayout? = null
    private var adapter: RecommendAdapter? = null
    /**
     * Source of the activity, presenter, cartView and fragments used below; every access goes
     * through a safe call.
     */
    private var host: ProductDetailHost? = null

    init {
        this.host = host
        this.productLayout = rootView?.let { it.findViewById<View>(R.id.recom_product_linear) as LinearLayout }
        this.recyclerView = rootView?.let { it.findViewById<View>(R.id.recom_product_recyclerview) as HorizontalRecyclerView }
        this.titleLayout = rootView?.let { it.findViewById<View>(R.id.recom_title) as LinearLayout }
        this.dividerLayout = rootView?.let { it.findViewById<View>(R.id.divider_04) as LinearLayout }
        // The cast does not accept null, so the layout must give the list a LinearLayoutManager; a
        // missing list or manager throws here.
        val layoutManager = recyclerView?.layoutManager as LinearLayoutManager
        layoutManager.isSmoothScrollbarEnabled = true
        layoutManager.isAutoMeasureEnabled = true
        recyclerView?.setHasFixedSize(true)
        // The horizontal list stays out of nested scrolling with the surrounding detail page.
        recyclerView?.isNestedScrollingEnabled = false
        // setOnItemListener returns the adapter, so the chained result is what gets attached; this
        // holder then receives onAddToCart and onItemClick.
        adapter = RecommendAdapter(host?.activity).setOnItemListener(this)
        recyclerView?.adapter = adapter
    }

    fun setRecommendData(hide: Boolean?, recommendList: ArrayList<RecommendSkuModel>?) {
        // A null hide flag counts as false.
        if (hide ?: false) {
            productLayout?.visibility = View.GONE
            recyclerView?.visibility = View.GONE
            titleLayout?.visibility = View.GONE
            dividerLayout?.visibility = View.GONE
        } else {
            val p = host?.presenter
            // Any missing dependency or an empty list hides the whole section instead of showing
            // an empty strip.
            if (p == null || productLayout == null || recyclerView == null || adapter == null || recommendList == null || recommendList.size <= 0) {
                productLayout?.visibility = View.GONE
                recyclerView?.visibility = View.GONE
                titleLayout?.visibility = View.GONE
                dividerLayout?.visibility = View.GONE
            } else {
                productLayout?.visibility = View.VISIBLE
                recyclerView?.visibility = View.VISIBLE
                titleLayout?.visibility = View.VISIBLE
                dividerLayout?.visibility = View.VISIBLE
                // The same delivery flag blocks adding to cart in addRecommendToCart when it is 0.
                adapter?.setDelivery(p.detailModel.isdelivery)
                adapter?.setData(recommendList)
            }
        }
    }

    override fun onAddToCart(v: View?, model: RecommendSkuModel?) {
        addRecommendToCart(v, model)
    }

    override fun onItemClick(model: RecommendSkuModel?) {
        host?.setLoadingHidden(true)
        trackRecommendClick(model)
        openProductDetail(model)
    }

    /**
     * 添加购物车
     * @param v
     * @param model
     */
    private fun addRecommendToCart(v: View?, model: RecommendSkuModel?) {
        val p = host?.presenter
        // Without a model or presenter, or when the product is marked as not deliverable (0), the
        // tap does nothing.
        if (model == null || p == null || p.detailModel.isdelivery == 0) {
            return
        }
        // Integer division: a stock count of 550 gives 5. If the cart already holds 5, then 5 + 1
        // > 5 and only the toast is shown.
        val maxStockCount = (model.stock.count).toInt() / 100
        // Current quantity of this product for this seller, read from the shared cart state.
        var num = CartDBStateContext.getInstance().cartState.getProductCount(model.id, model.seller.id).toInt()
        //判断是否大于最大库存
        if (num + 1 > maxStockCount) {
            UiUtil.showToast(R.string.cart_stock_out_max)
        } else {
            val newProductBean = ProductsDataBean()
            newProductBean.id = (model.id)
            newProductBean.setMinQtyNum(model.stock.minQtyNum)
            newProductBean.unit = (model.stock.unit)
            newProductBean.setMinNum(model.stock.minNum)
            newProductBean.title = (model.title)
            newProductBean.imgurl = (model.mainimg.imgurl)
            val spec = SpecDataBean()
            // Only the first spec's description is copied, so the model needs at least one spec or
            // this line throws.
            spec.desc = model.spec[0].desc
            newProductBean.spec = (spec)
            newProductBean.showprice = (model.price.showprice)
            val productPrice = PriceDataBean()
            // On a NumberFormatException a toast is shown, but the add still goes on with
            // productPrice.value left unset by this code.
            try {
                productPrice.value = model.price.value
            } catch (e: NumberFormatException) {
                val error = host?.activity?.let { it.getString(R.string.number_format_error) }
                UiUtil.showToast(error)
            }
            newProductBean.price = productPrice
            // Remark products go through the dialog, and the limit check and direct add below are
            // skipped on that path.
            if (model.isRemarkProduct()) {
                showRemarkDialog(newProductBean, model.seller.id)
            } else {
                //限制商品加入购物车数量
                val limit = CartDBStateContext.getInstance().cartState.handleCartLimit(newProductBean, model.seller.id)
                // A true result from the cart limit check stops the add before anything is
                // written.
                if (limit) {
                    return
                }
                //若seller不为空
                if (!TextUtils.isEmpty(model.seller.id)) {
                    newProductBean.num = CartDBStateContext.getInstance().cartState.getProductCount(newProductBean.id, model.seller.id)
                    CartDBStateContext.getInstance().cartState.addCartProduct(newProductBean, model.seller.id, null)
                } else {
                    newProductBean.num = CartDBStateContext.getInstance().cartState.getProductCount(newProductBean.id, model.seller.id)
                    CartDBStateContext.getInstance().cartState.addCartProduct(newProductBean, model.seller.id, model.shopid)
                }
                // Animates from the tapped view to the host's cart icon, then refreshes the badge
                // count.
                AnimationUtil.addCartAnim(host?.activity, v, host?.cartView)
                p.updateCartBadge()
            }
        }
    }

    /**
     * 埋点
     * @param model
     */
    private fun trackRecommendClick(model: RecommendSkuModel?) {
        val map = ArrayMap<String, Any?>()

        map.put("shopID", model?.shopid)
        //商业ID
        map.put("Business", model?.seller?.id)
        // Empty or null ids and titles are sent as an empty string rather than null.
        map.put("productID", if ((!TextUtils.isEmpty(model?.id))) model?.id else "")
        //商品名称
        map.put("productName", if ((!TextUtils.isEmpty(model?.title))) model?.title else "")
        //是否推荐
        if (!TextUtils.isEmpty(model?.isrecommend)) {
            // isrecommend must be numeric text here, or toInt throws.
            map.put("isrecommend01", model?.isrecommend?.toInt())
        }
        //推荐位置
        if (model == null || -1 != model.rankmodel) {
            map.put("rankmodel", model?.rankmodel)
        }
        BuriedPointUtil.getInstance().track(map, "detailsPageRecoItemClick")

    }

    /**
     * 打开商品详情
     * @param model
     */
    private fun openProductDetail(model: RecommendSkuModel?) {
        val openDetailIntent = Intent()
        // Opens a new detail screen for the recommended product; pattern is passed only when it is
        // non-empty.
        openDetailIntent.setClass(host?.activity, ProductDetailActivity::class.java)
        openDetailIntent.putExtra("merid", model?.seller?.id)
        openDetailIntent.putExtra("store_id", model?.shopid)
        openDetailIntent.putExtra("product_id", model?.id)
        if (!TextUtils.isEmpty(model?.pattern)) {
            openDetailIntent.putExtra("EXTRA_PATTERN", model?.pattern)
        }
        host?.activity?.startActivity(openDetailIntent)
    }

    /**
     * 打开备注弹窗
     * @param newProductBean
     * @param sellerId
     */
    private fun showRemarkDialog(newProductBean: ProductsDataBean, sellerId: String?) {
        // The listener's onSubmit receives the bean as edited in the dialog. Dismissing the dialog
        // adds nothing.
        QrCartProductHelper.requestRemark(host?.fragments, newProductBean, false, false, 3, object : QRCartProsessDialog.OnQRCartProsessListener {
            /** 点击确定按钮 */
            override fun onSubmit(mProductBean: ProductsDataBean?, fromView: View, dialog: QRCartProsessDialog?) {
                // Uses the seller id captured when the dialog was opened.
                addCartWithAnim(mProductBean, fromView, sellerId)
            }

            /** 弹窗dismiss */
            override fun onDismiss() {
            }
        })
    }

    /**
     * 加入购物车，附带动画
     * @param mProductBean
     * @param fromView
     * @param sellerId
     */
    private fun addCartWithAnim(mProductBean: ProductsDataBean?, fromView: View, sellerId: String?) {
        if (null != mProductBean) {
            val p = host?.presenter
            // This path updates the cart entry instead of calling addCartProduct, and passes no
            // shop id. The stock check ran before the dialog, but handleCartLimit is not called
            // here.
            CartDBStateContext.getInstance().cartState.updateCartProduct(mProductBean, sellerId, null)
            AnimationUtil.addCartAnim(host?.activity, fromView, host?.cartView)
            p?.updateCartBadge()
        }
    }
}
