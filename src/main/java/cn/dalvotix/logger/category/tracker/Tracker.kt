/*
 * Holds the app-wide page-tracking state that TrackerActivityLifeCycle updates as activities
 * change. initialize registers that callback, which moves the current page into the previous-page
 * fields, sets the new page, and calls trackScreen to send a view-path behavior to YLog. The
 * callback also calls onForeground and onBackground, so isBackground and appStartTime follow the
 * app's visibility. Setting DISABLE before initialize means nothing is registered and no pages are
 * tracked.
 */
package cn.dalvotix.logger.category.tracker

import android.app.Application
import android.support.v4.app.Fragment

import cn.dalvotix.logger.YLog
import cn.dalvotix.logger.category.tracker.lifecycle.TrackerActivityLifeCycle
import cn.dalvotix.logger.category.tracker.util.TrackerEvent
import cn.dalvotix.logger.category.tracker.util.TrackerMode
import cn.dalvotix.logger.entity.BehaviorInfo
import cn.dalvotix.logger.internal.SyncTimeHelper

object Tracker {

    /**
     * lateinit, so reading it before initialize has run throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var trackContext: Application
    private var isInitialized = false
    /**
     * Stays null until initialize, so the fragment forwarders below do nothing before then or when
     * the mode is DISABLE.
     */
    private var trackerActivityLifeCycle: TrackerActivityLifeCycle? = null

    internal var isBackground = false

    internal var mode = TrackerMode.RELEASE

    // 当前页面
    internal var page: String = ""
    // 当前页面的类名
    internal var pageClass: String = ""
    // 当前页面标题
    internal var pageTitle: String = ""
    // 当前页面的父级页面
    internal var parent: String = ""
    // 当前页面父级页面的类名
    internal var parentClass: String = ""
    // 上一个页面
    internal var previousPage: String = ""
    // 上一个页面的类名
    internal var previousPageClass: String = ""

    // 切换到后台时，是否清空页面埋点（默认是 true）
    internal var clearOnBackground = true
    // 切回前台时的时间戳
    internal var appStartTime = 0L

    /**
     * The mode is checked only in initialize and clearOnBackground, so it must be set before
     * initialize to stop registration.
     */
    fun setMode(mode: TrackerMode) {
        this.mode = mode
    }

    private fun isDisable(): Boolean {
        if (mode == TrackerMode.DISABLE) {
            return true
        }
        return false
    }

    fun clearOnBackground(clear: Boolean) {
        if (isDisable()) {
            return
        }
        this.clearOnBackground = clear
    }

    fun onHiddenChanged(f: Fragment, hidden: Boolean) {
        // hidden is the inverse of visible, so it is negated before forwarding.
        trackerActivityLifeCycle?.getFragmentLifeCycle()?.onFragmentVisibilityChanged(!hidden, f)
    }

    fun setUserVisibleHint(f: Fragment, isVisibleToUser: Boolean) {
        trackerActivityLifeCycle?.getFragmentLifeCycle()?.onFragmentVisibilityChanged(isVisibleToUser, f)
    }

    fun initialize(app: Application) {
        if (isDisable()) {
            return
        }
        trackContext = app
        trackerActivityLifeCycle = TrackerActivityLifeCycle()
        // Registering after the field is assigned lets the forwarders above reach the same
        // instance that receives the activity events.
        app.registerActivityLifecycleCallbacks(trackerActivityLifeCycle!!)
        isInitialized = true
    }

    /**
     * Clears the current, parent and previous page fields but not pageTitle, so the first page
     * tracked after returning has an empty previous page.
     */
    internal fun onBackground() {
        isBackground = true
        page = ""
        pageClass = ""
        parent = ""
        parentClass = ""
        previousPage = ""
        previousPageClass = ""
    }

    internal fun onForeground() {
        appStartTime = SyncTimeHelper.getCurrentTimeMillis()
        isBackground = false
    }

    /**
     * TrackerEvent is built with no arguments, so callers set Tracker's page fields first, as
     * TrackerActivityLifeCycle.track does before calling this.
     */
    internal fun trackScreen() {
        val event = TrackerEvent()
        val behaviorInfo = BehaviorInfo()
        behaviorInfo.behavior_type = BehaviorInfo.BEHAVIOR_TYPE_VIEW_PATH
        behaviorInfo.tag_info = event.toJson()
        behaviorInfo.class_name = event.pageClass
        behaviorInfo.title = event.pageTitle
        YLog.collectBehavior(behaviorInfo)
    }

}
