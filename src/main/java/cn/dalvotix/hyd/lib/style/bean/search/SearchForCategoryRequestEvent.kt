/*
 * Parcelable request carrying a search keyword and an optional source type; CREATOR rebuilds it
 * through the Parcel constructor.
 */
package cn.dalvotix.hyd.lib.style.bean.search

import android.os.Parcel
import android.os.Parcelable

import cn.dalvotix.hyd.appframe.net.KeepAttr

/**
 * 从搜索页面跳转category的请求
 *
 */
class SearchForCategoryRequestEvent() : Parcelable , KeepAttr{
    //搜索的关键词
    var searchKeyWord: String? = null
    var fromType: Int? = 0

    /**
     * Reads the fields in the same order that writeToParcel writes them, so changing one order
     * without the other misreads the Parcel.
     */
    constructor(parcel: Parcel) : this() {
        searchKeyWord = parcel.readString()
        // writeValue tags the value's type, so a null fromType comes back as null rather than the
        // default 0.
        fromType = parcel.readValue(Int::class.java.classLoader) as? Int
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(searchKeyWord)
        parcel.writeValue(fromType)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SearchForCategoryRequestEvent> {
        override fun createFromParcel(parcel: Parcel): SearchForCategoryRequestEvent {
            return SearchForCategoryRequestEvent(parcel)
        }

        override fun newArray(size: Int): Array<SearchForCategoryRequestEvent?> {
            return arrayOfNulls(size)
        }
    }

}
