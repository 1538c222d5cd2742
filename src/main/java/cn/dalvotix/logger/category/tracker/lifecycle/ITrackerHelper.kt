/*
 * Lets a Context give its own page name, or null.
 */
package cn.dalvotix.logger.category.tracker.lifecycle

import android.content.Context

/**
 * 自定义页面名称
 */
interface ITrackerHelper {

    fun getTrackName(context: Context): String?

}
