/*
 * A row with no data; only its ITEM_VIEW_TYPE_THIN_DIVIDER type matters to the list.
 */
package cn.dalvotix.hyd.order.base;

import cn.dalvotix.hyd.lib.style.tempmodel.ordermodel.ItemType;
import cn.dalvotix.hyd.lib.style.tempmodel.ordermodel.OrderBaseBean;

/** 商品清单里的细分隔行 */
public class ProductListDivider extends OrderBaseBean {

    @Override
    public int getItemType() {
        return ItemType.ITEM_VIEW_TYPE_THIN_DIVIDER;
    }
}
