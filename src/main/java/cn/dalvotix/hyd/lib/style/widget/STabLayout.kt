/*
 * Extends the support TabLayout to report scroll state (touch scrolling, fling or idle) to one
 * listener, and to reach the view behind each tab. A touch move reports TOUCH_SCROLL and cancels
 * any pending check. When the finger lifts, a runnable on a main-looper Handler polls scrollX
 * every 50 ms. It reports FLING while the position keeps changing and IDLE once two consecutive
 * samples match. The tab-view helpers return a tab's custom view or read its private mView field
 * by reflection. They are used to find the last tab visible on the window and to attach click
 * listeners to single tab views.
 */
package cn.dalvotix.hyd.lib.style.widget

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.support.design.widget.TabLayout
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.View
import cn.dalvotix.hyd.lib.style.UiUtil

/**
 * 继承TabLayout, 实现了触摸滚动、惯性滚动及停止滚动的监听
 */

 class STabLayout : TabLayout {
    private var scrollType: ScrollType = ScrollType.IDLE // 滚动类型
    private var mHandler: Handler? = null
    /**
     * Each poll compares scrollX against this value. The runnable updates it after every FLING
     * report and never resets it between gestures.
     */
    private var lastScrollX: Int = -9999999 //滑动x值
    private val scrollDelay = 50 //滑动间隔


    /**
     * 惯性延迟
     */
    private val scrollRunnable = object : Runnable {
        override fun run() {
            // Example: samples 120 then 180 each report FLING and reschedule. A next sample of 180
            // equals lastScrollX, so IDLE is reported and polling stops.
            if (scrollX == lastScrollX) { //如果两个距离相等,说明已经停止了滚动
                Log.d("", "停止滚动")
                scrollType = ScrollType.IDLE
                scrollViewListener?.onScrollChanged(scrollType)
                // Removes any copy of this runnable still in the queue, so polling ends with the
                // IDLE report.
                mHandler?.removeCallbacks(this)
            } else {
                Log.d("", "Fling。。。。。")
                scrollType = ScrollType.FLING
                scrollViewListener?.onScrollChanged(scrollType)
                lastScrollX = scrollX
                mHandler?.postDelayed(this, scrollDelay.toLong())
            }
        }
    }

    public enum class ScrollType {
        IDLE, TOUCH_SCROLL, FLING
    }


    public interface ScrollViewListener {
        fun onScrollChanged(scrollType: ScrollType)
    }

    private var scrollViewListener: ScrollViewListener? = null

    constructor(context: Context) : super(context) {
        initHandler()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initHandler()

    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        initHandler()

    }

    private fun initHandler() {
        // Binding to the main looper makes the polling runnable read scrollX and call the listener
        // on the UI thread.
        this.setHandler(Handler(Looper.getMainLooper()))
    }

    fun getLastVisibleTab(): Tab? {
        return getTabAt(getLastVisibleTabPosition())
    }

    /**
     * Scans from the last tab backwards and returns the first one that UiUtil.isShowOnWindow
     * accepts. It returns 0 when no tab qualifies, including when there are no tabs.
     */
    fun getLastVisibleTabPosition(): Int {
        for (i in tabCount - 1 downTo 0) {
            if (UiUtil.isShowOnWindow(getTabView(i))) {
                return i
            }
        }
        return 0
    }

    fun getTabView(position: Int): View? {
        return getTabView(getTabAt(position))
    }

    /**
     * Returns null for a null tab, or prints the stack trace and returns null when the reflective
     * read throws, for example when the field is missing or its value cannot be cast to View.
     */
    fun getTabView(tab: Tab?): View? {
        tab?.let {
            try {
                if (tab.customView != null) {
                    return tab.getCustomView()
                } else {
                    // TabView作为TabLayout的内部类，TabLayout中getTabAt(int index) 可直接获取Tab，但是却无法获取到对应的
                    // TabView，尝试反射
                    val tabViewField = tab.javaClass.getDeclaredField("mView")
                    tabViewField.isAccessible = true
                    val tabView = tabViewField.get(tab)
                    return tabView as View

                }
            } catch (e: Exception) {
                e.printStackTrace()
                return null
            }
        }
        return null
    }


    interface OnTabClickListener {
        fun onTabClick(tab: Tab, position: Int)
    }

    /**
     * Each event is still passed to TabLayout, so scrolling behaves as before; this override only
     * adds state reporting.
     */
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_UP -> {
                //手指在屏幕中移动,会持续调用ACTION_MOVE事件,最后调用ACTION_UP
                mHandler?.post(scrollRunnable)
            }
            //移动中
            MotionEvent.ACTION_MOVE -> {
                // Runs on every move event, so the listener can receive TOUCH_SCROLL many times in
                // a row.
                scrollType = ScrollType.TOUCH_SCROLL
                scrollViewListener?.onScrollChanged(scrollType)
                mHandler?.removeCallbacks(scrollRunnable)
            }
        }
        return super.onTouchEvent(ev)
    }

    fun setHandler(handler: Handler) {
        this.mHandler = handler
    }

    //外部调用设置监听
    fun setOnScrollStateChangedListener(listener: ScrollViewListener) {
        this.scrollViewListener = listener
    }

    /**
     * Replaces the tab view's click listener. The position is fixed when this is called and is
     * passed unchanged on every click. Nothing is attached when the tab view cannot be resolved.
     */
    fun setOnTabClickListener(listener: OnTabClickListener?, tab: Tab, position: Int) {
        val tabView = getTabView(tab)
        if (null != tabView) {
            tabView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (null != listener) {
                        listener.onTabClick(tab, position)
                    }
                }
            })
        }

    }

}
