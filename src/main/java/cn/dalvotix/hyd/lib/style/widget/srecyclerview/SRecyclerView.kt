/*
 * Wraps a RecyclerView between a pull-down header and a load-more footer inside a custom ViewGroup
 * that moves all three by scrolling itself vertically. Measuring stacks header, list and footer,
 * and the first layout scrolls down by the header height so only the list shows; that resting
 * offset is kept in mFristScollerY. A downward drag at the top of the list is intercepted and
 * followed at half speed. On release the view either slides to reveal the header and starts a
 * refresh, or slides back. When scrolling stops at the last item, the footer slides in and starts
 * a load-more, or shows a last-page hint. All slides share one Scroller driven from computeScroll,
 * and the handler posts the listener callbacks so they fire after each slide ends.
 */
package cn.dalvotix.hyd.lib.style.widget.srecyclerview

import android.content.Context
import android.os.Handler
import android.os.Message
import android.support.design.widget.CoordinatorLayout
import android.support.v4.view.MotionEventCompat
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.StaggeredGridLayoutManager
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.animation.LayoutAnimationController
import android.widget.FrameLayout
import android.widget.Scroller
import android.widget.TextView

import cn.dalvotix.hyd.appframe.R
import cn.dalvotix.hyd.lib.style.UiUtil
import cn.dalvotix.hyd.lib.style.widget.scrolloutbehavior.ScrollViewOutBehavior
import cn.dalvotix.hyd.lib.style.widget.srecyclerview.fruitview.FruitView
import cn.dalvotix.hyd.lib.utils.http.legacy.NetWorkUtil
import cn.zenviro.android.sutils.extensions.gone
import cn.zenviro.android.sutils.extensions.hide
import cn.zenviro.android.sutils.extensions.show

import com.facebook.drawee.backends.pipeline.Fresco

import java.lang.ref.WeakReference

/**
 * Applied as the default behavior when this view is a direct child of a CoordinatorLayout; the
 * secondary constructors delegate to the primary one, so the init block runs once.
 */
@CoordinatorLayout.DefaultBehavior(ScrollViewOutBehavior::class)
open class SRecyclerView constructor(context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : ViewGroup(context, attrs, defStyleAttr) {

    constructor(context: Context) : this(context, null, 0)

    constructor(context: Context, attrs: AttributeSet) : this(context, attrs, 0)

    /**
     * Values for mStatus: only startRefresh sets REFRESH and only startLoadMore sets LOAD, while
     * computeScroll and hideFootview set it back to NORMAL.
     */
    val STATUS_NORMAL = 0
    val STATUS_REFRESH = 1
    /**
     * Sentinel for maxPageIndex meaning no page limit, so load-more stays active on every page.
     */
    val PAGEINDEX_NOTLOADMORE = -1
    val STATUS_LOAD = 2
    /**
     * Durations in milliseconds; DELAY_REFRESH_COMPLETE is the length of the slide back to rest
     * after a refresh, and DURAATION_NORMAL_DELAY is how long the last-page hint stays before
     * retreating.
     */
    val DELAY_REFRESH_COMPLETE = 1500
    val SCROLL_DURATION = 600
    val DURATION_FOOTVIEW_SHOW_OR_HIDE = 300
    val DURAATION_NORMAL_DELAY = 200

    /**
     * Minimum downward travel in raw pixels, not dp, before a drag at the top is taken over for
     * pull-to-refresh.
     */
    val DEFAULT_INTERCEPT_OFFSET = 15

    var footCountView: View? = null

    /**
     * With isHometab set, a pull is intercepted only if homeTabCanRefresh is also true.
     */
    var isHometab = false
    var homeTabCanRefresh = false
    /**
     * Footer row below the list; it is an inner class so isShow can read the outer recyclerView,
     * and subclasses can supply their own through getCustomFootView.
     */
    open inner class FootView(context: Context) : FrameLayout(context) {
        private val tipsView: TextView
        private val progressBar: View
        private val footHeightDp = 50

        /**
         * Text shown by loading and showCustomerTipsLayout; showCustomerTips replaces it and
         * showOriginalTips restores the loading text.
         */
        var mFootTipsString = context.getString(R.string.list_footer_loading)
        var isLoading = false

        init {
            val footView = LayoutInflater.from(context).inflate(R.layout.view_recyle_footview, this, false)

            var params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            params.gravity = Gravity.CENTER_HORIZONTAL
            tipsView = footView.findViewById(R.id.footer_tips) as TextView
            progressBar = footView.findViewById(R.id.sr_progressbar)
            addView(footView, params)
        }

        /**
         * Shows spinner and current tips and marks the footer as loading; complete calls this to
         * reset the footer after a refresh.
         */
        fun loading() {
            isLoading = true
            progressBar.visibility = View.VISIBLE
            tipsView.visibility = View.VISIBLE
            tipsView.setText(mFootTipsString)
        }

        /**
         * Last-page state: hint text visible, spinner hidden, isLoading left unchanged.
         */
        fun complete() {
            tipsView.show()
            tipsView.setText(context.getString(R.string.footer_lastpage_hint))
            progressBar.hide()
        }

        fun loadSuccess() {
            isLoading = false
            progressBar.visibility = View.GONE
            tipsView.visibility = View.GONE
        }

        /**
         * Compares the footer's top edge in this view's coordinates with the list's height.
         */
        fun isShow() = top < recyclerView.height

        fun showOriginalTips() {
            this.progressBar.show()
            mFootTipsString = context.getString(R.string.list_footer_loading)
            this.tipsView.setText(mFootTipsString)
        }

        fun showCustomerTipsLayout() {
            this.tipsView.show()
            tipsView.setText(mFootTipsString)
        }

        fun showCustomerTips(tips: String, hideProgress: Boolean) {
            this.tipsView.show()
            if (hideProgress) progressBar.hide() else progressBar.show()
            mFootTipsString = tips
            this.tipsView.setText(mFootTipsString)
        }

        /**
         * Takes the full offered width and a fixed 50 dp height whatever the inflated content
         * measures; this height is the distance the outer view scrolls to reveal the footer.
         */
        override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            val measureWidth = MeasureSpec.getSize(widthMeasureSpec)
            setMeasuredDimension(measureWidth, UiUtil.dip2px(context, footHeightDp))
        }
    }

    lateinit var footView: FootView
    lateinit var mHeaderView: FruitView
    /**
     * A new list is inserted at child index 1, between header and footer, but only once more than
     * one child exists; during addChildView the setter runs before any child is added, so nothing
     * is inserted then.
     */
    var recyclerView = RecyclerView(context)
        set(value) {
            field = value
            if (childCount > 1) {
                addView(value, 1)
            }
        }
    /**
     * Built by setAdapter; the scroll listener reads its itemCount, and reading it before
     * setAdapter throws because it is lateinit.
     */
    lateinit var adapter: SrecyclerViewOutAdapter
    lateinit var attrHelper: AttrHelper
    lateinit var mTimeoutHelper: SrecyclerViewTimeoutHelper


    lateinit var srecyclerViewHandler: SrecyclerViewHandler

    /**
     * Runs the delayed steps of refresh and load-more on the thread that created the view; the
     * view is held through a WeakReference, and each case does nothing once it has been collected.
     */
    class SrecyclerViewHandler(sRecyclerView: SRecyclerView) : Handler() {
        companion object {
            internal val MSG_LAST_PAGE = 1
            internal val MSG_REFRESH_COMPLETE = 0
            internal val MSG_NOTIFYDATACHANGED = 2
            val MSG_LOADMORE = 3
            internal val MSG_REFRESH_TIMEOUT = 4
            internal val MSG_LOADMORE_TIMEOUT = 5
            internal val MSG_REFRESH = 6
        }

        internal var reference: WeakReference<SRecyclerView>

        init {
            reference = WeakReference(sRecyclerView)
        }

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                MSG_LAST_PAGE -> {
                    reference?.get()?.footViewBack()
                }
                MSG_REFRESH_COMPLETE -> {
                    reference.get()?.complete()
                }
                MSG_NOTIFYDATACHANGED -> {
                    reference.get()?.notifyDataSetChanged()
                }
                MSG_REFRESH -> {
                    reference.get()?.startRefresh()
                }
                MSG_LOADMORE -> {
                    reference.get()?.startLoadMore()
                }
                // Both timeouts show the same toast; a refresh timeout closes the header and a
                // load-more timeout slides the footer back.
                MSG_REFRESH_TIMEOUT -> {
                    UiUtil.showToast(R.string.timeout_tips)
                    reference.get()?.complete()
                }
                MSG_LOADMORE_TIMEOUT -> {
                    UiUtil.showToast(R.string.timeout_tips)
                    reference.get()?.hideFootview()
                }
            }
        }

    }

    /**
     * Updated only when scrolling settles: true when the first completely visible item is position
     * 0, which onInterceptTouchEvent requires before taking a pull.
     */
    protected var mIsTop: Boolean = true
    var mLastVisibleItem: Int = 0
    var mFirstVisibleItem: Int = 0
    var mStatusChangeListener: OnRecyclerStatusChangeListener? = null
    var mOnScrollListener: RecyclerView.OnScrollListener? = null
    var mStatus = STATUS_NORMAL
    var mHeadviewHeight: Int = 0
    lateinit var mScroller: Scroller
    /**
     * Resting scroll offset that hides the header, recorded on the first layout; slide-back
     * animations return here and footer slides only start from here.
     */
    var mFristScollerY: Int = 0
    /**
     * Page counter starting at defaultStartIndex; raised when a load-more starts and lowered by
     * loadMoreFailed.
     */
    var mCurrentPage = 1
    /**
     * Drives load-more and pauses image loading while the list moves; the caller's listener from
     * setOnScrollListener is forwarded after each callback.
     */
    private val mRecyclerListener = object : RecyclerView.OnScrollListener() {

        override fun onScrollStateChanged(recyclerView: RecyclerView?, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // Fresco loading is paused for any non-idle state and resumed here once scrolling
                // stops.
                Fresco.getImagePipeline()?.run {
                    if (isPaused) {
                        Fresco.getImagePipeline().resume()
                    }
                }
                if (mFirstVisibleItem != 0) {
                    mIsTop = false
                    var bottom = bottom
                    var footHeight = footView.measuredHeight
                    var headerViewHeight = mHeaderView.height
                    // Load-more is considered only when the last visible position is the adapter's
                    // last item and that item's bottom clears this view's bottom minus footer and
                    // header heights; with bottom 1800, footer 150 and header 200 the item's
                    // bottom must be at most 1450.
                    if (isLoadMoreEnable && mLastVisibleItem + 1 >= adapter.itemCount) {
                        var lastItem = layoutManager.findViewByPosition(mLastVisibleItem)
                        if (lastItem.bottom <= bottom - footHeight - headerViewHeight) {

                            // A new page starts only if load-more is still active and none is
                            // running; otherwise the last-page hint slides in.
                            if (isLoadMoreActive && mStatus != STATUS_LOAD) {
                                mCurrentPage++
                                showFootView()
                                // With maxPageIndex 3 and start index 1, the first end-of-list
                                // loads page 2, the second loads page 3 and switches load-more
                                // off, so the third shows the last-page hint.
                                if (maxPageIndex != PAGEINDEX_NOTLOADMORE && mCurrentPage >= maxPageIndex) {
                                    isLoadMoreActive = false
                                }
                            } else {
                                showLastPageTips()
                            }
                        }
                    }
                } else {
                    mIsTop = true
                }

            } else {
                var pipelinePaused = false
                Fresco.getImagePipeline()?.run {
                    pipelinePaused = isPaused
                }
                // Pausing only when not already paused avoids repeating the call on every state
                // change while dragging or flinging.
                if (!pipelinePaused) {
                    Fresco.getImagePipeline().pause()
                }
            }

            mOnScrollListener?.onScrollStateChanged(recyclerView, newState)

        }

        override fun onScrolled(recyclerView: RecyclerView?, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)

            if (layoutManager is LinearLayoutManager) {
                mLastVisibleItem = (layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
                mFirstVisibleItem = (layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()
            } else if (layoutManager is GridLayoutManager) {
                mLastVisibleItem = (layoutManager as GridLayoutManager).findLastVisibleItemPosition()
                mFirstVisibleItem = (layoutManager as GridLayoutManager).findFirstCompletelyVisibleItemPosition()
            } else if (layoutManager is StaggeredGridLayoutManager) {
                // The span array is filled with each span's last visible position and the largest
                // is kept; the same array is then refilled with first positions and span 0's value
                // is used.
                var lastPositons = IntArray((layoutManager as StaggeredGridLayoutManager).spanCount)
                (layoutManager as StaggeredGridLayoutManager).findLastVisibleItemPositions(lastPositons)
                mLastVisibleItem = findMax(lastPositons)

                mFirstVisibleItem = (layoutManager as StaggeredGridLayoutManager).findFirstVisibleItemPositions(lastPositons)[0]
            }
            mOnScrollListener?.onScrolled(recyclerView, dx, dy)
        }
    }

    /**
     * Subclasses may return another listener; it is attached in initRecyclerView during
     * construction.
     */
    protected open fun getOnScrollListener(): RecyclerView.OnScrollListener {
        return mRecyclerListener
    }

    /**
     * Assigning a new manager also applies it to the current list.
     */
    var layoutManager: RecyclerView.LayoutManager = LinearLayoutManager(context)
        set(value) {
            field = value
            recyclerView.layoutManager = value
        }

    var isRefreshEnable: Boolean = true
    var isLoadMoreEnable = false
    /**
     * Recomputed from isLoadMoreEnable and maxPageIndex by setAdapter and notifyDataSetChanged;
     * turned off on the last page, by loadMoreFinished, or by hideHeaderView when maxPageIndex is
     * 1.
     */
    protected var isLoadMoreActive = false

    var itemLayoutAnimation: LayoutAnimationController? = null

    /**
     * attrHelper must be set before addChildView because initRecyclerView reads its scrollbar
     * flag; mCurrentPage starts from its defaultStartIndex.
     */
    init {
        itemLayoutAnimation = AnimationUtils.loadLayoutAnimation(context, R.anim.layoutanim_srecycler)
        srecyclerViewHandler = SrecyclerViewHandler(this)
        attrHelper = AttrHelper(context, attrs)
        isRefreshEnable = attrHelper.isRefreshEnable
        isLoadMoreEnable = attrHelper.isFooterEnable
        mTimeoutHelper = SrecyclerViewTimeoutHelper.getInstance(this)
        mScroller = Scroller(context)
        mCurrentPage = attrHelper.defaultStartIndex
        addChildView()
    }

    protected open fun getCustomFootView(): FootView {
        return FootView(context)
    }

    /**
     * Child order is header, list, footer: onLayout centers index 0 and the recyclerView setter
     * inserts at index 1. The footer starts gone and is shown by setAdapter.
     */
    internal fun addChildView() {
        mHeaderView = FruitView(context)
        footView = getCustomFootView()
        initRecyclerView()
        addView(mHeaderView)
        addView(recyclerView)
        addView(footView)
        footView.gone()
    }

    /**
     * Slides back by the distance from the resting offset: with rest 150 and scrollY 300 the
     * scroller moves by -150 over 300 ms.
     */
    protected fun footViewBack() {
        mScroller.startScroll(0, scrollY, 0, -Math.abs(scrollY - mFristScollerY), DURATION_FOOTVIEW_SHOW_OR_HIDE)
        invalidate()
    }

    /**
     * Raw screen Y of the last ACTION_DOWN, set in onInterceptTouchEvent and used as the origin
     * for the whole drag.
     */
    protected var lastY = 0f
    protected var offsetY = 0f

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        // A refresh still running when the window is hidden is completed so the header does not
        // stay open.
        if ((visibility == View.GONE || visibility == View.INVISIBLE) && mStatus == STATUS_REFRESH) {
            complete()
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // Down events are never taken, so the list scrolls normally; a move is taken only when
        // refresh is allowed, the list sat at its top when it last settled, and the finger has
        // moved more than 15 raw pixels down.
        when (MotionEventCompat.getActionMasked(ev)) {
            MotionEvent.ACTION_DOWN -> {
                lastY = ev.rawY
                return false
            }
            MotionEvent.ACTION_MOVE -> {
                if (!isHometab) {
                    if (isRefreshEnable && mIsTop && ev.rawY - lastY > DEFAULT_INTERCEPT_OFFSET) {
                        return true
                    }
                } else {
                    if (homeTabCanRefresh && isRefreshEnable && mIsTop && ev.rawY - lastY > DEFAULT_INTERCEPT_OFFSET) {
                        return true
                    }
                }
            }
        }
        return false
    }

    /**
     * Receives events only after interception. On release, a pull that reached scrollY 0 or less
     * starts a refresh if the network is active; a shorter pull or no network calls complete,
     * which also notifies refreshComplete.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_MOVE -> {
                offsetY = event.rawY - lastY
                scrollToOffset(offsetY)
            }
            MotionEvent.ACTION_UP -> {
                if (scrollY <= 0 && NetWorkUtil.isNetWorkActive(context)) {
                    doRefresh()
                } else {
                    complete()
                }
            }
        }
        return super.onTouchEvent(event)
    }

    /**
     * Drags move at half speed and only downward: a 200 px drag gives scrollTo(0, rest - 100), and
     * an upward drag stays at rest. The listener's startRefresh fires only while still at rest.
     */
    protected fun scrollToOffset(offsetY: Float) {
        if (scrollY == mFristScollerY && mStatusChangeListener != null) {
            mStatusChangeListener?.startRefresh()
        }
        val scroll = if (offsetY > 0) offsetY / 2.0f else 0
        scrollTo(0, mFristScollerY - scroll.toInt())
    }

    /**
     * 显示headview，滚动结束后开始刷新
     */
    open fun doRefresh() {
        // The list jumps to its first item so the revealed header sits above the start of the
        // data.
        recyclerView.scrollToPosition(0)
        val scrollY = scrollY
        // The target is mFristScollerY minus the header height, which is 0 since the resting
        // offset was set to mHeadviewHeight, so the header shows fully.
        mScroller.startScroll(0, scrollY, 0, mFristScollerY - mHeadviewHeight - scrollY, SCROLL_DURATION)
        invalidate()
        // The refresh is posted to fire when the 600 ms slide should have ended.
        srecyclerViewHandler.sendEmptyMessageDelayed(SrecyclerViewHandler.MSG_REFRESH, SCROLL_DURATION.toLong())

    }

    protected fun startRefresh() {
        // A second refresh request while one is running closes the header instead of restarting
        // it.
        if (mStatus == STATUS_REFRESH) {
            complete()
            return
        }
        mStatus = STATUS_REFRESH
        mStatusChangeListener?.onRefresh()
        mTimeoutHelper.refreshTimeoutMonitor()
    }

    /**
     * Like complete, but it also resets the page counter, cancels the timeout monitor and, for a
     * single-page list, turns off load-more; it does not call refreshComplete.
     */
    fun hideHeaderView() {
        mCurrentPage = attrHelper.defaultStartIndex
        footView.loading()
        val scrollY = scrollY
        if (scrollY < mHeadviewHeight) {
            mScroller.startScroll(0, scrollY, 0, mFristScollerY - scrollY, DELAY_REFRESH_COMPLETE)
            invalidate()
        }
        mTimeoutHelper.cancel()
        if (maxPageIndex == 1) {
            this.isLoadMoreActive = false
        }
    }

    open fun clearPageIndex() {
        mCurrentPage = attrHelper.defaultStartIndex
    }

    /**
     * Resets the footer, notifies the listener and, while the header is still partly in view,
     * slides back to rest over 1500 ms; mStatus becomes normal only when computeScroll sees the
     * resting offset.
     */
    open fun complete() {
        footView.loading()
        mStatusChangeListener?.refreshComplete()
        val scrollY = scrollY
        if (scrollY < mHeadviewHeight) {
            mScroller.startScroll(0, scrollY, 0, mFristScollerY - scrollY, DELAY_REFRESH_COMPLETE)
            invalidate()
        }
    }

    override fun computeScroll() {
        // Each frame applies the scroller's position and asks for another; after the animation
        // ends, being at the resting offset is what clears a refresh or load status.
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.currX, mScroller.currY)
            postInvalidate()
        } else {
            if (scrollY == mFristScollerY) {
                mStatus = STATUS_NORMAL
                return
            }
        }
    }

    /**
     * Expects a non-empty array; for [4, 7, 5] it returns 7.
     */
    protected fun findMax(positions: IntArray): Int {
        var max = positions[0]
        for (position in positions) {
            if (position > max) {
                max = position
            }
        }
        return max
    }

    /**
     * Runs after the footer slide; the load status is set before the listener is asked for data,
     * then the timeout monitor starts.
     */
    protected fun startLoadMore() {
        mStatus = STATUS_LOAD
        mStatusChangeListener?.onLoadMore()
        mTimeoutHelper.loadMoreTimeoutMonitor()
    }

    /**
     * Does nothing unless scrolled past the header height, meaning the footer is in view;
     * otherwise clears the status and slides back after the optional delay in milliseconds.
     */
    fun hideFootview(delay: Long = 0) {
        if (scrollY <= mHeadviewHeight) {
            return
        }
        mStatus = STATUS_NORMAL
        postDelayed(Runnable { footViewBack() }, delay)
    }

    fun isRefreshing(): Boolean {
        if (STATUS_REFRESH == mStatus) {
            return true
        }
        return false
    }

    fun setOnScrollListener(onScrollListener: RecyclerView.OnScrollListener) {
        mOnScrollListener = onScrollListener
    }

    /**
     * Undoes the increment made when the load started, so the next end-of-list retries the same
     * page.
     */
    fun loadMoreFailed() {
        mCurrentPage--
        hideFootview()
    }

    /**
     * Marks the data as exhausted; later end-of-list scrolls show the last-page hint.
     */
    fun loadMoreFinished() {
        isLoadMoreActive = false
        footView.loadSuccess()
        hideFootview()
    }

    fun setOnRecyclerChangeListener(listener: OnRecyclerStatusChangeListener) {
        mStatusChangeListener = listener
    }

    var enableEnterAnimation = false
    /**
     * Resets paging and any running timeout, then decides whether load-more starts active:
     * maxPageIndex 1 keeps it off, while 5 or -1 turn it on. The wrapper gets that flag, and the
     * footer is shown after the header closes.
     */
    fun <T : RecyclerView.ViewHolder> setAdapter(innerAdapter: BaseRecyclerViewAdapter<T>?) {
        clearPageIndex()
        mTimeoutHelper.cancel()
        isLoadMoreActive = isLoadMoreEnable && (maxPageIndex > 1 || maxPageIndex == PAGEINDEX_NOTLOADMORE)
        adapter = SrecyclerViewOutAdapter(context, innerAdapter, isLoadMoreActive)
        recyclerView.adapter = adapter
        if (enableEnterAnimation) {
            recyclerView.layoutAnimation = itemLayoutAnimation
            recyclerView.scheduleLayoutAnimation()
        }
        complete()
        footView.show()
    }

    //maxPageIndex为页码达到规定值，1为仅获取一页不作加载更多数据
    var maxPageIndex = PAGEINDEX_NOTLOADMORE

    /**
     * Also run by the handler; scrolls to the top only when the first page was reloaded, then
     * retracts a visible footer.
     */
    open fun notifyDataSetChanged() {
        mTimeoutHelper.cancel()
        isLoadMoreActive = isLoadMoreEnable && (maxPageIndex > 1 || maxPageIndex == PAGEINDEX_NOTLOADMORE)
        recyclerView.adapter.notifyDataSetChanged()
        if (mCurrentPage == attrHelper.defaultStartIndex) {
            recyclerView.scrollToPosition(0)
        }
        hideFootview()
    }

    fun setItemAnimator(animator: RecyclerView.ItemAnimator) = recyclerView.setItemAnimator(animator)


    /**
     * The scrollbar attribute picks a list inflated from a layout resource over a plain one;
     * either way it fills the parent and gets the current layout manager and the internal scroll
     * listener.
     */
    internal fun initRecyclerView() {
        var lp = android.view.ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        //自定义ScrollBar的解决方案
        if (attrHelper.isShowScrollBar) {
            recyclerView = LayoutInflater.from(context).inflate(R.layout.recyclerview, null) as RecyclerView
        } else {
            recyclerView = RecyclerView(context)
        }
        recyclerView.layoutManager = layoutManager
        recyclerView.setItemAnimator(DefaultItemAnimator())
        recyclerView.addOnScrollListener(getOnScrollListener())
        recyclerView.setHasFixedSize(true)
        recyclerView.layoutParams = lp
    }

    //展示footview
    protected fun showFootView() {
        // Starts only from the resting offset, so a showing footer or an open header blocks it;
        // the slide reveals exactly the footer height and MSG_LOADMORE fires when it should end.
        if (scrollY != mFristScollerY) return
        footView.loading()
        mScroller.startScroll(0, scrollY, 0, footView.height, DURATION_FOOTVIEW_SHOW_OR_HIDE)
        invalidate()
        srecyclerViewHandler.sendEmptyMessageDelayed(SrecyclerViewHandler.MSG_LOADMORE, DURATION_FOOTVIEW_SHOW_OR_HIDE.toLong())
    }

    //展示footviewTips
    fun showLastPageTips() {
        // Same slide as showFootView but with the last-page hint; MSG_LAST_PAGE slides back 200 ms
        // after the 300 ms reveal.
        if (scrollY != mFristScollerY) return
        footView.complete()
        mScroller.startScroll(0, scrollY, 0, footView.height, DURATION_FOOTVIEW_SHOW_OR_HIDE)
        srecyclerViewHandler.sendEmptyMessageDelayed(SrecyclerViewHandler.MSG_LAST_PAGE,
                (DURATION_FOOTVIEW_SHOW_OR_HIDE + DURAATION_NORMAL_DELAY).toLong())
    }


    /**
     * Stacks children from the top padding, each starting where the previous ended; the header is
     * centered horizontally and the others sit at the left padding.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        var paddingLeft = paddingLeft
        var paddingTop = paddingTop
        for (i in 0..childCount - 1) {
            val child = getChildAt(i)
            if (i == 0) {
                val left = measuredWidth / 2 - child.measuredWidth / 2
                child.layout(left, paddingTop, left + child.measuredWidth, paddingTop + child.measuredHeight)
            } else {
                child.layout(paddingLeft, paddingTop, paddingLeft + child.measuredWidth, paddingTop + child.measuredHeight)
            }
            paddingTop += child.measuredHeight
        }

        // Includes the top padding: with padding 0 and a 150 px header, the list starts at 150.
        mHeadviewHeight = this.paddingTop + mHeaderView.measuredHeight

        // The resting offset is recorded once it is non-zero; while it is still 0, this runs again
        // on each layout.
        if (mFristScollerY == 0) {
            scrollTo(0, mHeadviewHeight)
            invalidate()
            mFristScollerY = scrollY
        }
    }

    /**
     * Each child is measured with the parent's height spec, so the total is header plus list plus
     * footer and is taller than the visible area; scrolling brings the extra parts into view.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var width = MeasureSpec.getSize(widthMeasureSpec)
        var height = 0
        for (i in 0..childCount - 1) {
            val child = getChildAt(i)
            measureChild(child, widthMeasureSpec, heightMeasureSpec)
            height += child.measuredHeight
        }
        setMeasuredDimension(width, height)
    }

}
