/*
 * Serializable record of seller fields; StoreDataBean carries one inside its Parcel through Java
 * serialization.
 */
package cn.dalvotix.hyd.lib.utils.address.model;

import cn.dalvotix.hyd.appframe.net.KeepAttr;

import java.io.Serializable;

public class Seller implements KeepAttr, Serializable {
    public String id;
    public String sellername;
    public String icon;
    public String title;
    public String cityname;
    public String action;
    public int localselected;
}
