/*
 * Serializable city entry with id, name, location and open flag, plus pre and next references to
 * neighbouring entries. Equality and hash use only id and name.
 */
package cn.dalvotix.hyd.lib.utils.address.model;

import cn.dalvotix.hyd.appframe.net.KeepAttr;

import java.io.Serializable;

/* 城市-s */
public class CityDataBean implements KeepAttr,Serializable {
    public String id = new String();
    public String name = new String();
    public LocationDataBean location;
    public int isopen;
    public CityDataBean pre;
    public CityDataBean next;

    public CityDataBean() {
        location = new LocationDataBean();
    }

    /**
     * Overwrites this instance's fields from the current-city bean, sharing its location object
     * rather than copying it, and returns this.
     */
    public CityDataBean getCityDataBean(CurrentCityBean currentCityBean) {
        id = currentCityBean.id;
        name = currentCityBean.name;
        location = currentCityBean.location;
        isopen = currentCityBean.isopen;
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CityDataBean that = (CityDataBean) o;

        // Null-safe comparison in which two null ids match. Location, isopen and the links are
        // ignored, so two entries with the same id and name but different coordinates are equal.
        if (id != null ? !id.equals(that.id) : that.id != null) return false;
        return name != null ? name.equals(that.name) : that.name == null;

    }

    @Override
    public int hashCode() {
        // Mixes the id and name hashes with the multiplier 31, with null counting as 0, which
        // keeps it consistent with equals.
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (name != null ? name.hashCode() : 0);
        return result;
    }
}
