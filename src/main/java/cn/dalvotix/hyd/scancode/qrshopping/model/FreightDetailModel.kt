/*
 * Parcelable holder for a list of freight details plus a title, so it can travel in an Intent or
 * Bundle. Each list entry is a FreightDetailModelData, written and read through that class's
 * CREATOR.
 */
package cn.dalvotix.hyd.scancode.qrshopping.model

import android.os.Parcel
import android.os.Parcelable
import cn.dalvotix.hyd.appframe.net.KeepAttr
import kotlin.jvm.JvmField

data class FreightDetailModel(
        var freightdetail: ArrayList<FreightDetailModelData>?, val title: String?) : Parcelable, KeepAttr {

    /**
     * Reads the list first and then the title, the same order writeToParcel writes them; changing
     * one order without the other corrupts the unparcelled values.
     */
    constructor(source: Parcel) : this(
            source.createTypedArrayList(FreightDetailModelData.CREATOR),
            source.readString()
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeTypedList(freightdetail)
        writeString(title)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FreightDetailModel> = object : Parcelable.Creator<FreightDetailModel> {
            override fun createFromParcel(source: Parcel): FreightDetailModel = FreightDetailModel(source)
            override fun newArray(size: Int): Array<FreightDetailModel?> = arrayOfNulls(size)
        }
    }
}
