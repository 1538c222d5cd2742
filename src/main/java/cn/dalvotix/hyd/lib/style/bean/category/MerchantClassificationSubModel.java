/*
 * A group of products under one category, with a searchName, an int isSearchRecommend marker and a
 * coupon block.
 */
package cn.dalvotix.hyd.lib.style.bean.category;

import cn.dalvotix.hyd.appframe.net.KeepAttr;
import cn.dalvotix.hyd.lib.style.bean.products.ProductsDataBean;

import java.io.Serializable;
import java.util.ArrayList;

public class MerchantClassificationSubModel implements KeepAttr, Serializable {
    public String categoryid;
    public String categoryname;
    public ArrayList<ProductsDataBean> sps;
    public String searchName;
    /**
     * Defaults to 0 when not set.
     */
    public int isSearchRecommend = 0;
    public MerchantClassificationCouponModel coupon;

    /**
     * The output leaves out isSearchRecommend and coupon.
     */
    @Override
    public String toString() {
        return "MerchantClassificationSubModel{" +
                "categoryid='" + categoryid + '\'' +
                ", categoryname='" + categoryname + '\'' +
                ", sps=" + sps +
                ", searchName='" + searchName + '\'' +
                '}';
    }
}
