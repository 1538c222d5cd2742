/*
 * Drives Tracker from activity events. Creating an activity records createTime and registers
 * fragment callbacks, which are removed again on destroy. Resuming records resumeTime and sets the
 * current page. Pausing sends a ViewTimeInfo with load and stay times. Start and stop keep weak
 * references to the started activities, so Tracker switches to foreground when the list leaves
 * empty and to background when it becomes empty.
 */
package cn.dalvotix.logger.category.tracker.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.support.v4.app.FragmentActivity

import cn.dalvotix.logger.YLog
import cn.dalvotix.logger.category.tracker.Tracker
import cn.dalvotix.logger.category.tracker.util.getTrackName
import cn.dalvotix.logger.category.tracker.util.getTrackTitle
import cn.dalvotix.logger.entity.ViewTimeInfo
import cn.dalvotix.logger.internal.SyncTimeHelper

import java.lang.ref.WeakReference
import java.util.ArrayList

class TrackerActivityLifeCycle : Application.ActivityLifecycleCallbacks {

    /**
     * Weak references to activities that are started but not yet stopped. An empty list means no
     * activity is visible.
     */
    private val refs = ArrayList<WeakReference<Activity>>()
    private val fragmentLifeCycle: TrackerFragmentLifeCycle
    /**
     * A single value shared by all activities. It is reset to 0 after each pause, so resuming an
     * existing activity gives no load time.
     */
    private var createTime: Long = 0
    private var resumeTime: Long = 0

    init {
        this.fragmentLifeCycle = TrackerFragmentLifeCycle()
    }

    fun getFragmentLifeCycle(): TrackerFragmentLifeCycle {
        return fragmentLifeCycle
    }

    private fun track(activity: Activity) {
        // Saves the current page as the previous one before overwriting it. Example: if A is shown
        // and then B resumes, previousPage becomes A's name and page becomes B's.
        Tracker.previousPage = Tracker.page
        Tracker.previousPageClass = Tracker.pageClass

        Tracker.page = getTrackName(activity)
        Tracker.pageClass = activity.javaClass.canonicalName
        Tracker.pageTitle = activity.getTrackTitle()
        // Parent fields are cleared because an activity has no parent page.
        Tracker.parent = ""
        Tracker.parentClass = ""
        Tracker.trackScreen()
    }

    override fun onActivityResumed(activity: Activity?) {
        // Set even for ignored activities, so the next pause measures from this resume.
        resumeTime = System.currentTimeMillis()
        activity?.let {
            // Activities without ITrackerIgnore are always tracked. Those that implement it are
            // tracked only when isIgnored returns false.
            if (it !is ITrackerIgnore) {
                track(it)
                return
            }
            if (!it.isIgnored()) {
                track(it)
            }
        }
    }

    override fun onActivityPaused(activity: Activity?) {
        if (activity is ITrackerIgnore && activity.isIgnored()) {
            createTime = 0L
            return
        }
        val viewTime = ViewTimeInfo()
        viewTime.view_name = Tracker.page
        viewTime.title = activity.getTrackTitle()
        // Load cost is resume minus create, after both go through getRealTime. Example: created at
        // 1000 and resumed at 1300 gives 300.
        if (createTime > 0) {
            viewTime.did_load_date = SyncTimeHelper.getRealTime(createTime)
            viewTime.in_view_time_cost =
                    SyncTimeHelper.getRealTime(resumeTime) - SyncTimeHelper.getRealTime(createTime)
        }
        viewTime.did_appear_date = SyncTimeHelper.getRealTime(resumeTime)
        viewTime.will_disappear_date = SyncTimeHelper.getCurrentTimeMillis()
        // Stay time runs from the resume to the current synced time of this pause.
        viewTime.view_stay_time =
                viewTime.will_disappear_date - SyncTimeHelper.getRealTime(resumeTime)
        viewTime.log_time = SyncTimeHelper.getRealTime(resumeTime)
        YLog.collectViewTimeInfo(viewTime)
        createTime = 0L
    }

    override fun onActivityStarted(activity: Activity?) {
        // Checked before adding, so only the first started activity triggers onForeground.
        if (refs.isEmpty()) {
            Tracker.onForeground()
        }
        activity?.let {
            refs.add(WeakReference(it))
        }
    }

    override fun onActivityDestroyed(activity: Activity?) {
        if (activity is FragmentActivity) {
            activity.supportFragmentManager.unregisterFragmentLifecycleCallbacks(fragmentLifeCycle)
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity?, outState: Bundle?) {
    }

    override fun onActivityStopped(activity: Activity?) {
        activity?.let {
            for (ref in refs) {
                if (ref.get() == it) {
                    // The loop breaks right after removing, because going on with a for-each over
                    // a list changed in the loop would throw ConcurrentModificationException.
                    refs.remove(ref)
                    break
                }
            }
        }
        if (refs.isEmpty()) {
            Tracker.onBackground()
        }
    }

    override fun onActivityCreated(activity: Activity?, savedInstanceState: Bundle?) {
        createTime = System.currentTimeMillis()
        if (activity is FragmentActivity) {
            // true registers recursively, so child fragments nested in fragments also report to
            // fragmentLifeCycle.
            activity.supportFragmentManager
                .registerFragmentLifecycleCallbacks(fragmentLifeCycle, true)
        }
    }
}
