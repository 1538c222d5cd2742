/*
 * Groups the fields of a customer purchase request as a plain Serializable object with no
 * behavior. Serializing it succeeds only if DeliverAddressModel and every ProductSimpleModel are
 * Serializable too; otherwise NotSerializableException is thrown.
 */
package cn.dalvotix.hyd.lib.style.tempmodel.ordermodel;

import cn.dalvotix.hyd.appframe.net.KeepAttr;
import cn.dalvotix.hyd.lib.utils.address.model.DeliverAddressModel;

import java.io.Serializable;
import java.util.ArrayList;

public class CustomerBuyGoodsModel implements KeepAttr, Serializable{
    public String type;
    public String uid;
    public DeliverAddressModel recvinfo;
    public ArrayList<ProductSimpleModel> products;
    public int sellerid;
    public int pickself;
    public int balancepayoption;
    public int pointpayoption;
    public int freedeliveryoption;
    public int packingbagoption;
    public ArrayList<String> selectedcoupons;
    public String storeid;
    public int autocoupon;

}
