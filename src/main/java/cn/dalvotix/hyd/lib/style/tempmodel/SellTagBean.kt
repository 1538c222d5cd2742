/*
 * Holds a sale tag's image, name and style strings and moves them through Android Parcels, writing
 * the three fields in one fixed order and reading them back in that same order.
 */
package cn.dalvotix.hyd.lib.style.tempmodel

import android.os.Parcel
import android.os.Parcelable

/**
 * 标签model
 * @keep
 */
data class SellTagBean(var tagimg : String? = "" ,var tagname : String? = "" , var tagstyle : String? = "") :  Parcelable, cn.dalvotix.hyd.appframe.net.KeepAttr {

    /**
     * Reads the fields in the order writeToParcel writes them (image, name, style), so changing
     * the order on either side would mix up the values.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(tagimg)
        parcel.writeString(tagname)
        parcel.writeString(tagstyle)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SellTagBean> {
        override fun createFromParcel(parcel: Parcel): SellTagBean {
            return SellTagBean(parcel)
        }

        override fun newArray(size: Int): Array<SellTagBean?> {
            return arrayOfNulls(size)
        }
    }

}
