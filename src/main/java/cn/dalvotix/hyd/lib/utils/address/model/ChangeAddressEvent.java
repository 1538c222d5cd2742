/*
 * Flattens either a delivery address or a pick-up store into one serializable set of city,
 * address, seller, store and location fields. It sets status to 1 only when every string that the
 * chosen constructor checks is non-empty.
 */
package cn.dalvotix.hyd.lib.utils.address.model;

import android.text.TextUtils;

import cn.dalvotix.hyd.appframe.net.KeepAttr;

import java.io.Serializable;

public class ChangeAddressEvent implements KeepAttr, Serializable {
    public String cityId;
    public String cityName;
    public String address;
    public String sellerId;
    public String sellerName;
    public String storeId;
    public String storeName;
    public LocationDataBean location = new LocationDataBean();
    public int status = 0; /*是否有地址 0否 1是*/

    /**
     * Seller and store fields stay null here; status checks only city id, city name, detail and
     * latitude. The address and location of the argument must be non-null, and location is shared
     * by reference, not copied.
     */
    public ChangeAddressEvent(DeliverAddressModel deliverAddressModel) {
        cityId = deliverAddressModel.address.cityid;
        cityName = deliverAddressModel.address.city;
        address = deliverAddressModel.address.detail;
        location = deliverAddressModel.location;
        status = getStatus(cityId, cityName, address, location.lat);

    }

    /**
     * The seller and location of pickAddress must be non-null. Status checks eight strings,
     * including seller and store names, but not longitude.
     */
    public ChangeAddressEvent(StoreDataBean pickAddress) {
        cityId = pickAddress.cityid;
        cityName = pickAddress.cityname;
        address = pickAddress.address;
        sellerId = pickAddress.seller.id;
        sellerName = pickAddress.seller.sellername;
        storeId = pickAddress.id;
        storeName = pickAddress.name;
        location = pickAddress.location;
        status = getStatus(cityId, cityName, address, sellerId, sellerName, storeId, storeName, location.lat);


    }

    /**
     * Returns 0 at the first null or empty argument and 1 otherwise. For example, ("12", "", "x")
     * gives 0, and a call with no arguments gives 1.
     */
    public int getStatus(String... strings) {
        for (String str : strings) {
            if (TextUtils.isEmpty(str)) {
                return 0;
            }
        }
        return 1;
    }
}
