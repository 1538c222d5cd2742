/*
 * Query parameters for the hot-words request, copied from the event.
 */
package cn.dalvotix.hyd.lib.style.bean.search;

import cn.dalvotix.hyd.appframe.net.BaseOutDataModel;

public class SearchHotWordRequestModel extends BaseOutDataModel {
    public String lng;
    public String lat;
    public String cityid;
}
