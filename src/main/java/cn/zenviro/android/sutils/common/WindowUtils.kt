/*
 * Hands window setup for an activity to StatusBarUtil.initStatusBar.
 */
package cn.zenviro.android.sutils.common

import android.app.Activity
import cn.zenviro.android.sutils.tools.StatusBarUtil

object WindowUtils {
    fun setupWindow(activity: Activity) = StatusBarUtil.initStatusBar(activity)
}
