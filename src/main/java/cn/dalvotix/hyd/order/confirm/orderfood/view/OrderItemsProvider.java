/*
 * Lets a provider read the page's current rows of one type.
 */
package cn.dalvotix.hyd.order.confirm.orderfood.view;

import java.util.ArrayList;

import cn.dalvotix.hyd.lib.style.tempmodel.ordermodel.OrderBaseBean;

/** 确认页当前的各行，按行的类型（ItemType）取 */
public interface OrderItemsProvider {
    ArrayList<OrderBaseBean> getItems(int itemType);
}
