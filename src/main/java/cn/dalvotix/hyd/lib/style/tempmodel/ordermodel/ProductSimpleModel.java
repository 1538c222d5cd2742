/*
 * Holds a product's id, title, quantity, price and flags as plain public fields, with no Parcel
 * code, so it travels only through Java serialization.
 */
package cn.dalvotix.hyd.lib.style.tempmodel.ordermodel;

import cn.dalvotix.hyd.appframe.net.KeepAttr;
import cn.dalvotix.hyd.lib.style.bean.products.PriceDataBean;

import java.io.Serializable;

public class ProductSimpleModel implements KeepAttr,Serializable {
    public String id;
    public String title;
    public String calnum;
    /**
     * The quantity is a float, while calnum is kept separately as a String.
     */
    public float num;
    public PriceDataBean price;
    public int isspu;
    public int goodstagid;
    //是否散装商品 0不是  1是
    public int isbulkitem;
    public String bundlepromocode;
    public int multibuy;
    public String comment;
    public int pseudofresh;
    public String pattern;
    public String barcode;
    public String orderremark;
}
