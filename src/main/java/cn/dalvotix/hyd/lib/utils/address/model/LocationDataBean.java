/*
 * Serializable latitude and longitude pair held as strings that start empty, compared by value.
 */
package cn.dalvotix.hyd.lib.utils.address.model;

import cn.dalvotix.hyd.appframe.net.KeepAttr;

import java.io.Serializable;

public class LocationDataBean implements KeepAttr,Serializable {
    public String lat = new String();
    public String lng = new String();

    public LocationDataBean() {
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        LocationDataBean that = (LocationDataBean) o;

        // Null-safe text comparison of both coordinates, so "30.0" and "30" are not equal.
        if (lat != null ? !lat.equals(that.lat) : that.lat != null) return false;
        return lng != null ? lng.equals(that.lng) : that.lng == null;

    }

    @Override
    public int hashCode() {
        // Combines the lat and lng hashes with multiplier 31, with null counting as 0, so equal
        // instances hash alike.
        int result = lat != null ? lat.hashCode() : 0;
        result = 31 * result + (lng != null ? lng.hashCode() : 0);
        return result;
    }
}
