/*
 * Models one shopping bag entry with an id, name, price, message and a selection state that
 * defaults to 1, and parcels it field by field. writeToParcel and the Parcel constructor must keep
 * the same five-field order: string, string, double, string, int.
 */
package cn.dalvotix.hyd.lib.style.tempmodel

import android.os.Parcel
import android.os.Parcelable
import cn.dalvotix.hyd.appframe.net.KeepAttr
import kotlin.jvm.JvmField

data class ShoppingBagBean(val id : String,
                           val name : String,
                           val price : Double,
                           var bagmsg : String,
                           var selectstate : Int = 1) : Parcelable, KeepAttr  {


    constructor(source: Parcel) : this(
            source.readString(),
            source.readString(),
            source.readDouble(),
            source.readString(),
            source.readInt()
    )

    companion object {
        // @JvmField exposes CREATOR as a static field, which is where Android looks for a
        // Parcelable's creator.
        @JvmField
        val CREATOR: Parcelable.Creator<ShoppingBagBean> = object : Parcelable.Creator<ShoppingBagBean> {
            override fun createFromParcel(source: Parcel): ShoppingBagBean = ShoppingBagBean(source)
            override fun newArray(size: Int): Array<ShoppingBagBean?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(id)
        writeString(name)
        writeDouble(price)
        writeString(bagmsg)
        writeInt(selectstate)
    }
}
