/*
 * Row model for the free-delivery coupon line of the confirmation list. getItemType returns the
 * use-post-free view type constant, and the public flags and message describe how the row is
 * shown.
 */
package cn.dalvotix.hyd.order.freedelivery;

import cn.dalvotix.hyd.lib.style.tempmodel.ordermodel.ItemType;
import cn.dalvotix.hyd.lib.style.tempmodel.ordermodel.OrderBaseBean;

/** 确认页的包邮券行 */
public class FreeDeliveryItem extends OrderBaseBean {
    public boolean checked;
    /**
     * The row starts enabled, while the other flags start false and count starts at 0.
     */
    public boolean enabled = true;
    public boolean filtered;
    public boolean highlighted;
    public boolean isOrderFood;
    public String message;
    public int count;
    @Override
    public int getItemType() {
        return ItemType.ITEM_VIEW_TYPE_USE_POST_FREE;
    }
}
