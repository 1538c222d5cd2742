/*
 * Serializable record of the current city with names, region fields, int flags, a location, a
 * linked store and a user address. Nested store and user address start null, while location is
 * created eagerly.
 */
package cn.dalvotix.hyd.lib.utils.address.model;

import cn.dalvotix.hyd.appframe.net.KeepAttr;

import java.io.Serializable;

/**
 * isgroupbuy   //是否支持团购
 iscitylimit  //是否有城市限制单最小金额, -1:没有 >0:有
 ismulticity  //是否跨城下单，1是跨城，0是不跨
 isordercity  //是当前城市有没有订单 1有 0没有
 *
 */
public class CurrentCityBean implements KeepAttr,Serializable {
    public String id;
    public String name;
    public String area;
    public String district;
    public String province;
    public String detail;
    public int ismulticity;
    public int isopen;
    public LocationDataBean location = new LocationDataBean();
    public String letter;
    public int iscitylimit;
    public int isgroupbuy ;

    public StoreDataBean shop;

    public int isordercity;
    public DeliverAddressModel useraddress;


    /**
     * Sets iscitylimit to -1, so a fresh instance reads as having no limit until it is
     * overwritten.
     */
    public CurrentCityBean() {
        iscitylimit = -1;
    }

    /**
     * Covers id, name, area, detail, ismulticity, isopen, location and letter only. Location
     * prints in Object's default form because LocationDataBean does not override toString.
     */
    @Override
    public String toString() {
        return "CurrentCityBean{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", area='" + area + '\'' +
                ", detail='" + detail + '\'' +
                ", ismulticity=" + ismulticity +
                ", isopen=" + isopen +
                ", location=" + location +
                ", letter=" + letter +
                '}';
    }
}
