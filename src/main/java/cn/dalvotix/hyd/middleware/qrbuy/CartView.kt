/*
 * What CartPresenter and CartAdapter need from the cart popup: stock messages, request errors,
 * loaded products and priced results. showMessage defaults to a UiUtil toast, so implementers need
 * not write it.
 */
package cn.dalvotix.hyd.middleware.qrbuy

import cn.dalvotix.hyd.lib.style.UiUtil
import cn.dalvotix.hyd.lib.style.bean.products.ProductsDataBean
import cn.dalvotix.hyd.lib.style.tempmodel.ordermodel.CustomerBuyGoodsConfirmModel

/**
 * 扫码购物车弹层
 */
interface CartView {
    fun showToast(resId: Int)
    fun onRequestError(error: String?)
    fun onProductsLoaded(products: ArrayList<ProductsDataBean>)
    fun loadProducts()
    fun onConfirmModelLoaded(model: CustomerBuyGoodsConfirmModel?, message: String?)
    // 服务端返回的提示
    fun showMessage(msg: String) {
        UiUtil.showToast(msg)
    }
}
