package cn.zenviro.android.corehttp.util

/**
 * 服务器时间同步: the server's `now` is kept with the device time it arrived at, so timeStamp is the
 * server time moved on by the device time passed since then (the device time before any sync).
 */
class TimeSyncUtil private constructor() {
    private var mServerTime = -1L
    private var mSyncedAt = -1L

    val timeStamp: Long
        @Synchronized get() = if (mSyncedAt < 0) System.currentTimeMillis() else System.currentTimeMillis() - mSyncedAt + mServerTime

    @Synchronized
    fun syncTimeStamp(serverTime: Long) {
        mServerTime = serverTime
        mSyncedAt = System.currentTimeMillis()
    }

    companion object {
        private val sDefault = TimeSyncUtil()

        @JvmStatic
        fun getDefault() = sDefault
    }
}
