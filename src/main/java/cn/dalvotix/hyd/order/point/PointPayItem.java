/*
 * Row model for the points-deduction line of the confirmation list. getItemType returns the
 * use-credit view type, and points and amount hold the row's numbers next to its display flags.
 */
package cn.dalvotix.hyd.order.point;

import cn.dalvotix.hyd.lib.style.tempmodel.ordermodel.ItemType;
import cn.dalvotix.hyd.lib.style.tempmodel.ordermodel.OrderBaseBean;

/** 确认页的积分抵扣行 */
public class PointPayItem extends OrderBaseBean {
    public boolean checked;
    /**
     * The row starts enabled, the other flags start false, and points and amount start at 0.
     */
    public boolean enabled = true;
    public boolean filtered;
    public boolean highlighted;
    public boolean isOrderFood;
    public String message;
    public int points;
    public int amount;
    @Override
    public int getItemType() {
        return ItemType.ITEM_VIEW_TYPE_USE_CREDIT;
    }
}
