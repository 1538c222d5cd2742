/*
 * Watches load-more and refresh operations of an SRecyclerView and posts a timeout message to that
 * view's handler once 20 seconds pass. Each monitor call cancels the running timer and replaces
 * the shared timer field, so only the latest monitor can fire, and cancel() stops it. Helpers come
 * from getInstance, which holds a single helper at a time.
 */
package cn.dalvotix.hyd.lib.style.widget.srecyclerview

import java.util.Timer
import java.util.TimerTask

/**
 * SRecyclerview 超时辅助类
 */
class SrecyclerViewTimeoutHelper private constructor(private val recyclerView: SRecyclerView) {

    internal var timer: Timer? = null
    /**
     * 20000 ms, that is 20 seconds, shared by both monitors.
     */
    private val timeoutMillis = 20000


    /**
     * A cancelled Timer cannot be scheduled again, which is why each monitor builds a new one.
     */
    fun cancel() {
        timer?.cancel()
    }

    /**
     * 加载更多超时监听
     */
    fun loadMoreTimeoutMonitor() {
        // Cancelling first means a repeat call restarts the 20 s window instead of leaving a
        // second timeout pending.
        timer?.cancel()
        val t = Timer()
        timer = t
        t.schedule(object : TimerTask() {
            override fun run() {
                // Runs on the Timer's own thread and sends the message through the view's handler
                // with no delay.
                recyclerView.srecyclerViewHandler.sendEmptyMessageDelayed(SRecyclerView.SrecyclerViewHandler.MSG_LOADMORE_TIMEOUT, 0)
                // Cancelling after the single task ends this timer's thread.
                t.cancel()
            }
        }, timeoutMillis.toLong())
    }

    /**
     * 刷新超时监听
     */
    fun refreshTimeoutMonitor() {
        timer?.cancel()
        val t = Timer()
        timer = t
        t.schedule(object : TimerTask() {
            override fun run() {
                recyclerView.srecyclerViewHandler.sendEmptyMessageDelayed(SRecyclerView.SrecyclerViewHandler.MSG_REFRESH_TIMEOUT, 0)
                t.cancel()
            }
        }, timeoutMillis.toLong())
    }


    companion object {
        private var instance: SrecyclerViewTimeoutHelper? = null

        @Synchronized
        fun getInstance(sRecyclerView: SRecyclerView): SrecyclerViewTimeoutHelper {
            // The helper is kept for the last view passed in, and a different view gets a new
            // helper.
            if (instance == null || instance?.recyclerView !== sRecyclerView) {
                instance = SrecyclerViewTimeoutHelper(sRecyclerView)
            }
            return instance as SrecyclerViewTimeoutHelper
        }
    }


}
