package cn.dalvotix.hyd.appframe.patch

/**
 * 更新监听: the outcome of PatchUpdateManager.update.
 */
interface PatchUpdateListener {
    fun onUpdateSuccess()
    fun onUpdateError(msg: String)
}
