package cn.dalvotix.hyd.lib.style.prddetail

import android.os.Parcelable
import cn.dalvotix.hyd.appframe.net.KeepAttr
import kotlinx.android.parcel.Parcelize
import java.io.Serializable

/**
 * 评论标签 and how many comments carry it.
 */
@Parcelize
data class Tag(var name: String?, var count: Long?) : Parcelable, Serializable, KeepAttr
