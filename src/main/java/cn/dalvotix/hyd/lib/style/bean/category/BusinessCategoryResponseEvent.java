/*
 * Response event for the store category request: the category list, plus seller, store and city
 * fields and a hasBackIcon flag.
 */
package cn.dalvotix.hyd.lib.style.bean.category;

import cn.dalvotix.hyd.appframe.net.event.HttpBaseResponseEvent;

import java.util.List;

public class BusinessCategoryResponseEvent extends HttpBaseResponseEvent {
    public List<MerchantClassificationModel> categorys;

    public String sellerid;
    public String cityname;
    public String isdelivery;
    public String storeid;
    public String cityid;
    public String sellername;

    public boolean hasBackIcon;
}
