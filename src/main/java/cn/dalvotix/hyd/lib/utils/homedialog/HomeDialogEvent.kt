/*
 * Event reporting a home dialog's type and outcome, optionally carrying a runnable for later.
 */
package cn.dalvotix.hyd.lib.utils.homedialog

/**
 * status HomeDialogExtra.STATUS_SUCCESS means success.
 */
class HomeDialogEvent(val type: Int, val status: Int, val mRunnable: Runnable? = null) {

    fun isSuccess(): Boolean {
        return status == HomeDialogExtra.STATUS_SUCCESS
    }

}
