/*
 * One shop in category search results: its ids, name, logo, delivery and business-hours text, its
 * promotion entries and, in skuinfo, its matched products.
 */
package cn.dalvotix.hyd.lib.style.bean.search;

import cn.dalvotix.hyd.appframe.net.BaseDataModel;
import cn.dalvotix.hyd.appframe.net.KeepAttr;

import java.io.Serializable;
import java.util.ArrayList;

public class CategorySearchSellerModel extends BaseDataModel implements KeepAttr, Serializable {
    public String deliveryinfo;//	<!--配送描述信息 -->
    public String shopid;
    public String sellerlogo;
    public ArrayList<CategorySearchPromotionModel> activityinfos;
    public String business;//	<!--营业时间 -->
    public String name;
    public CategorySearchStoreModel skuinfo;
    public int sellerid;
}
