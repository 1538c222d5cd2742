/*
 * Parcelable search result for one address, with city, detail, distance, name and a nullable
 * support code, passed between components through the CREATOR below.
 */
package cn.dalvotix.hyd.lib.utils.address.request

import android.os.Parcel
import android.os.Parcelable
import cn.dalvotix.hyd.appframe.net.KeepAttr
import cn.dalvotix.hyd.lib.utils.address.model.LocationDataBean

class SearchAddress() : Parcelable, KeepAttr {

    var cityid: String? = null//	城市id
    var cityname: String? = null//	城市名称
    var detail: String? = null//	地址详细
    var distance: String? = null//	距离当前搜索位置距离
    /**
     * location is not written to or read from the parcel, so an instance rebuilt from a parcel has
     * location null.
     */
    var location: LocationDataBean? = null
    var name: String? = null//	地址
    var support: Int? = null

    constructor(parcel: Parcel) : this() {
        cityid = parcel.readString()
        cityname = parcel.readString()
        detail = parcel.readString()
        distance = parcel.readString()
        name = parcel.readString()
        // readValue returns the boxed value writeValue stored, including null; the safe cast turns
        // anything that is not an Int into null.
        support = parcel.readValue(Int::class.java.classLoader) as? Int
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(cityid)
        parcel.writeString(cityname)
        parcel.writeString(detail)
        parcel.writeString(distance)
        parcel.writeString(name)
        parcel.writeValue(support)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SearchAddress> {
        override fun createFromParcel(parcel: Parcel): SearchAddress {
            return SearchAddress(parcel)
        }

        override fun newArray(size: Int): Array<SearchAddress?> {
            return arrayOfNulls(size)
        }
    }
}
