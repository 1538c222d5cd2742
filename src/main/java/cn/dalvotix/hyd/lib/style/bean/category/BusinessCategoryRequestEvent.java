/*
 * Request event for a store's category list. BusinessCategoryResultRequest copies its store,
 * seller, location, city and delivery fields into a BusinessCategoryRequestModel.
 */
package cn.dalvotix.hyd.lib.style.bean.category;

import cn.dalvotix.hyd.appframe.net.event.HttpBaseRequestEvent;

/**
 * 门店商品分类
 */
public class BusinessCategoryRequestEvent extends HttpBaseRequestEvent {

    public String storeid;       // 门店id
    public String sellerid;
    public String lat;
    public String lng;
    public String pickself;
    public String cityid;
    public String deliverytype;

    /**
     * BusinessCategoryResultRequest does not copy this flag into the outgoing model.
     */
    public boolean hasBackIcon;
}
