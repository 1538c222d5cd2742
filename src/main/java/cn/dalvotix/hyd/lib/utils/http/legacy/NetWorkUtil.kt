package cn.dalvotix.hyd.lib.utils.http.legacy

import android.content.Context
import cn.zenviro.android.corehttp.util.CoreHttpUtil

/**
 * Whether a network is connected; false without a context.
 */
object NetWorkUtil {
    @JvmStatic
    fun isNetWorkActive(context: Context?): Boolean = context != null && CoreHttpUtil.isNetWorkActive(context)
}
