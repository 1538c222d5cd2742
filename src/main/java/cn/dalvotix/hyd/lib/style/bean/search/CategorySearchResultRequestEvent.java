/*
 * Caller input for the category search. CategorySearchResultRequest copies each field into the
 * request model, categoryId going to categoryid.
 */
package cn.dalvotix.hyd.lib.style.bean.search;

import cn.dalvotix.hyd.appframe.net.event.HttpBaseRequestEvent;

public class CategorySearchResultRequestEvent extends HttpBaseRequestEvent {
    public String keyword;
    public String categoryId;
    public String lng;
    public String lat;
    public String sellerinfo;
    public String cityid;
    public String pickself;
}
