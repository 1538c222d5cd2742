/*
 * The contract for one kind of order confirmation, in two halves. The list half creates views by
 * row type and binds them: OrderConfirmAdapter calls the get*View methods, createPlaceholderView
 * and onBindItem. The flow half names the buy-goods and confirm APIs, loads order data into the
 * presenter, sends the buy-goods request and the submission, and handles their results.
 * createHeaderView and reset serve the floating header that OrderConfirmManager.getHeaderHolder
 * hands out.
 */
package cn.dalvotix.hyd.order.confirm;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.List;

import cn.dalvotix.hyd.lib.style.tempmodel.ordermodel.OrderBaseBean;
import cn.dalvotix.hyd.lib.style.tempmodel.ordermodel.OrderData;
import cn.dalvotix.hyd.lib.style.tempmodel.ordermodel.event.BuyGoodsResponseEvent;
import cn.dalvotix.hyd.lib.style.widget.YHDrawerLayout;
import cn.dalvotix.hyd.middleware.order.OrderConfirmResult;
import cn.dalvotix.hyd.order.OrderConfirmPresenter;

/**
 * 一种订单（如客户订单）的确认流程：买单、提交所用的接口，请求的组装，结果的处理，以及列表各行的视图。
 */
public interface OrderConfirmDelegate {
    String getBuyGoodsApi();

    String getConfirmOrderApi();

    void loadOrderData(OrderData data, OrderConfirmPresenter presenter);

    void requestBuyGoods(OrderConfirmView confirmView, OrderConfirmAdapter adapter);

    void onBuyGoodsResponse(BuyGoodsResponseEvent event, OrderConfirmView confirmView, List<OrderBaseBean> items,
                            OrderConfirmAdapter adapter, boolean isFirstResponse);

    void submitOrder(OrderConfirmView confirmView, OrderConfirmAdapter adapter, String passWord, String smscode);

    void onConfirmedOrder(OrderConfirmResult result, OrderConfirmView confirmView);

    void onDrawerBound(YHDrawerLayout drawerLayout, ListView listView);

    /**
     * OrderConfirmAdapter calls this after choosing each row's view, including its fallback view
     * for a null result.
     */
    void onBindItem(Context context, View itemView, List<OrderBaseBean> items, int position);

    void reset();

    View createHeaderView(Context context);

    View createFooterView(Context context, List<OrderBaseBean> items, int postion, ViewGroup parent, View convertView);

    /**
     * Receives every row type that OrderConfirmAdapter has no case for.
     */
    View createPlaceholderView(Context context, List<OrderBaseBean> items, int postion, ViewGroup parent, View convertView);

    View getDeliverAddressView(Context context, List<OrderBaseBean> items, int position, ViewGroup parent, View convertView);

    View getProductView(Context context, List<OrderBaseBean> items, int position, ViewGroup parent, View convertView);

    View getTimeChooserView(Context context, List<OrderBaseBean> items, int position, ViewGroup parent, View convertView);

    View getCommentEditorView(Context context, List<OrderBaseBean> items, int position, ViewGroup parent, View convertView);
}
