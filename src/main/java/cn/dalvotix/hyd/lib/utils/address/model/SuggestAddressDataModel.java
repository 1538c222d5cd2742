/*
 * Describes one suggested address with coordinates, name, detail, city and area. SUPPORT (1) and
 * UNSUPPORT (0) are constants for the int support field, and isopen is an int flag.
 */
package cn.dalvotix.hyd.lib.utils.address.model;

import cn.dalvotix.hyd.appframe.net.KeepAttr;

import java.io.Serializable;

public class SuggestAddressDataModel implements KeepAttr, Serializable {
    public static final int SUPPORT = 1;
    public static final int UNSUPPORT = 0;

    public String lng;
    public String lat;
    public String name;
    public String detail;
    public int support;
    public String cityId;
    public String city;
    public String area;
    public String action;
    /**
     * 是否开业
     */
    public int isopen;
    public String distance;
}
