/*
 * Parcelable request bundling a list of search addresses, a current location and a city id.
 */
package cn.dalvotix.hyd.lib.utils.address.request

import android.os.Parcel
import android.os.Parcelable
import cn.dalvotix.hyd.appframe.net.KeepAttr
import cn.dalvotix.hyd.lib.utils.address.model.LocationDataBean

class SearchAddressRequest() : Parcelable, KeepAttr {
    var addresses: List<SearchAddress>? = null
    /**
     * currentlocation is left out of the parcel, so it is null after a round trip.
     */
    var currentlocation: LocationDataBean? = null
    var cityid: String? = null

    constructor(parcel: Parcel) : this() {
        // The CREATOR of SearchAddress rebuilds each element; a null list is written with length
        // -1 and read back as null.
        addresses = parcel.createTypedArrayList(SearchAddress)
        cityid = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeTypedList(addresses)
        parcel.writeString(cityid)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SearchAddressRequest> {
        override fun createFromParcel(parcel: Parcel): SearchAddressRequest {
            return SearchAddressRequest(parcel)
        }

        override fun newArray(size: Int): Array<SearchAddressRequest?> {
            return arrayOfNulls(size)
        }
    }
}
