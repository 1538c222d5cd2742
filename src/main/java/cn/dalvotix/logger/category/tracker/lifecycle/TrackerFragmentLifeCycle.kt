/*
 * Records a fragment as the tracked page once it is both resumed and visible. It can reach that
 * state from either side: by resuming while already visible, or by becoming visible while already
 * resumed.
 */
package cn.dalvotix.logger.category.tracker.lifecycle

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager

import cn.dalvotix.logger.category.tracker.Tracker
import cn.dalvotix.logger.category.tracker.util.getTrackName
import cn.dalvotix.logger.category.tracker.util.getTrackTitle

/**
 * 跟踪 Fragment 页面：Fragment 在已 resume 且对用户可见时记为当前页面，所在 Activity 记为父级页面。
 */
class TrackerFragmentLifeCycle : FragmentManager.FragmentLifecycleCallbacks(), ITrackerFragmentVisible {

    override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
        if (f.userVisibleHint && !f.isHidden) {
            track(f)
        }
    }

    override fun onFragmentVisibilityChanged(visible: Boolean, f: Fragment?) {
        if (visible && f != null && f.isResumed) {
            track(f)
        }
    }

    /**
     * Moves the current page and class into the previous slots before overwriting them, so the
     * order of these assignments matters. A fragment without an activity is skipped, and
     * trackScreen runs last, after every field is set.
     */
    private fun track(f: Fragment) {
        val activity = f.activity ?: return
        Tracker.previousPage = Tracker.page
        Tracker.previousPageClass = Tracker.pageClass
        Tracker.page = getTrackName(f)
        Tracker.pageClass = f.javaClass.canonicalName ?: ""
        Tracker.pageTitle = activity.getTrackTitle()
        Tracker.parent = getTrackName(activity)
        Tracker.parentClass = activity.javaClass.canonicalName ?: ""
        Tracker.trackScreen()
    }
}
