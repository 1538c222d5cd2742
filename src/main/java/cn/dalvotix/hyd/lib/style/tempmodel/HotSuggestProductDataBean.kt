/*
 * Describes one hot-suggested product item, extending FloorsDataBean with price, SKU, spec, title
 * and sale fields plus a sell-tag list. writeToParcel appends every field except selltag after the
 * superclass's own output. Two computed flags turn the raw remark and isspu values into booleans.
 */
package cn.dalvotix.hyd.lib.style.tempmodel

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils

class HotSuggestProductDataBean(var priceTag: String
                                , var skuCode: String
                                , var specTag: String
                                , var title: String
                                , var subtitle: String?
                                , var isspu: Int
                                , var remark: String?
                                , var priceKind: String
                                , var saleKind: String
                                , var selltag: MutableList<SellTagBean>) : FloorsDataBean(), Parcelable {


    // selltag is not written to the parcel, so it cannot be restored here
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            TODO("selltag")
    )


    override fun describeContents(): Int {
        return 0
    }


    /**
     * True for any non-empty remark other than the literal "0", so "0" and empty both mean no
     * remark; for example, "3" gives true.
     */
    val isRemarkProduct: Boolean
        get() = !TextUtils.isEmpty(remark) && remark != "0"

    /**
     * Only the exact value 1 marks an SPU; 0, 2 or any other number reads as false.
     */
    val isSpu: Boolean
        get() = isspu == 1

    /**
     * This write order must match the read order in the Parcel constructor; isspu is the only Int,
     * written between subtitle and remark.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        parcel.writeString(priceTag)
        parcel.writeString(skuCode)
        parcel.writeString(specTag)
        parcel.writeString(title)
        parcel.writeString(subtitle)
        parcel.writeInt(isspu)
        parcel.writeString(remark)
        parcel.writeString(priceKind)
        parcel.writeString(saleKind)
    }

    /**
     * This named companion serves as the CREATOR that Android's Parcelable lookup needs, and it
     * hands each parcel to the Parcel constructor.
     */
    companion object CREATOR : Parcelable.Creator<HotSuggestProductDataBean> {
        override fun createFromParcel(parcel: Parcel): HotSuggestProductDataBean {
            return HotSuggestProductDataBean(parcel)
        }

        override fun newArray(size: Int): Array<HotSuggestProductDataBean?> {
            return arrayOfNulls(size)
        }
    }
}
