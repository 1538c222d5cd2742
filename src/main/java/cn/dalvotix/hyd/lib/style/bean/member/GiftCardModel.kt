/*
 * Groups three GiftCardListModel sections, asset, banner and function, and parcels them as nested
 * Parcelables. The Parcel constructor reads them back in the order writeToParcel writes them, so
 * that order must stay the same on both sides.
 */
package cn.dalvotix.hyd.lib.style.bean.member

import android.os.Parcel
import android.os.Parcelable
import cn.dalvotix.hyd.appframe.net.KeepAttr
import kotlin.jvm.JvmField

/**
 *
 * @Description:     GiftCardModel
 */
data class GiftCardModel(
        var asset : GiftCardListModel,
        var banner: GiftCardListModel,
        var function: GiftCardListModel):Parcelable,KeepAttr{

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GiftCardModel> = object : Parcelable.Creator<GiftCardModel> {
            override fun createFromParcel(source: Parcel): GiftCardModel = GiftCardModel(source)
            override fun newArray(size: Int): Array<GiftCardModel?> = arrayOfNulls(size)
        }
    }

    /**
     * Each read passes the class loader of GiftCardListModel, which readParcelable uses to resolve
     * the class name written before each section and find its CREATOR.
     */
    constructor(source: Parcel) : this(
            source.readParcelable<GiftCardListModel>(GiftCardListModel::class.java!!.getClassLoader()),
            source.readParcelable<GiftCardListModel>(GiftCardListModel::class.java!!.getClassLoader()),
            source.readParcelable<GiftCardListModel>(GiftCardListModel::class.java!!.getClassLoader())
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The flag 0 passes no special write flags to each nested list.
        dest.writeParcelable(asset, 0)
        dest.writeParcelable(banner, 0)
        dest.writeParcelable(function, 0)
    }
}
