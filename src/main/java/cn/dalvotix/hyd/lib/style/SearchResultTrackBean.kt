/*
 * Carries search result tracking values between Android components as a Parcelable. writeToParcel
 * and the Parcel constructor must keep the same field order, and the CREATOR companion rebuilds
 * instances through that constructor.
 */
package cn.dalvotix.hyd.lib.style

import android.os.Parcel
import android.os.Parcelable

class SearchResultTrackBean() : Parcelable {
    /**
     * 模块来源标识
     */
    var mModelSourceMark: Int? = null

    /**
     * 排序标识
     */
    var mSortord: String? = null
    var searchContent: String? = null
    /**
     * searchResult and guessResult are not written to the parcel, so a rebuilt copy always has 1
     * and 2 here.
     */
    var searchResult = 1
    var guessResult = 2

    var searchResultNumber: Int? = null
    /**
     * 猜你喜欢个数
     */
    var guessUFavoriteResultNumber: Int? = null
    /**
     * 猜你喜欢旗帜标题
     */
    var guessUFTitleString: String? = null

    constructor(parcel: Parcel) : this() {
        // readValue pairs with writeValue so that a null Int survives the trip; as? Int turns any
        // non-Int value into null.
        mModelSourceMark = parcel.readValue(Int::class.java.classLoader) as? Int
        mSortord = parcel.readString()
        searchContent = parcel.readString()
        searchResultNumber = parcel.readValue(Int::class.java.classLoader) as? Int
        guessUFavoriteResultNumber = parcel.readValue(Int::class.java.classLoader) as? Int
        guessUFTitleString = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(mModelSourceMark)
        parcel.writeString(mSortord)
        parcel.writeString(searchContent)
        parcel.writeValue(searchResultNumber)
        parcel.writeValue(guessUFavoriteResultNumber)
        parcel.writeString(guessUFTitleString)
    }

    override fun describeContents(): Int {
        // No file descriptors are written, so no content flags are set.
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SearchResultTrackBean> {
        override fun createFromParcel(parcel: Parcel): SearchResultTrackBean {
            return SearchResultTrackBean(parcel)
        }

        override fun newArray(size: Int): Array<SearchResultTrackBean?> {
            return arrayOfNulls(size)
        }
    }


}
