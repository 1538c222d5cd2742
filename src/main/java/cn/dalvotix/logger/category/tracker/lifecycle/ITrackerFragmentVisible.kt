/*
 * Receives a fragment's visibility change, where visible means now shown.
 */
package cn.dalvotix.logger.category.tracker.lifecycle

import android.support.v4.app.Fragment

interface ITrackerFragmentVisible {

    fun onFragmentVisibilityChanged(visible: Boolean, f: Fragment?)

}
