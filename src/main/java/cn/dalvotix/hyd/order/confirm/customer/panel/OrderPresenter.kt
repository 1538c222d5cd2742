/*
 * Loads a calculated order over the event bus. loadOrder registers this object and posts a
 * BuyGoodsRequestEvent, and the reply events come back to its subscribers. Each successful reply
 * is kept in loaded and handed to the view, while errors and restriction messages become
 * onRequestError. A later OrderConfirmResult passes the last loaded order to onOrderConfirmed.
 * release must be called to stop receiving events.
 */
package cn.dalvotix.hyd.order.confirm.customer.panel

import cn.dalvotix.hyd.R
import cn.dalvotix.hyd.lib.style.tempmodel.RestrictResponseEvent
import cn.dalvotix.hyd.lib.style.tempmodel.ordermodel.CustomerBuyGoodsConfirmModel
import cn.dalvotix.hyd.lib.style.tempmodel.ordermodel.CustomerBuyGoodsModel
import cn.dalvotix.hyd.lib.style.tempmodel.ordermodel.event.BuyGoodsErrResponseEvent
import cn.dalvotix.hyd.lib.style.tempmodel.ordermodel.event.BuyGoodsRequestEvent
import cn.dalvotix.hyd.lib.style.tempmodel.ordermodel.event.BuyGoodsResponseEvent
import cn.dalvotix.hyd.middleware.order.OrderConfirmResult
import cn.dalvotix.hyd.order.confirm.customer.contract.CustomerConfirmView
import cn.zenviro.android.sutils.bus.EventBusHelper
import org.greenrobot.eventbus.Subscribe

/**
 * 加载（重新计算）订单：把买单请求交给OrderService（API_BUY_GOODS），服务端算好的订单交回页面；
 * 订单提交成功后（页面自己处理完提交结果之后）再把订单交给页面的onOrderConfirmed。
 */
class OrderPresenter(private val view: CustomerConfirmView) {
    private var loaded: CustomerBuyGoodsConfirmModel? = null

    fun loadOrder(model: CustomerBuyGoodsModel) {
        // Registration happens on load, so nothing is received before the first loadOrder call.
        EventBusHelper.register(this)
        val event = BuyGoodsRequestEvent()
        event.setCustomerBuyGoodsModel(model)
        EventBusHelper.post(event)
    }

    /** 页面销毁时调用：离开事件总线，不再持有页面 */
    fun release() {
        EventBusHelper.unregister(this)
    }

    @Subscribe
    fun onEvent(event: BuyGoodsResponseEvent) {
        // A reply without a model is dropped, and the previously loaded order stays.
        val model = event.customerBuyGoodsConfirmModel ?: return
        loaded = model
        view.onLoadingDone()
        view.onBuyGoodsLoaded(model)
    }

    /**
     * Subscribers with the default priority 0 in the same thread mode are called before this one.
     */
    @Subscribe(priority = -1)
    fun onEvent(event: OrderConfirmResult) {
        // Nothing is reported if no order has loaded yet.
        loaded?.let { view.onOrderConfirmed(it) }
    }

    @Subscribe
    fun onEvent(event: BuyGoodsErrResponseEvent) {
        // The message is null when the view has no context.
        view.onRequestError(view.getContext()?.getString(R.string.network_unknow_error))
    }

    @Subscribe
    fun onEvent(event: RestrictResponseEvent) {
        // A missing restriction payload passes null to the view.
        view.onRequestError(event.restrictResponse?.restrictmsg)
    }
}
