/*
 * Converts dp to pixels and rounds to the nearest pixel; a null context uses density 1.
 */
package cn.zenviro.android.coreui.util

import android.content.Context

object DensityUtil {
    fun dip2px(context: Context?, dp: Int): Int =
            (dp * (context?.resources?.displayMetrics?.density ?: 1f) + 0.5f).toInt()
}
