/*
 * Row data for the address line of the confirm list. Its item type sends it to the delegate's
 * getDeliverAddressView in OrderConfirmAdapter. The fields hold the receiver and address, or for
 * pick-up the seller and shop address, plus a table number.
 */
package cn.dalvotix.hyd.order.address;

import cn.dalvotix.hyd.lib.style.tempmodel.ordermodel.ItemType;
import cn.dalvotix.hyd.lib.style.tempmodel.ordermodel.OrderBaseBean;
import cn.dalvotix.hyd.lib.utils.address.model.BaseAddressModel;
/** 确认页的收货地址（或自提门店）行 */
public class DeliverAddressItem extends OrderBaseBean {
    public String id;
    public String name;
    public String alias;
    public String phone;
    public BaseAddressModel address;
    public boolean isConfirmPage;
    public boolean isPickSelf;
    public String sellerTitle;
    public String shopAddress;
    public String tableNumber;
    @Override
    public int getItemType() {
        return ItemType.ITEM_VIEW_TYPE_DELIVER_ADDRESS;
    }
}
