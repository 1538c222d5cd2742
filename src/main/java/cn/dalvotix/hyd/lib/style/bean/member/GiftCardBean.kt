/*
 * Carries two integer counts, available and balance, through an Android Parcel. writeToParcel and
 * the Parcel constructor must handle the fields in the same order, and the framework rebuilds an
 * instance through CREATOR.
 */
package cn.dalvotix.hyd.lib.style.bean.member

import android.os.Parcel
import android.os.Parcelable
import cn.dalvotix.hyd.appframe.net.KeepAttr
import kotlin.jvm.JvmField

/**
 *
 * @Description:     GiftCardBean               卡券余额 可用礼品卡数量
 */
data class GiftCardBean(
        var available: Int,
        var balance: Int):Parcelable,KeepAttr{

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GiftCardBean> = object : Parcelable.Creator<GiftCardBean> {
            override fun createFromParcel(source: Parcel): GiftCardBean = GiftCardBean(source)
            override fun newArray(size: Int): Array<GiftCardBean?> = arrayOfNulls(size)
        }
    }

    /**
     * Reads available first and balance second, as writeToParcel writes them; reversing either
     * side would swap the two values without any error.
     */
    constructor(source: Parcel) : this(
            source.readInt(),
            source.readInt()
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(available)
        dest.writeInt(balance)
    }
}
