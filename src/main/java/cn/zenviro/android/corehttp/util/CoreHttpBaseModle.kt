/*
 * Holds the common reply envelope that the service interface decodes: a message, a code, a time
 * value and an undecoded JSON data element. It implements Parcelable with a CREATOR so instances
 * can be placed in Android parcels.
 */
package cn.zenviro.android.corehttp.util

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.JsonElement

@SuppressLint("ParcelCreator")
class CoreHttpBaseModle() : Parcelable
{
    val message: String? = ""

    val code: Int? = 0

    // Kept as a raw JsonElement so each caller can map it to its own type, and only this class can
    // assign it.
    var data: JsonElement? = null
        private set

    val now: Long? = 0

    constructor(source: Parcel) : this()

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int)
    {
    }

    companion object
    {
        @JvmField
        val CREATOR: Parcelable.Creator<CoreHttpBaseModle> = object : Parcelable.Creator<CoreHttpBaseModle>
        {
            override fun createFromParcel(source: Parcel): CoreHttpBaseModle = CoreHttpBaseModle(source)
            override fun newArray(size: Int): Array<CoreHttpBaseModle?> = arrayOfNulls(size)
        }
    }
}
