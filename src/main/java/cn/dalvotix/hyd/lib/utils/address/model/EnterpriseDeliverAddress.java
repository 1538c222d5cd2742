/*
 * Serializable enterprise delivery address whose strings default to empty and whose location is
 * created eagerly. The nested address stays null until it is assigned.
 */
package cn.dalvotix.hyd.lib.utils.address.model;

import cn.dalvotix.hyd.appframe.net.KeepAttr;

import java.io.Serializable;

public class EnterpriseDeliverAddress implements KeepAttr,Serializable {
    public String id="";
    public String alias="";
    public LocationDataBean location = new LocationDataBean();
    public EnterpriseAddress address;
    public String name="";
    public String phone="";
}
