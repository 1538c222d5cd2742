/*
 * Outgoing parameters for the store category request. BusinessCategoryResultRequest fills them in,
 * and ParamsFormatter turns them into a query string.
 */
package cn.dalvotix.hyd.lib.style.bean.category;

import cn.dalvotix.hyd.appframe.net.BaseOutDataModel;

public class BusinessCategoryRequestModel extends BaseOutDataModel {
    public String shopid;       // 门店id
    public String sellerid;
    public String cityid;
    public String lat;
    public String lng;
    public String pickself;
    public String deliverytype;
    /**
     * Set only when a categoryPage-recommend test detail has non-empty abdata; otherwise it stays
     * null.
     */
    public String abdata;
}
