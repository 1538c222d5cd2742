/*
 * Row model with no data of its own. Its only role is to report the colored-divider view type, so
 * the list draws a divider where this row sits.
 */
package cn.dalvotix.hyd.middleware.order;

import cn.dalvotix.hyd.lib.style.tempmodel.ordermodel.ItemType;
import cn.dalvotix.hyd.lib.style.tempmodel.ordermodel.OrderBaseBean;

/** 商品块结束的彩色分隔行 */
public class ProductHeaderItem extends OrderBaseBean {

    @Override
    public int getItemType() {
        return ItemType.ITEM_VIEW_TYPE_COLOR_DIVIDER;
    }
}
