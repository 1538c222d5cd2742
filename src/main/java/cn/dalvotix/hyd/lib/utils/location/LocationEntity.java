/*
 * Value object that copies the coordinates and the province, city, district and address text of a
 * fix once, in the constructor. addrName is the only field set afterwards, and only through
 * setAddrName.
 */
package cn.dalvotix.hyd.lib.utils.location;

import com.baidu.location.BDLocation;

/**
 * One fix, copied from a BDLocation (a null one gives the unset Double.MIN_VALUE coordinates), with
 * the name of the place when known.
 */
public class LocationEntity {
    /**
     * Double.MIN_VALUE is the smallest positive double, not a negative number, so checking for an
     * unset coordinate means comparing with it exactly rather than testing for a value of zero or
     * below.
     */
    private double latitude = Double.MIN_VALUE;
    private double longitude = Double.MIN_VALUE;
    private String province;
    private String city;
    private String district;
    private String addrStr;
    /**
     * The constructor never sets this field; it stays null until setAddrName is called.
     */
    private String addrName;

    public LocationEntity(BDLocation location) {
        if (location != null) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
            province = location.getProvince();
            city = location.getCity();
            district = location.getDistrict();
            addrStr = location.getAddrStr();
        }
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public String getAddrName() {
        return addrName;
    }

    public void setAddrName(String addrName) {
        this.addrName = addrName;
    }
}
