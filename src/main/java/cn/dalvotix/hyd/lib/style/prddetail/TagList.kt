/*
 * Holds a nullable, mutable list of Tag items, which the Parcelize plugin makes parcelable
 * automatically.
 */
package cn.dalvotix.hyd.lib.style.prddetail

import android.os.Parcelable
import android.support.annotation.Keep

import cn.dalvotix.hyd.appframe.net.KeepAttr

import kotlinx.android.parcel.Parcelize

@Keep
@Parcelize
data class TagList(var taglist: ArrayList<Tag>?) : Parcelable, KeepAttr
