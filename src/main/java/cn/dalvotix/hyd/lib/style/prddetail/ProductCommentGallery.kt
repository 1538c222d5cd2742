/*
 * Parcelable wrapper around a nullable list of comment entries, so that the list can be written to
 * a Parcel.
 */
package cn.dalvotix.hyd.lib.style.prddetail

import android.os.Parcelable
import android.support.annotation.Keep
import cn.dalvotix.hyd.appframe.net.KeepAttr
import kotlinx.android.parcel.Parcelize

@Keep
@Parcelize
data class ProductCommentGallery(
	var list: ArrayList<ProductCommentInfo>?
) : Parcelable, KeepAttr
