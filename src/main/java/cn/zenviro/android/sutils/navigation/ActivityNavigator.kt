/*
 * Forwards a context that may be null and a class name string unchanged to Navigator.jump.
 */
package cn.zenviro.android.sutils.navigation

import android.content.Context

object ActivityNavigator {
    fun startFromString(context: Context?, className: String) = Navigator.jump(context, className)
}
