/*
 * Parcelable holder for a store and its seller, sent between Android components by writing and
 * reading four strings in one fixed order.
 */
package cn.dalvotix.hyd.lib.utils.address.model

import android.os.Parcel
import android.os.Parcelable
import cn.dalvotix.hyd.appframe.net.KeepAttr

class BaseStoreBean() : Parcelable, KeepAttr {
    /**
     * Fields start as empty strings, but a parcel may carry null, so reads can yield null.
     */
    var storeID: String? = ""
    var storeName: String? = ""
    var sellerid: String? = ""
    var sellerName: String? = ""

    /**
     * Reads must follow writeToParcel's order exactly; swapping two lines would shift values into
     * the wrong fields.
     */
    constructor(parcel: Parcel) : this() {
        storeID = parcel.readString()
        storeName = parcel.readString()
        sellerid = parcel.readString()
        sellerName = parcel.readString()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(storeID)
        parcel.writeString(storeName)
        parcel.writeString(sellerid)
        parcel.writeString(sellerName)
    }

    companion object CREATOR : Parcelable.Creator<BaseStoreBean> {
        override fun createFromParcel(parcel: Parcel): BaseStoreBean {
            return BaseStoreBean(parcel)
        }

        override fun newArray(size: Int): Array<BaseStoreBean?> {
            return arrayOfNulls(size)
        }
    }
}
