/*
 * Drives the order confirmation screen. The constructor subscribes to the event bus, passes the
 * order data and itself to the OrderConfirmManager delegate, requests the goods and shows a
 * loading state. Results come back as bus events: a buy-goods response creates the adapter over
 * the shared goodsList on its first arrival and reuses it afterwards. Error and confirm events
 * switch the view between loading, content and error states. The owner must call unregister to
 * stop the events.
 */
package cn.dalvotix.hyd.order;

import android.widget.ListView;

import cn.dalvotix.hyd.lib.style.tempmodel.ordermodel.OrderBaseBean;
import cn.dalvotix.hyd.lib.style.tempmodel.ordermodel.OrderData;
import cn.dalvotix.hyd.lib.style.tempmodel.ordermodel.event.BuyGoodsErrResponseEvent;
import cn.dalvotix.hyd.lib.style.tempmodel.ordermodel.event.BuyGoodsResponseEvent;
import cn.dalvotix.hyd.lib.style.widget.YHDrawerLayout;
import cn.dalvotix.hyd.lib.utils.util.SessionKey;
import cn.dalvotix.hyd.lib.utils.util.YHSession;
import cn.dalvotix.hyd.middleware.order.OrderCartChangedEvent;
import cn.dalvotix.hyd.middleware.order.OrderConfirmResult;
import cn.dalvotix.hyd.middleware.order.OrderErrorEvent;
import cn.dalvotix.hyd.order.confirm.OrderConfirmAdapter;
import cn.dalvotix.hyd.order.confirm.OrderConfirmManager;
import cn.dalvotix.hyd.order.confirm.OrderConfirmView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import cn.zenviro.android.sutils.bus.EventBusHelper;

public class OrderConfirmPresenter {
    private OrderConfirmView view;
    //商品列表
    private List<OrderBaseBean> goodsList = new ArrayList<>();
    private OrderConfirmAdapter adapter;


    /**
     * With null orderData it returns early: view stays null and nothing is registered or
     * requested.
     */
    public OrderConfirmPresenter(OrderConfirmView confirmView, OrderData orderData) {
        if (orderData == null) {
            return;
        }
        this.view = confirmView;
        EventBusHelper.INSTANCE.register(this);
        loadData(orderData);
        // On first construction adapter is still null; the first BuyGoodsResponseEvent creates it.
        bindAdapter();
        view.showContent(false);
        view.showLoading(true);
    }

    private void loadData(OrderData orderData) {
        OrderConfirmManager.getInstance().getDelegate().loadOrderData(orderData, OrderConfirmPresenter.this);
    }

    private void bindAdapter() {
        OrderConfirmManager.getInstance().getDelegate().requestBuyGoods(view,adapter);
    }


    /**
     * Must be called when the screen goes away, or this presenter keeps receiving events.
     */
    public void unregister() {
        EventBusHelper.INSTANCE.unregister(this);
    }

    public void setupDrawer(YHDrawerLayout drawerLayout, ListView orderConfirmListView) {
        OrderConfirmManager.getInstance().getDelegate().onDrawerBound(drawerLayout,orderConfirmListView);
    }

    public void queryOrder(String loginName, String mobile) {
        OrderConfirmManager.getInstance().getDelegate().submitOrder(view,adapter,loginName, mobile);
    }

    /**
     * Resubmits with empty login name and mobile.
     */
    public void reloadOrder() {
        OrderConfirmManager.getInstance().getDelegate().submitOrder(view,adapter,"","");
    }

    @Subscribe
    public void onEvent(BuyGoodsErrResponseEvent event) {
        view.showContent(false);
        view.showLoading(false);
        view.showError();
    }

    //立即购买返回的结果
    @Subscribe
    public void onEvent(BuyGoodsResponseEvent event) {
        if (event == null) {
            return;
        }
        if (adapter == null) {//立即购买第一次进入时会走这里
            adapter = new OrderConfirmAdapter(view.getContext(), goodsList);
            view.setAdapter(adapter);
            OrderConfirmManager.getInstance().getDelegate().onBuyGoodsResponse(event,view,goodsList,adapter,true);
        } else {//非第一次立即购买
            // Reads the session flag once and resets it to false, so only the next response after
            // it is set gets true. A missing attribute gives false.
            boolean isSetFirstRequestOrderConfirm=false;
            if(YHSession.getSession().hasAttribute(SessionKey.IS_SET_FIRST_REQUEST_FOR_ORDER_CONFIRM)){
                isSetFirstRequestOrderConfirm=(boolean)YHSession.getSession().getAttribute(SessionKey.IS_SET_FIRST_REQUEST_FOR_ORDER_CONFIRM);
                YHSession.getSession().putAttribute(SessionKey.IS_SET_FIRST_REQUEST_FOR_ORDER_CONFIRM,false);
            }
            OrderConfirmManager.getInstance().getDelegate().onBuyGoodsResponse(event,view,goodsList,adapter,isSetFirstRequestOrderConfirm);
        }
        view.showContent(true);
        view.showLoading(false);
        // Runs after the delegate has changed goodsList, so the list redraws with the new items.
        adapter.notifyDataSetChanged();
    }

    @Subscribe
    public void onEvent(OrderErrorEvent event) {
        view.showLoading(false);
        view.showContent(true);
        view.showOrderError(event);
    }


    @Subscribe
    public void onEvent(OrderConfirmResult orderConfirmResult) {
        view.showLoading(false);
        view.showContent(true);
        // Loading is cleared even for a null result.
        if (orderConfirmResult == null) {
            return;
        }
        OrderConfirmManager.getInstance().getDelegate().onConfirmedOrder(orderConfirmResult,view);
    }


    //重绑数据
    @Subscribe
    public void onEvent(OrderCartChangedEvent event) {
        // Asks the delegate for goods again with the current adapter.
        bindAdapter();
    }
}
