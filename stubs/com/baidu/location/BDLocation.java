// Stand-in for the Baidu location SDK's BDLocation: one fix (type code, coordinates, address).
package com.baidu.location;

public class BDLocation {
    /** A network fix: the code's success code. */
    public static final int TypeNetWorkLocation = 161;
    /** No basis for a fix: a failure code the code explains to the user. */
    public static final int TypeCriteriaException = 62;

    private int locType;
    private double latitude = Double.MIN_VALUE;
    private double longitude = Double.MIN_VALUE;
    private Address address;
    private String addrStr;

    public int getLocType() { return locType; }

    public void setLocType(int locType) { this.locType = locType; }

    public double getLatitude() { return latitude; }

    public void setLatitude(double latitude) { this.latitude = latitude; }

    public double getLongitude() { return longitude; }

    public void setLongitude(double longitude) { this.longitude = longitude; }

    public Address getAddress() { return address; }

    public void setAddr(Address address) { this.address = address; }

    public String getAddrStr() { return addrStr; }

    public void setAddrStr(String addrStr) { this.addrStr = addrStr; }

    public String getProvince() { return address == null ? null : address.province; }

    public String getCity() { return address == null ? null : address.city; }

    public String getDistrict() { return address == null ? null : address.district; }
}
