/*
 * Wraps a mutable list of GiftCardListBean entries so the whole list goes through a Parcel as one
 * value. It is written as a typed list and rebuilt with the entries' own CREATOR.
 */
package cn.dalvotix.hyd.lib.style.bean.member

import android.os.Parcel
import android.os.Parcelable
import cn.dalvotix.hyd.appframe.net.KeepAttr
import kotlin.jvm.JvmField

data class GiftCardListModel(
        var list: MutableList<GiftCardListBean>):Parcelable,KeepAttr{

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GiftCardListModel> = object : Parcelable.Creator<GiftCardListModel> {
            override fun createFromParcel(source: Parcel): GiftCardListModel = GiftCardListModel(source)
            override fun newArray(size: Int): Array<GiftCardListModel?> = arrayOfNulls(size)
        }
    }

    /**
     * Rebuilds each element with GiftCardListBean.CREATOR; a list written with zero entries comes
     * back empty.
     */
    constructor(source: Parcel) : this(
            source.createTypedArrayList(GiftCardListBean.CREATOR)
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeTypedList(list)
    }
}
