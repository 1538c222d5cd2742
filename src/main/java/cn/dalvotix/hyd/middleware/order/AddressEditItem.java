/*
 * Row model of item type 1. Its address starts as an empty BaseAddressModel rather than null, so
 * code that fills it does not meet a null address.
 */
package cn.dalvotix.hyd.middleware.order;

import cn.dalvotix.hyd.lib.style.tempmodel.ordermodel.OrderBaseBean;
import cn.dalvotix.hyd.lib.utils.address.model.BaseAddressModel;
/** 确认页的收货地址编辑行（没有地址id时填写地址、姓名、电话） */
public class AddressEditItem extends OrderBaseBean {
    public BaseAddressModel address = new BaseAddressModel();
    public String name;
    public String phone;
    public String alias;
    public int isDefault;
    @Override
    public int getItemType() {
        return 1;
    }
}
