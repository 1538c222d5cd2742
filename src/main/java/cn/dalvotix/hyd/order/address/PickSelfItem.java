/*
 * Row data for the pick-up shop and picker. Its item type is the literal 5 rather than an ItemType
 * constant.
 */
package cn.dalvotix.hyd.order.address;

import cn.dalvotix.hyd.lib.style.tempmodel.ordermodel.OrderBaseBean;

/** 确认页的自提信息行（门店及提货人） */
public class PickSelfItem extends OrderBaseBean {
    public String shopName;
    public String shopAddress;
    public String name;
    public String phone;
    @Override
    public int getItemType() {
        return 5;
    }
}
