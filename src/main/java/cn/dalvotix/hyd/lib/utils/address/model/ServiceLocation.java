/*
 * Pairs a name with a LocationDataBean and a BaseAddressModel; a new instance has all three
 * non-null, so fields can be filled without null checks.
 */
package cn.dalvotix.hyd.lib.utils.address.model;

import cn.dalvotix.hyd.appframe.net.KeepAttr;

import java.io.Serializable;

public class ServiceLocation implements KeepAttr, Serializable {
    public LocationDataBean location = new LocationDataBean();
    public String name = new String();
    public BaseAddressModel address;

    public ServiceLocation() {
        this.address = new BaseAddressModel();
    }
}
