/*
 * Query parameters for the all-site search, filled from the event except istcs, which is set to 1
 * or 0.
 */
package cn.dalvotix.hyd.lib.style.bean.search;

import cn.dalvotix.hyd.appframe.net.BaseOutDataModel;

public class CategorySearchResultRequestModel extends BaseOutDataModel {
    public String keyword;
    public String categoryid;
    public String sellerinfo;
    public String lng;
    public String lat;
    public String cityid;
    public int istcs;
    public String pickself;
}
