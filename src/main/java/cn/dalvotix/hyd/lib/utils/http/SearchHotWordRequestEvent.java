/*
 * Request event carrying a city id and latitude/longitude as strings.
 */
package cn.dalvotix.hyd.lib.utils.http;

import cn.dalvotix.hyd.appframe.net.event.HttpBaseRequestEvent;

public class SearchHotWordRequestEvent  extends HttpBaseRequestEvent {

    public String cityid;
    public String lat;
    public String lng;
}
