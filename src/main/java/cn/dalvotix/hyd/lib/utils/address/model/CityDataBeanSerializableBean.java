/*
 * Serializable city snapshot with id, name, location and open flag, without the neighbour links of
 * the city entry.
 */
package cn.dalvotix.hyd.lib.utils.address.model;

import cn.dalvotix.hyd.appframe.net.KeepAttr;

import java.io.Serializable;

public class CityDataBeanSerializableBean implements KeepAttr,Serializable {
    public String id;
    public String name;
    public LocationDataBean location = new LocationDataBean();
    public int isopen;
}
