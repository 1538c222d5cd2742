/*
 * Keeps a member code fresh. Each request to API_MEMBER_CODE posts the answer as a sticky
 * MemberCodeBean on the EventBus, and each completed or failed request schedules the next refresh
 * REFRESH_MS later on the main thread. Only one refresh is pending at a time, because each request
 * first removes the pending one. detachView() stops the cycle: answers arriving afterwards neither
 * post nor reschedule.
 */
package cn.dalvotix.hyd.pay.membercode

import android.os.Handler
import android.os.Looper
import cn.dalvotix.hyd.lib.utils.http.HttpCreate
import cn.dalvotix.hyd.lib.utils.http.HttpManager
import cn.dalvotix.hyd.lib.utils.http.legacy.Subscriber
import cn.dalvotix.hyd.pay.membercode.bean.MemberCodeBean
import org.greenrobot.eventbus.EventBus

/**
 * 会员码: loads the member code and posts it sticky (the fragment shows it from the event); while
 * attached it refreshes the code every REFRESH_MS.
 */
class MemberCodePresenter(private var view: MemberCodeView?) {
    private val handler = Handler(Looper.getMainLooper())
    private val refreshTask = Runnable { refreshData() }

    fun loadMemberCode() {
        view?.showLoading(true)
        refreshCode()
    }

    @Suppress("UNCHECKED_CAST")
    fun refreshCode(): HttpCreate<Any> {
        handler.removeCallbacks(refreshTask)
        return HttpManager.get(API_MEMBER_CODE).subscribe(object : Subscriber<MemberCodeBean> {
            override fun onNext(t: MemberCodeBean?) {
                view?.showLoading(false)
                if (t != null && view != null) EventBus.getDefault().postSticky(t)
            }

            override fun onError(t: Throwable) {
                view?.showLoading(false)
                if (view != null) handler.postDelayed(refreshTask, REFRESH_MS)
            }

            override fun onComplete() {
                if (view != null) handler.postDelayed(refreshTask, REFRESH_MS)
            }
        }, MemberCodeBean::class.java) as HttpCreate<Any>
    }

    fun refreshData() {
        // The stale sticky code is removed first, so a subscriber registering before the new
        // answer does not get the old one.
        EventBus.getDefault().removeStickyEvent(MemberCodeBean::class.java)
        refreshCode()
    }

    fun reload() = refreshData()

    fun detachView() {
        view = null
        handler.removeCallbacks(refreshTask)
    }

    companion object {
        const val API_MEMBER_CODE = "/api/v4/membercode/membercode"
        const val REFRESH_MS = 60_000L
    }
}
