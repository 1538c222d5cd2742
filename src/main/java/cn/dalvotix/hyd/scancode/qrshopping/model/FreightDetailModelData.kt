/*
 * Parcelable pair of nullable strings, content and subtitle, used as the entries of
 * FreightDetailModel's list.
 */
package cn.dalvotix.hyd.scancode.qrshopping.model

import android.os.Parcel
import android.os.Parcelable
import cn.dalvotix.hyd.appframe.net.KeepAttr
import kotlin.jvm.JvmField

data class FreightDetailModelData(
        var content: String?, var subtitle: String?) : Parcelable, KeepAttr {
    /**
     * Reads content and then subtitle, the same order writeToParcel uses; Parcel strings carry no
     * field names, so swapping either order silently swaps the two values.
     */
    constructor(source: Parcel) : this(
            source.readString(),
            source.readString()
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(content)
        writeString(subtitle)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FreightDetailModelData> = object : Parcelable.Creator<FreightDetailModelData> {
            override fun createFromParcel(source: Parcel): FreightDetailModelData = FreightDetailModelData(source)
            override fun newArray(size: Int): Array<FreightDetailModelData?> = arrayOfNulls(size)
        }
    }
}
