/*
 * Parcelable holder for a list of comment entries. It carries a required page number, and the
 * count and page count are nullable.
 */
package cn.dalvotix.hyd.lib.style.prddetail

import android.os.Parcelable
import android.support.annotation.Keep
import cn.dalvotix.hyd.appframe.net.KeepAttr
import kotlinx.android.parcel.Parcelize

@Parcelize
@Keep
data class ProductCommentHistory(
	var count: Int?,
	var list: ArrayList<ProductCommentInfo>?,
	var page: Int,
	var pagecount: Int?
) : Parcelable, KeepAttr
