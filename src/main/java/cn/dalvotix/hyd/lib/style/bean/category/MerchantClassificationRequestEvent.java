/*
 * Parameters for the products-by-store query, which MerchantClassificationResultRequest maps onto
 * MerchantClassificationRequestModel.
 */
package cn.dalvotix.hyd.lib.style.bean.category;

import cn.dalvotix.hyd.appframe.net.event.HttpBaseRequestEvent;

/**
 * Describe: 商品分类页面请求的参数
 */

public class MerchantClassificationRequestEvent extends HttpBaseRequestEvent {
    /**
     * A value of "-1" is replaced by an empty string before sending.
     */
    public String rankmode;
    public String order;
    /**
     * Sent as ordertype.
     */
    public String ot;
    public String storeid;
    public String sellerid;
    /**
     * Sent as categoryid.
     */
    public String category_id;
    public String lat;
    public String lng;
    public String cityid;
    public int page;
    public String pickself;
    public String deliverytype;

    public String words;//商品名称模糊搜索关键字

    public boolean isSearchRequest;

    public boolean hasBackIcon;
}
