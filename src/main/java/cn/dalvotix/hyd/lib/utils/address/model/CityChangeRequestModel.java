/*
 * Serializable request body with latitude, longitude, city name and user id strings, plus an int
 * first-open flag.
 */
package cn.dalvotix.hyd.lib.utils.address.model;

import cn.dalvotix.hyd.appframe.net.KeepAttr;

import java.io.Serializable;

public class CityChangeRequestModel implements KeepAttr,Serializable {
    public String lat;
    public String lng;
    public String cityname;
    public int isfirstopen;
    public String uid;
}
