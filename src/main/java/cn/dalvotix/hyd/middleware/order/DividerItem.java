/*
 * Carries no data; only the divider view type tells this row apart from the others.
 */
package cn.dalvotix.hyd.middleware.order;

import cn.dalvotix.hyd.lib.style.tempmodel.ordermodel.ItemType;
import cn.dalvotix.hyd.lib.style.tempmodel.ordermodel.OrderBaseBean;

/** 确认页的分隔行 */
public class DividerItem extends OrderBaseBean {

    @Override
    public int getItemType() {
        return ItemType.ITEM_VIEW_TYPE_DIVIDER;
    }
}
