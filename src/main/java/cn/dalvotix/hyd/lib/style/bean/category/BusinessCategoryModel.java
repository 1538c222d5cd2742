/*
 * Serializable holder for a seller's store categories: seller, shop and city identifiers and
 * names, an isdelivery string, and a list of MerchantClassificationModel.
 */
package cn.dalvotix.hyd.lib.style.bean.category;

import cn.dalvotix.hyd.appframe.net.KeepAttr;

import java.io.Serializable;
import java.util.List;

public class BusinessCategoryModel implements KeepAttr, Serializable {
    public String sellerid;
    public String cityname;
    public String isdelivery;
    public String shopid;
    public String cityid;
    public List<MerchantClassificationModel> categorys;
    public String sellername;
}
