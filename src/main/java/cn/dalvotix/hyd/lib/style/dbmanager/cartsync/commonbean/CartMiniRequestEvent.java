/*
 * Request body for the mini cart query: user, location, store, seller, SKU and promo code
 * identifiers, plus a list of per-seller product entries.
 */
package cn.dalvotix.hyd.lib.style.dbmanager.cartsync.commonbean;

import cn.dalvotix.hyd.appframe.net.KeepAttr;
import cn.dalvotix.hyd.lib.style.dbmanager.cartdbmgr.CartSellerDataBean;
import cn.dalvotix.hyd.lib.utils.address.model.LocationDataBean;

import java.util.List;

public class CartMiniRequestEvent implements  KeepAttr{
    public String uid;

    public LocationDataBean location;
    public String storeid;
    public String sellerid;
    public List<CartSellerDataBean.RequestSellerData> products;
    public String skucode;
    public String promocode;

}
