/*
 * Holds one product review as nullable, mutable properties. @Parcelize generates its Parcel
 * reading and writing, so instances can travel between Android components, and Serializable allows
 * Java serialization too.
 */
package cn.dalvotix.hyd.lib.style.prddetail

import android.support.annotation.Keep
import cn.dalvotix.hyd.appframe.net.KeepAttr
import kotlinx.android.parcel.Parcelize
import android.os.Parcelable
import java.io.Serializable

/**
 * No property has a default value or a check, so readers must null-check each one; nothing ties
 * thumbnails to images in length or order.
 */
@Keep
@Parcelize
data class ProductCommentInfo(
         var comment: String?,
         var displayname: String?,
         var grade: Int?,
         var headimage: String?,
         var memberid: Int?,
         var rank: Int?,
         var rankdesc: String?,
         var reply: String?,
         var thumbnails : ArrayList<String>? , // 点评缩略图
         var images : ArrayList<String>? ,
         var time: String?) : Parcelable, KeepAttr, Serializable
