/*
 * Serializable wrapper around one location, created with empty coordinate strings.
 */
package cn.dalvotix.hyd.lib.utils.address.model;

import cn.dalvotix.hyd.appframe.net.KeepAttr;

import java.io.Serializable;

public class GlobalCurrentLocation implements KeepAttr,Serializable {
    public LocationDataBean location = new LocationDataBean();
}
