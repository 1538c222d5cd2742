package cn.dalvotix.hyd.lib.utils.homedialog

/**
 * status 0 means success, the same value as HomeDialogExtra.STATUS_SUCCESS.
 */
class HomeDialogEvent(val type: Int, val status: Int, val mRunnable: Runnable? = null) {

    fun isSuccess(): Boolean {
        return status == 0
    }

}
