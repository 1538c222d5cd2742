/*
 * Serializable address made of city, area, detail and city id strings, all null by default.
 */
package cn.dalvotix.hyd.lib.utils.address.model;

import cn.dalvotix.hyd.appframe.net.KeepAttr;

import java.io.Serializable;

public class BaseAddressModel implements KeepAttr, Serializable {
    public String city;
    public String area;
    public String detail;
    public String cityid;


}
