/*
 * Serializable enterprise address split into province, city, city id, area and detail strings.
 */
package cn.dalvotix.hyd.lib.utils.address.model;

import cn.dalvotix.hyd.appframe.net.KeepAttr;

import java.io.Serializable;

public class EnterpriseAddress implements KeepAttr,Serializable {
    public String prov;
    public String city;
    public String cityid;
    public String area;
    public String detail;
}
