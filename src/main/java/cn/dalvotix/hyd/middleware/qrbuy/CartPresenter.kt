/*
 * Edits the saved scan-buy cart and asks the server to price it. addProduct and removeProduct read
 * the QrBuyRequestBean from QRDataUtil, change it and save it back with saveSPproducts; the count
 * helpers read the same data. Prices come from API_QRSHOP_QRCART through confirm, and fresh
 * product data comes from API_QRSHOP_GETPRODUCTSBYCODE. The constructor used decides whether
 * results go to a CartView or a BottomCartView. The other view stays null, and calls to it are
 * skipped.
 */
package cn.dalvotix.hyd.middleware.qrbuy

import android.support.v4.util.ArrayMap
import cn.dalvotix.hyd.lib.style.bean.QrBuyRequestBean
import cn.dalvotix.hyd.lib.style.bean.products.ProductsDataBean
import cn.dalvotix.hyd.lib.style.tempmodel.ordermodel.CustomerBuyGoodsConfirmModel
import cn.dalvotix.hyd.lib.style.tempmodel.ordermodel.CustomerBuyGoodsModel
import cn.dalvotix.hyd.lib.style.util.qrdata.QRDataUtil
import cn.dalvotix.hyd.lib.utils.address.YHPreference
import cn.dalvotix.hyd.lib.utils.track.BuriedPointUtil
import cn.dalvotix.hyd.lib.utils.util.RestfulMap
import cn.zenviro.android.corehttp.entrance.CoreHttpManager
import cn.zenviro.android.corehttp.util.CoreHttpBaseModle
import cn.zenviro.android.corehttp.util.CoreHttpSubscriber
import cn.zenviro.android.corehttp.util.CoreHttpThrowable

/**
 * 扫码购购物车: 商品保存在 SharedStore(SP_KEY_SAVEPRODUCTS), 数量以 100 为一件;
 * 结算金额由 API_QRSHOP_QRCART 计算.
 */
class CartPresenter private constructor(private val cartView: CartView?, private val bottomView: BottomCartView?) {
    /**
     * Each public constructor fills one view and leaves the other null.
     */
    constructor(view: CartView) : this(view, null)
    constructor(view: BottomCartView) : this(null, view)

    fun getCartData(): QrBuyRequestBean? = QRDataUtil.SPproductd

    /** 同 id 同备注的商品合并数量, 否则追加一条; 未带数量按一件 */
    fun addProduct(product: ProductsDataBean) {
        val cart = getCartData() ?: QrBuyRequestBean()
        val shop = YHPreference.getInstance().currentShopMsg
        // Only a cart with no store takes one: from the product, or else from the current shop. A
        // cart that already has a store keeps it, even when the product names another store.
        if (cart.storeid.isNullOrEmpty()) {
            cart.storeid = product.shopid.takeUnless { it.isNullOrEmpty() } ?: shop?.shopid
            cart.sellerid = product.sellerid.takeUnless { it.isNullOrEmpty() } ?: shop?.sellerid
            cart.storeName = shop?.shopname
        }
        val products = cart.products ?: ArrayList<ProductsDataBean>().also { cart.products = it }
        // A product with no quantity (0 or less) counts as one piece, which is 100.
        val num = if (product.num > 0) product.num else 100f
        // Remarks are compared with null treated as empty. For example, adding id A with a null
        // remark twice gives one row of 200.
        val same = products.firstOrNull { it.id == product.id && it.orderremark.orEmpty() == product.orderremark.orEmpty() }
        if (same != null) {
            same.num += num
        } else {
            // A new row stores product.clone() with num and updatetime set. A merge into an
            // existing row leaves that row's updatetime unchanged.
            products.add(product.clone().apply { this.num = num; updatetime = System.currentTimeMillis() })
        }
        QRDataUtil.saveSPproducts(cart)
        bottomView?.showRecentAdd(product.title, null)
    }

    /** 减一件, 减到 0 时移出购物车 */
    fun removeProduct(product: ProductsDataBean) {
        val cart = getCartData() ?: return
        // Matching uses the id only and ignores the remark, so when several rows share an id, the
        // first one is reduced.
        val same = cart.products?.firstOrNull { it.id == product.id } ?: return
        same.num -= 100f
        if (same.num <= 0) cart.products?.remove(same)
        QRDataUtil.saveSPproducts(cart)
    }

    /** 该商品(同 id)在购物车中的数量 */
    fun getProductCount(product: ProductsDataBean?): Int {
        product ?: return 0
        // Sums every row of this id across remarks and stays in hundredths: rows of 200 and 100
        // give 300.
        return getCartData()?.products?.filter { it.id == product.id }?.sumOf { it.num.toDouble() }?.toInt() ?: 0
    }

    /** 同一 spu 的各规格数量之和(无 spu 码按 id) */
    fun getProductAmount(product: ProductsDataBean?): Int {
        product ?: return 0
        if (product.spucode.isNullOrEmpty()) return getProductCount(product)
        // Sums every row sharing the spucode. For example, two variants of 100 and 200 give 300.
        return getCartData()?.products?.filter { it.spucode == product.spucode }?.sumOf { it.num.toDouble() }?.toInt() ?: 0
    }

    fun getTotalCount(products: MutableList<ProductsDataBean>): Int = QRDataUtil.getProductsNum(products)

    fun trackClick(name: String?, event: String) {
        val params = ArrayMap<String, Any>()
        params["buttonName"] = name.orEmpty()
        BuriedPointUtil.getInstance().track(params, event)
    }

    /** 底部栏: 计算价格 */
    fun requestConfirm(request: QrBuyRequestBean?) {
        // The saved-cart request is turned into a CustomerBuyGoodsModel by
        // QRDataUtil.cartpakeagemodel before pricing.
        confirm(QRDataUtil.cartpakeagemodel(request))
    }

    /** 购物车弹层: 数量变化后重新计算 */
    fun updateCart(model: CustomerBuyGoodsModel) {
        confirm(model)
    }

    private fun confirm(model: CustomerBuyGoodsModel) {
        // Success goes to whichever view exists, and the CartView also receives the server
        // message. Failure sends the throwable's message the same way.
        CoreHttpManager.postByModle(null, RestfulMap.API_QRSHOP_QRCART, model).subscribe(object : CoreHttpSubscriber<CustomerBuyGoodsConfirmModel> {
            override fun onSuccess(data: CustomerBuyGoodsConfirmModel?, responseBean: CoreHttpBaseModle?) {
                bottomView?.showOrderPrices(data)
                cartView?.onConfirmModelLoaded(data, responseBean?.message)
            }

            override fun onFailed(throwable: CoreHttpThrowable?) {
                bottomView?.showToast(throwable?.message)
                cartView?.onRequestError(throwable?.message)
            }
        })
    }

    /** 按条码取门店商品的最新信息 */
    fun fetchProducts(barcodes: ArrayList<String>, storeid: String) {
        // The barcodes travel as one comma-joined string, so [a, b] is sent as "a,b".
        val params = mapOf<String, Any>("barcodes" to barcodes.joinToString(","), "storeid" to storeid)
        CoreHttpManager.getByMap(null, RestfulMap.API_QRSHOP_GETPRODUCTSBYCODE, params).subscribe(object : CoreHttpSubscriber<ArrayList<ProductsDataBean>> {
            override fun onSuccess(data: ArrayList<ProductsDataBean>?, responseBean: CoreHttpBaseModle?) {
                // A null body is passed on as an empty list, so onProductsLoaded never receives
                // null.
                cartView?.onProductsLoaded(data ?: ArrayList())
            }

            override fun onFailed(throwable: CoreHttpThrowable?) {
                cartView?.onRequestError(throwable?.message)
            }
        })
    }
}
