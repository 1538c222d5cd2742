package cn.dalvotix.hyd.lib.style.tempmodel

import android.os.Parcel
import android.os.Parcelable

import cn.dalvotix.hyd.appframe.net.KeepAttr

/**
 * Carries a payment status code and message, written to a Parcel as an Int then a String, the same
 * order the Parcel constructor reads them back. The code maps to states: 0 is success, 1 is failed
 * and 2 is paying. Any other value makes all three flags false.
 */
data class PayStatusResultBean(var result: Int, var message: String) : Parcelable, KeepAttr {
    constructor(source: Parcel) : this(
            source.readInt(),
            source.readString()
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(result)
        writeString(message)
    }



    val isFailed: Boolean
        get() = this.result == 1

    val isPaying: Boolean
        get() = this.result == 2

    val isSuccess: Boolean
        get() = this.result == 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PayStatusResultBean> = object : Parcelable.Creator<PayStatusResultBean> {
            override fun createFromParcel(source: Parcel): PayStatusResultBean = PayStatusResultBean(source)
            override fun newArray(size: Int): Array<PayStatusResultBean?> = arrayOfNulls(size)
        }
    }
}
