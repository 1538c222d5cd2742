/*
 * A Parcelable event holding an optional tag string. The tag is the only value written to the
 * parcel and read back from it.
 */
package cn.dalvotix.hyd.lib.utils.http

import android.os.Parcel
import android.os.Parcelable

data class CancelRequestEvent(var tag:String?="") : Parcelable{
    /**
     * Reads the tag in the same position that writeToParcel wrote it.
     */
    constructor(source: Parcel) : this(
        source.readString()
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        writeString(tag)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CancelRequestEvent> = object : Parcelable.Creator<CancelRequestEvent> {
            override fun createFromParcel(source: Parcel): CancelRequestEvent = CancelRequestEvent(source)
            override fun newArray(size: Int): Array<CancelRequestEvent?> = arrayOfNulls(size)
        }
    }
}
