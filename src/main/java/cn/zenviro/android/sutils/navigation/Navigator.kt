/*
 * Starts an activity from its class name on any non-null context. A context that isn't an Activity
 * gets FLAG_ACTIVITY_NEW_TASK, which Android needs outside an activity.
 */
package cn.zenviro.android.sutils.navigation

import android.app.Activity
import android.content.Context
import android.content.Intent

object Navigator {
    /** Starts the activity named by its class name. */
    fun jump(context: Context?, className: String) {
        context ?: return
        val intent = Intent().setClassName(context, className)
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
