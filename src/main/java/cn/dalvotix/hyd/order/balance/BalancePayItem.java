/*
 * Row for paying with balance, of type ITEM_VIEW_TYPE_USE_BALANCE. enabled starts true; the other
 * flags start false and balance starts at 0.
 */
package cn.dalvotix.hyd.order.balance;

import cn.dalvotix.hyd.lib.style.tempmodel.ordermodel.ItemType;
import cn.dalvotix.hyd.lib.style.tempmodel.ordermodel.OrderBaseBean;

/** 确认页的余额支付行 */
public class BalancePayItem extends OrderBaseBean {
    public boolean checked;
    public boolean enabled = true;
    public boolean filtered;
    public boolean highlighted;
    public boolean isOrderFood;
    public String message;
    public int balance;
    public String messageUrl;
    @Override
    public int getItemType() {
        return ItemType.ITEM_VIEW_TYPE_USE_BALANCE;
    }
}
