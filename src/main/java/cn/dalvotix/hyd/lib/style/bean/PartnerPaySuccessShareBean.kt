/*
 * Holds share text, icon, title, link and an optional amount as a Parcelable. The Parcel
 * constructor reads fields in exactly the order writeToParcel writes them, and CREATOR uses that
 * constructor to rebuild instances.
 */
package cn.dalvotix.hyd.lib.style.bean

import android.os.Parcel
import android.os.Parcelable
import cn.dalvotix.hyd.appframe.net.KeepAttr

class PartnerPaySuccessShareBean() : Parcelable, KeepAttr {
    var id: String? = null
    var name: String? = null
    var code: String? = null
    var sharedesc: String? = null
    var shareicon: String? = null
    var sharetitle: String? = null
    var shareurl: String? = null
    var amount: Long? = null

    /**
     * The read order must match writeToParcel field for field, because Parcel values carry no
     * names and any swap shifts every later string.
     */
    constructor(source: Parcel) : this() {
        id = source.readString()
        name = source.readString()
        code = source.readString()
        sharedesc = source.readString()
        shareicon = source.readString()
        sharetitle = source.readString()
        shareurl = source.readString()
        // readValue returns the boxed Long or null, matching the writeValue call on the write
        // side.
        amount = source.readValue(Long::class.java.classLoader) as Long?
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(id)
        writeString(name)
        writeString(code)
        writeString(sharedesc)
        writeString(shareicon)
        writeString(sharetitle)
        writeString(shareurl)
        // Written with a null marker so that a missing amount round-trips as null
        dest.writeValue(amount)

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PartnerPaySuccessShareBean> = object : Parcelable.Creator<PartnerPaySuccessShareBean> {
            override fun createFromParcel(source: Parcel): PartnerPaySuccessShareBean = PartnerPaySuccessShareBean(source)
            override fun newArray(size: Int): Array<PartnerPaySuccessShareBean?> = arrayOfNulls(size)
        }
    }
}
