/*
 * HTTP request event that holds latitude, longitude and city name as strings, plus an int flag for
 * the first location.
 */
package cn.dalvotix.hyd.lib.utils.address.event;

import cn.dalvotix.hyd.appframe.net.event.HttpBaseRequestEvent;

public class CityChangeRequestEvent extends HttpBaseRequestEvent {
    public String lat;
    public String lng;
    public String cityname;
    public int isFirstLoc;//是否是首次定位
}
