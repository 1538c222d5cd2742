/*
 * Holds an optional id and message, both null by default, which the Parcelize plugin makes
 * parcelable automatically.
 */
package cn.dalvotix.hyd.lib.style.tempmodel

import android.os.Parcelable

import cn.dalvotix.hyd.appframe.net.KeepAttr

import kotlinx.android.parcel.Parcelize

@Parcelize
data class RemarkShortInputBean(var id: Int? = null, var message: String? = null) : Parcelable, KeepAttr
