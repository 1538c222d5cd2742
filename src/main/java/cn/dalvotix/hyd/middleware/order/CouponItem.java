/*
 * Coupon row state held in public mutable fields. A new row starts enabled and unchecked, with
 * zero counts and null texts, and reports the use-coupon view type.
 */
package cn.dalvotix.hyd.middleware.order;

import cn.dalvotix.hyd.lib.style.tempmodel.ordermodel.ItemType;
import cn.dalvotix.hyd.lib.style.tempmodel.ordermodel.OrderBaseBean;

/** 确认页的优惠券行 */
public class CouponItem extends OrderBaseBean {
    public boolean checked;
    public boolean enabled = true;
    public boolean filtered;
    public boolean highlighted;
    public boolean isOrderFood;
    public String message;
    public int count;
    public int validCount;
    public String description;
    public boolean elevated;
    @Override
    public int getItemType() {
        return ItemType.ITEM_VIEW_TYPE_USE_COUPON;
    }
}
