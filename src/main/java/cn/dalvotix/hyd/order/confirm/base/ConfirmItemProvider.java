/*
 * Contract for the content behind a list-style confirm page. OrderfoodComfirmFragment calls it in
 * this order: setOrderData, postBuyGoodsRequest when the view is built, onBuyGoodsResponse for
 * each calculation, postConfirmOrderRequest on submit, and onOrderConfirmed with the result. Row
 * views are requested by row type, and each call receives the same shared list and a position in
 * it.
 */
package cn.dalvotix.hyd.order.confirm.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.List;

import cn.dalvotix.hyd.lib.style.tempmodel.ordermodel.CustomerBuyGoodsConfirmModel;
import cn.dalvotix.hyd.lib.style.tempmodel.ordermodel.OrderBaseBean;
import cn.dalvotix.hyd.lib.style.tempmodel.ordermodel.OrderData;
import cn.dalvotix.hyd.lib.style.widget.YHDrawerLayout;
import cn.dalvotix.hyd.middleware.order.OrderConfirmResult;
import cn.dalvotix.hyd.order.confirm.orderfood.view.OrderConfirmView;
import cn.dalvotix.hyd.order.confirm.orderfood.view.OrderItemsProvider;

/**
 * 一种列表式确认页（如外卖）的内容：订单数据、买单及提交请求、结果的处理，以及各类行的视图。
 */
public interface ConfirmItemProvider {
    void setOrderData(OrderData data);

    void postBuyGoodsRequest(OrderConfirmView view, OrderItemsProvider provider);

    /** needUpdate为true时重建各行（第一次），否则只更新现有的行 */
    void onBuyGoodsResponse(CustomerBuyGoodsConfirmModel model, OrderConfirmView view, List<OrderBaseBean> list,
                            OrderItemsProvider provider, boolean needUpdate);

    /**
     * The page passes null for both on a plain submit, and an encrypted security-code-and-password
     * string after the pay-password dialog; smsCode is null on both of those paths.
     */
    void postConfirmOrderRequest(OrderConfirmView view, OrderItemsProvider provider, String payPassword, String smsCode);

    void onOrderConfirmed(OrderConfirmResult result, OrderConfirmView view);

    void initDrawer(YHDrawerLayout drawerLayout, ListView listView);

    void onItemClick(Context context, View view, List<OrderBaseBean> list, int position);

    /**
     * convertView may be a recycled row; if this returns null, the fragment's adapter falls back
     * to convertView or to an empty View.
     */
    View getAddressView(Context context, List<OrderBaseBean> list, int position, ViewGroup parent, View convertView);

    View getProductView(Context context, List<OrderBaseBean> list, int position, ViewGroup parent, View convertView);

    View getTimeChooserView(Context context, List<OrderBaseBean> list, int position, ViewGroup parent, View convertView);

    View getCommentView(Context context, List<OrderBaseBean> list, int position, ViewGroup parent, View convertView);

    View getCustomView(Context context, List<OrderBaseBean> list, int position, ViewGroup parent, View convertView);

    View getExtraView(Context context, List<OrderBaseBean> list, int position, ViewGroup parent, View convertView);
}
