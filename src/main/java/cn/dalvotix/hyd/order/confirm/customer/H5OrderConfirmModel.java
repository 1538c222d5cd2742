/*
 * Plain data holder with public fields and nested types and no logic. The cart part carries the
 * seller, store and products. The location part carries the pick type, two address models and a
 * store whose only field is its address. tableNumber sits at the top level.
 */
package cn.dalvotix.hyd.order.confirm.customer;

import java.util.List;

import cn.dalvotix.hyd.appframe.net.KeepAttr;
import cn.dalvotix.hyd.lib.style.tempmodel.ordermodel.ProductSimpleModel;
import cn.dalvotix.hyd.lib.utils.address.model.DeliverAddressModel;

/** H5点餐页交给确认页的订单（cart_info的ORDER_MODEL）：购物车、配送或自提的位置、桌号。 */
public class H5OrderConfirmModel implements KeepAttr {
    public CartListData cartListData;
    public LocationData locationData;
    public String tableNumber;

    public static class CartListData implements KeepAttr {
        public long sellerid;
        public String storeid;
        public List<ProductSimpleModel> products;
    }

    public static class LocationData implements KeepAttr {
        /** 1 自提，其它为配送 */
        public int pickType;
        public DeliverAddressModel recvinfo;
        public DeliverAddressModel deliveryAddress;
        public Store store;
    }

    public static class Store implements KeepAttr {
        public String address;
    }
}
