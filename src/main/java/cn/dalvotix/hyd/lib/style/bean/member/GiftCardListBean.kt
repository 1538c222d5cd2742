/*
 * Holds one entry, an integer action plus title, desc, image and link strings, and moves it
 * through an Android Parcel. The Parcel constructor reads the fields in the order writeToParcel
 * writes them, and GiftCardListModel uses CREATOR to rebuild lists of these entries.
 */
package cn.dalvotix.hyd.lib.style.bean.member

import android.os.Parcel
import android.os.Parcelable
import cn.dalvotix.hyd.appframe.net.KeepAttr
import kotlin.jvm.JvmField

/**
 *
 * @Description:     GiftCardListBean
 */
data class GiftCardListBean(
        var action: Int,
        var title: String,
        var desc: String,
        var image: String,
        var link: String
):Parcelable,KeepAttr{

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GiftCardListBean> = object : Parcelable.Creator<GiftCardListBean> {
            override fun createFromParcel(source: Parcel): GiftCardListBean = GiftCardListBean(source)
            override fun newArray(size: Int): Array<GiftCardListBean?> = arrayOfNulls(size)
        }
    }

    /**
     * Reads the int first and then the four strings in declaration order; any mismatch with
     * writeToParcel would shift every string into the wrong field.
     */
    constructor(source: Parcel) : this(
            source.readInt(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString()
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(action)
        dest.writeString(title)
        dest.writeString(desc)
        dest.writeString(image)
        dest.writeString(link)
    }
}
