/*
 * What CartPresenter reports to the bottom cart bar: computed prices, request errors and the title
 * of the product just added.
 */
package cn.dalvotix.hyd.middleware.qrbuy

import cn.dalvotix.hyd.lib.style.tempmodel.ordermodel.CustomerBuyGoodsConfirmModel

/**
 * 底部扫码购物车栏
 */
interface BottomCartView {
    fun showOrderPrices(model: CustomerBuyGoodsConfirmModel?)
    fun showToast(str: String?)
    fun showRecentAdd(str: String?, out_site_url: String?)
}
