/*
 * Helpers that give the tracker a page's name and title, plus a shared pretty-printing Gson.
 */
package cn.dalvotix.logger.category.tracker.util

import android.app.Activity
import android.content.Context
import android.support.v4.app.Fragment

import cn.dalvotix.logger.category.tracker.lifecycle.ITrackerHelper

import com.google.gson.Gson
import com.google.gson.GsonBuilder

internal val PRETTY_GSON: Gson = GsonBuilder().setPrettyPrinting().create()

/**
 * 页面名称：实现 ITrackerHelper 的页面用它给出的名称，否则用类的简单名。
 */
fun getTrackName(page: Any): String {
    // A fragment that is not attached has no context, so it falls back to the class name even if
    // it implements ITrackerHelper.
    val context = (page as? Context) ?: (page as? Fragment)?.context
    val name = if (page is ITrackerHelper && context != null) page.getTrackName(context) else null
    return name ?: page.javaClass.simpleName
}

/**
 * 页面标题：Activity 的 title，没有时为空串。
 */
fun Activity?.getTrackTitle(): String {
    return this?.title?.toString() ?: ""
}
