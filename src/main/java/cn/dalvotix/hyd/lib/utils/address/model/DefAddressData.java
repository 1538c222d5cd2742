/*
 * Serializable default-address record that mixes address text, city, seller, location and several
 * int status and match fields; every field starts as null or zero.
 */
package cn.dalvotix.hyd.lib.utils.address.model;

import cn.dalvotix.hyd.appframe.net.KeepAttr;

import java.io.Serializable;

public class DefAddressData implements KeepAttr, Serializable
{
    public int type;
    public String address;
    public int match;
    public Seller seller;
    public String cityname;
    public String id;
    public int warehousematch;
    public LocationDataBean location;
    public String desc;
    public String name;
    public int pickselfstatus;
    public String pickselfdesc;
    public String cityid;
}
