/*
 * The callbacks a customer confirm page offers its presenters. OrderPresenter calls onLoadingDone
 * and then onBuyGoodsLoaded for each calculated order, and onRequestError for failures.
 * AddressPresenter uses getFragmentManagerOrNull, which may return null, when it opens the address
 * list.
 */
package cn.dalvotix.hyd.order.confirm.customer.contract

import android.app.Activity
import android.content.Context
import android.support.v4.app.FragmentManager

import cn.dalvotix.hyd.lib.style.tempmodel.BalancePayResponseEvent
import cn.dalvotix.hyd.lib.style.tempmodel.ordermodel.CustomerBuyGoodsConfirmModel

/**
 * 客户订单确认页：加载订单（OrderPresenter）及各个面板（地址、配送、支付选项）对页面的要求。
 */
interface CustomerConfirmView {
    val activityOrNull: Activity?

    fun getContext(): Context?

    fun getFragmentManagerOrNull(): FragmentManager?

    /** 按当前的选择重新计算订单 */
    fun reloadOrder()

    fun onLoadingDone()

    fun onBuyGoodsLoaded(orderplaceData: CustomerBuyGoodsConfirmModel)

    fun onOrderConfirmed(data: CustomerBuyGoodsConfirmModel)

    fun onOrderLoadedStub()

    fun onRequestError(error: String?)

    fun onRemarkRequested(remarkString: String)

    fun onBalancePayResult(event: BalancePayResponseEvent?)

    fun goToLogin()
}
