/*
 * The single callback a host receives once the order data is ready.
 */
package cn.dalvotix.hyd.order.confirm.mvp.view;

import cn.dalvotix.hyd.lib.style.tempmodel.ordermodel.OrderData;

/** 确认页的宿主：订单数据准备好了 */
public interface OrderLoadListener {
    void onOrderLoaded(OrderData data);
}
