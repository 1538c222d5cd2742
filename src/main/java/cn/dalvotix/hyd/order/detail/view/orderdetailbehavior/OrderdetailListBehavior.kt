/*
 * Lets a RecyclerView in a CoordinatorLayout slide as a whole between a top stop (TITLE_HEIGHT), a
 * resting point (originalPoint) and a lower stop. All of these positions and flags are shared
 * through the OrderdetailBehaviorHelper singleton. While item 0 is fully visible, nested
 * pre-scrolls move the list itself through computeScrollOffset, with damping on downward drags. A
 * fling, a finger lift or the helper's refresh callback runs settleChild, which animates the top
 * to a snap point. Settling or dragging far enough below refreshPoint sets refreshPending and
 * calls listener.onRefresh; resetAndRestoreList must later clear it.
 */
package cn.dalvotix.hyd.order.detail.view.orderdetailbehavior

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.support.design.widget.CoordinatorLayout
import android.support.v4.view.ViewCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.TextView

import cn.dalvotix.hyd.R
import cn.dalvotix.hyd.lib.style.UiUtil
import cn.zenviro.android.sutils.view.ViewVisibilityUtil

/**
 * Implements the helper's RefreshListener so the helper can ask this behavior to settle the list.
 */
class OrderdetailListBehavior(val context: Context, attrs: AttributeSet?) : CoordinatorLayout.Behavior<View>(context, attrs), OrderdetailBehaviorHelper.RefreshListener {
    /**
     * Obtained lazily on the first intercepted touch and fed each event seen there.
     */
    private var velocityTracker: VelocityTracker? = null
    /**
     * Holds the child from the last onLayoutChild; onRefresh settles this view, so it stays null
     * until the first layout.
     */
    private var childView: View? = null
    /**
     * Set on each pre-scroll as dy > 0 and kept after the finger lifts; settleChild and both
     * refresh checks read it to tell which way the last drag went.
     */
    private var isScrollingDown = false//是否向上滑动
    var listener: OrderdetailScrollListener? = null
    /**
     * Once true, every touch is intercepted and no further refresh is triggered; only
     * setRefreshPending or resetAndRestoreList clear it.
     */
    private var refreshPending = false//是否正在刷新中
    /**
     * Created once and reused by every settleChild call, which replaces its values and listeners
     * each time.
     */
    private var animator: ValueAnimator? = null

    interface OrderdetailScrollListener {
        fun onRefresh()
    }

    fun isRefreshPending(): Boolean {
        return refreshPending
    }

    fun setRefreshPending(refreshPending: Boolean) {
        this.refreshPending = refreshPending
    }

    private fun ensureVelocityTracker() {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain()
        }
    }


    /**
     * Measures the child with an unbounded height so it takes its full content height, then hands
     * that height to the base class as an UNSPECIFIED spec; the helper-based fallback is used only
     * when the child is null.
     */
    override fun onMeasureChild(parent: CoordinatorLayout?, child: View?, parentWidthMeasureSpec: Int, widthUsed: Int, parentHeightMeasureSpec: Int, heightUsed: Int): Boolean {
        // 先测量我的尺寸
        child?.measure(parentWidthMeasureSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))

        val specSize = child?.measuredHeight
                ?: (OrderdetailBehaviorHelper.get().originalPoint - OrderdetailBehaviorHelper.get().TITLE_HEIGHT).toInt()

        val heightSpec2 = View.MeasureSpec.makeMeasureSpec(specSize, View.MeasureSpec.UNSPECIFIED)

        return super.onMeasureChild(parent, child, parentWidthMeasureSpec, widthUsed, heightSpec2, heightUsed)

    }

    /**
     * Extends the bottom past the measured height by measuredHeight + originalPoint -
     * TITLE_HEIGHT; e.g. measured 1000, originalPoint 500 and TITLE_HEIGHT 100 give a bottom at
     * top + 2400. Returning true tells CoordinatorLayout the behavior placed the child.
     */
    override fun onLayoutChild(parent: CoordinatorLayout?, child: View?, layoutDirection: Int): Boolean {
        childView = child
        var top: Int
        val params = child?.layoutParams as ViewGroup.MarginLayoutParams
        var left: Int
        var right: Int
        var bottom: Int
        // Once laid out, the current top and left are kept so a relayout does not undo the offset
        // built up by dragging or animation; only the first layout applies margins.
        if (ViewCompat.isLaidOut(child)) {
            // 已经测利过位置了
            top = child!!.top
            left = child.left
            right = left + child.measuredWidth
            bottom = top + child.measuredHeight + (child.measuredHeight + OrderdetailBehaviorHelper.get().originalPoint - OrderdetailBehaviorHelper.get().TITLE_HEIGHT).toInt()
        } else {
            top = child!!.top + params.topMargin
            left = child.left + params.leftMargin
            right = left + child.measuredWidth + params.rightMargin
            bottom = top + child.measuredHeight + params.bottomMargin + (child.measuredHeight + OrderdetailBehaviorHelper.get().originalPoint - OrderdetailBehaviorHelper.get().TITLE_HEIGHT).toInt()
        }

        child.layout(left, top, right, bottom)
        return true
    }


    /**
     * Accepts any nested scroll with a vertical component, so the pre-scroll and pre-fling
     * callbacks below reach this behavior.
     */
    override fun onStartNestedScroll(coordinatorLayout: CoordinatorLayout, child: View, directTargetChild: View, target: View, nestedScrollAxes: Int, type: Int): Boolean {
        return nestedScrollAxes and View.SCROLL_AXIS_VERTICAL != 0
    }

    //子View消耗滚动之前
    //1.向云端：velocityY==>...
    //2.向地端：velocityY==>-...
    override fun onNestedPreFling(coordinatorLayout: CoordinatorLayout, child: View, target: View, velocityX: Float, velocityY: Float): Boolean {
        // When item 0 is fully visible the list is settled and true is returned, consuming the
        // fling so the content does not fling; otherwise the list flings as usual.
        Log.e("Scrollaa", "prefling---velocityY==>$velocityY")
        val manager = (child as RecyclerView).layoutManager as LinearLayoutManager
        val index = manager.findFirstCompletelyVisibleItemPosition()


        if (index == 0) {
            // 处理弹性
            settleChild(child)
        }

        if (index == 0) {

            return true
        } else {

            return false
        }
    }

    //父容器在目标view消耗滚动之前，对消耗的系数进行处理 view - 降低滑动速度
    override fun onNestedPreScroll(coordinatorLayout: CoordinatorLayout, child: View, target: View, dx: Int, dy: Int, consumed: IntArray, type: Int) {
        // While item 0 is fully visible the pre-scroll moves the list itself and reports the moved
        // share in consumed[1]; otherwise the content scrolls unchanged. consumed is left
        // untouched when the offset is 0.
        Log.e("Scrollaa", "PreScroll---dy==>$dy")
        // Updated before computeScrollOffset, which picks its branch from it.
        isScrollingDown = dy > 0
        val manager = (child as RecyclerView).layoutManager as LinearLayoutManager
        val index = manager.findFirstCompletelyVisibleItemPosition()

        var offscroll = 0
        if (index == 0) {//滑动到顶部后
            offscroll = computeScrollOffset(child, dy)
            updateTopFlagVisibility(child)
        }
        if (offscroll != 0) {
            consumed[1] = offscroll
        }

    }


    /**
     * 松手后根据当前位置将列表动画归位
     * 1.居中定位点：TITLE_HEIGHT + (originalPoint - TITLE_HEIGHT)/2
     * 2.全部展开，不刷新：originalPoint + (refreshPoint - originalPoint)/2
     * 3.刷新之前：refreshPoint + dip(15)
     *
     * @param child
     */
    private fun settleChild(child: View?): Boolean {
        // Snaps the current top cY to a stop; e.g. TITLE_HEIGHT 100, originalPoint 500 and
        // refreshPoint 700 give cenPoint 300 and cenPoint2 600, so cY 250 animates to 100, cY 450
        // to 500, and cY 650 to 500 with the map or to the lower stop without it. The method
        // returns true on every path.
        val cY = child?.getTop()?.toFloat() ?: 0f

        // The (0, 0) values only give the fresh animator a range until a branch below sets real
        // ones.
        if (animator == null) {
            animator = ValueAnimator()
            animator?.setFloatValues(0f, 0f)
        }

        // Lower stop: with the map, window height minus item 0's height (0 if not attached) minus
        // 24dp; otherwise refreshPoint + 10dp. computeScrollOffset uses the same rule.
        if (OrderdetailBehaviorHelper.get().isShowMap) {//当前是显示地图
            val rcv = child as RecyclerView
            val firstChild = rcv.layoutManager!!.findViewByPosition(0) // 获取目标view
            OrderdetailBehaviorHelper.get().downstopPoint = (UiUtil.getWindowHeight(context) - (firstChild?.height ?: 0) - UiUtil.dip2px(context, 24f)).toFloat()
        } else {
            OrderdetailBehaviorHelper.get().downstopPoint = OrderdetailBehaviorHelper.get().refreshPoint + UiUtil.dip2px(context, 10f).toFloat()
        }

        val hPoint = OrderdetailBehaviorHelper.get().TITLE_HEIGHT//向上滑动限制
        val valueOriginal = OrderdetailBehaviorHelper.get().originalPoint//原始位置
        val vPoint = OrderdetailBehaviorHelper.get().downstopPoint//向下滑动下限（限制可拉高度）
        val cenPoint = hPoint + (valueOriginal - hPoint) / 2
        val cenPoint2 = valueOriginal + (OrderdetailBehaviorHelper.get().refreshPoint - valueOriginal) / 2
        val cenPoint3 = OrderdetailBehaviorHelper.get().refreshPoint + UiUtil.dip2px(context, 15f)

        var duration: Long = 100
        if (cY < cenPoint) {//位于居中线上方
            animator?.setFloatValues(cY, hPoint.toFloat())
            duration = 300
        } else if (cY >= cenPoint && cY <= cenPoint2) {//位于居中线下方
            animator?.setFloatValues(cY, valueOriginal)
            duration = 300
        } else if (cY > cenPoint2 && cY < cenPoint3) {
            if (OrderdetailBehaviorHelper.get().isShowMap) {
                animator?.setFloatValues(cY, valueOriginal)
                duration = 300
            } else {
                animator?.setFloatValues(cY, vPoint)
                duration = 300
            }
        } else if (cY > cenPoint3) {//超过超出下限
            duration = 500
            if (isScrollingDown) {
                animator?.setFloatValues(cY, valueOriginal)//原始位置
                duration = 500
            } else {
                animator?.setFloatValues(cY, vPoint)//放手回弹至vPoint
                duration = 500
            }
        }

        // A running settle is not restarted and keeps its duration and listeners; the caller still
        // gets true.
        if (animator?.isRunning == true) {
            return true
        }

        animator?.setDuration(duration)

        animator?.setInterpolator(AccelerateDecelerateInterpolator())
        animator?.removeAllUpdateListeners()
        animator?.removeAllListeners()
        // Each frame offsets the child by the gap between the animated value and its current top,
        // so the top lands on the value whatever moved it in between.
        animator?.addUpdateListener { animation ->
            val animatedValue = animation.animatedValue as Float
            val offsetY = animatedValue - (child?.getTop()?.toFloat() ?: 0f)
            child?.offsetTopAndBottom(offsetY.toInt())
        }
        // The helper's isAnRecyclerAnimation mirrors whether this settle is running.
        animator?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator?) {
                OrderdetailBehaviorHelper.get().isAnRecyclerAnimation = true
            }

            override fun onAnimationEnd(animation: Animator?) {
                OrderdetailBehaviorHelper.get().isAnRecyclerAnimation = false

                val temptop = child?.getTop() ?: 0
                // Checked after the settle ends: a list resting at least 8dp below refreshPoint,
                // without the map and after a non-positive last dy, triggers one refresh 500ms
                // later.
                if (temptop >= OrderdetailBehaviorHelper.get().refreshPoint + UiUtil.dip2px(context, 8f) && !OrderdetailBehaviorHelper.get().isShowMap
                        && !isRefreshPending() && !isScrollingDown) {
                    setRefreshPending(true)
                    child?.postDelayed({ listener?.onRefresh() }, 500)
                }
                updateTopFlagVisibility(child as RecyclerView)
            }

            override fun onAnimationCancel(animation: Animator?) {

            }

            override fun onAnimationRepeat(animation: Animator?) {

            }
        })
        animator?.start()
        return true
    }


    /**
     * Moves the list by layout() for one pre-scroll step and returns how much of dy it took; a
     * positive dy is consumed only as far as TITLE_HEIGHT, while a dy of zero or less is reported
     * as fully consumed, the list moving by a damped share of it.
     */
    private fun computeScrollOffset(target: View, dy: Int): Int {
        val old = target.getTop()

        // Below originalPoint the lower stop follows settleChild's rule; above it the stop is
        // originalPoint itself, so a drag from above halts there for one step and only the next
        // step can go lower.
        if (old >= OrderdetailBehaviorHelper.get().originalPoint) {//原位置以下
            if (OrderdetailBehaviorHelper.get().isShowMap) {
                val rcv = target as RecyclerView
                val firstChild = rcv.layoutManager!!.findViewByPosition(0) // 获取目标view
                OrderdetailBehaviorHelper.get().downstopPoint = (UiUtil.getWindowHeight(context) - (firstChild?.height ?: 0) - UiUtil.dip2px(context, 24f)).toFloat()
            } else {
                OrderdetailBehaviorHelper.get().downstopPoint = OrderdetailBehaviorHelper.get().refreshPoint + UiUtil.dip2px(context, 10f)
            }
        } else {
            OrderdetailBehaviorHelper.get().downstopPoint = OrderdetailBehaviorHelper.get().originalPoint
        }
        // Height given to the list in every layout() call below.
        val newBottom = (target.getMeasuredHeight() + OrderdetailBehaviorHelper.get().originalPoint - OrderdetailBehaviorHelper.get().TITLE_HEIGHT).toInt()

        var finalY: Int
        if (isScrollingDown) {
            val canScrollHeight = OrderdetailBehaviorHelper.get().TITLE_HEIGHT
            // e.g. TITLE_HEIGHT 100, top 130, dy 50: 130 - 50 is not above 100, so 30 is consumed
            // and the list stops at 100, leaving 20 for the content; a top already above 100
            // consumes 0.
            val finalY2 = if (old >= canScrollHeight) {
                if (old - dy > canScrollHeight) dy else old - canScrollHeight
            } else {
                0
            }
            target.layout(target.left, target.top - finalY2, target.left + target.width, target.top - finalY2 + newBottom)

            finalY = finalY2
        } else {
            val canScrollHeight = OrderdetailBehaviorHelper.get().TITLE_HEIGHT
            val originalPoint = OrderdetailBehaviorHelper.get().originalPoint.toInt()//原始位置

            // Divisor for downward drags: 5 between TITLE_HEIGHT and originalPoint, 10 below
            // originalPoint without the map, 1 otherwise; e.g. dy -30 at rate 10 lowers the list
            // by 3px.
            val rateTemp: Int
            //阻尼 根据距离调节阻尼，距离越大阻尼越大
            if (canScrollHeight <= old && originalPoint >= old) {//原位置与向上滑动定位点之间
                rateTemp = 5
            } else if (old > OrderdetailBehaviorHelper.get().originalPoint && !OrderdetailBehaviorHelper.get().isShowMap) {//原位向下  自动呼出刷新区
                rateTemp = 10
            } else {
                rateTemp = 1
            }

            // Since old equals the current top, the clamped branch puts the top exactly on
            // downstopPoint.
            if (old - dy.toFloat() / rateTemp > OrderdetailBehaviorHelper.get().downstopPoint) {//不能超过向下定位下限
                val finalYbeg = (OrderdetailBehaviorHelper.get().downstopPoint - old + target.getTop()).toInt()
                target.layout(target.left, finalYbeg, target.left + target.width, finalYbeg + newBottom)
            } else {
                val finalYbeg = (target.getTop() - dy.toFloat() / rateTemp).toInt()
                target.layout(target.left, finalYbeg, target.left + target.width, finalYbeg + newBottom)

            }

            // Triggers the refresh while still dragging; refreshPending makes this fire once,
            // after which onInterceptTouchEvent takes every touch.
            if (target.getTop() >= OrderdetailBehaviorHelper.get().refreshPoint + UiUtil.dip2px(context, 8f) && !OrderdetailBehaviorHelper.get().isShowMap
                    && !refreshPending && !isScrollingDown) {
                refreshPending = true
                target.postDelayed({ listener?.onRefresh() }, 500)
                finalY = dy
            } else {
                finalY = dy
            }
        }

        return finalY

    }

    /**
     * Shows the showmap_topflag view in item 0 only when item 0 is the first fully visible item,
     * the list top is below showMapPoint and the map is shown, else hides it; nothing changes when
     * item 0 is not attached.
     */
    fun updateTopFlagVisibility(child: RecyclerView?) {
        val manager = child?.layoutManager as LinearLayoutManager
        val index = manager.findFirstCompletelyVisibleItemPosition()
        val firstChild = child?.layoutManager?.findViewByPosition(0)
        var tipView: TextView? = null
        if (firstChild != null) {
            tipView = firstChild.findViewById(R.id.showmap_topflag)
        }
        if (index == 0 && child!!.getTop() > OrderdetailBehaviorHelper.get().showMapPoint && OrderdetailBehaviorHelper.get().isShowMap) {
            if (tipView != null) {
                ViewVisibilityUtil.show(tipView)
            }
        } else {
            if (tipView != null) {
                ViewVisibilityUtil.hide(tipView)
            }
        }
    }


    /**
     * Returning true while a refresh is pending takes every gesture away from the list; a finger
     * lift with item 0 fully visible settles the list, and each event then goes to the base class.
     */
    override fun onInterceptTouchEvent(parent: CoordinatorLayout?, child: View?, ev: MotionEvent?): Boolean {


        ensureVelocityTracker()
        if (refreshPending) {
            // 把事件拦截掉
            return true
        }
        val action = ev?.getAction()
        if (action == MotionEvent.ACTION_UP) {

            val manager = (child as RecyclerView).layoutManager as LinearLayoutManager
            val firstPos = manager.findFirstCompletelyVisibleItemPosition()
            if (firstPos == 0) {
                // 处理弹性效果
                settleChild(child)
            }
        }
        velocityTracker?.addMovement(ev)

        return super.onInterceptTouchEvent(parent, child, ev)
    }

    /**
     * Called through the helper's RefreshListener; settles the child stored by the last layout.
     */
    override fun onRefresh() {
        settleChild(childView)
    }


    /**
     * Meant for the end of a refresh: clearing refreshPending lets touches reach the list again,
     * and unless the helper reports the map showing, the list animates back to originalPoint.
     */
    fun resetAndRestoreList(mainlist: RecyclerView) {
        // 刷新结束后将刷新状态置为false
        refreshPending = false
        if (!OrderdetailBehaviorHelper.get().isMapShowing) {//如果当前没有显示地图，则自动复原到合适位置

            animateToOriginalPoint(mainlist)
        }
    }

    /**
     * Animates the top to originalPoint over 500ms, starting 200ms from now; each frame offsets by
     * top minus the animated value, e.g. top 800 and value 650 give an offset of -150. The
     * invalidate at 700ms comes after the animation's planned end.
     */
    fun animateToOriginalPoint(mListViewMain: RecyclerView) {
        val start = mListViewMain.getTop().toFloat()
        val end: Float = OrderdetailBehaviorHelper.get().originalPoint
        val valueAnimator = ValueAnimator()
        valueAnimator.setIntValues(start.toInt(), end.toInt())
        valueAnimator.duration = 500
        valueAnimator.addUpdateListener { animation ->
            val currentValue = animation.animatedValue as Int
            val calculatedPixels = mListViewMain.getTop() - currentValue
            mListViewMain.offsetTopAndBottom(-calculatedPixels)
        }

        mListViewMain.postDelayed({ valueAnimator.start() }, 200)

        mListViewMain.postDelayed({ mListViewMain.invalidate() }, 700)
    }

    /**
     * Same animation toward window height minus item 0's height minus 24dp, the map's lower stop;
     * it runs only when item 0 is attached, while the delayed invalidate is posted either way.
     */
    fun animateToBottom(mListViewMain: RecyclerView) {
        val firstChild = mListViewMain.layoutManager!!.findViewByPosition(0) // 获取目标view
        if (firstChild != null) {
            val start = mListViewMain.getTop().toFloat()
            val end = (UiUtil.getWindowHeight(context) - firstChild.height - UiUtil.dip2px(context, 24f)).toFloat()
            val valueAnimator = ValueAnimator()
            valueAnimator.setIntValues(start.toInt(), end.toInt())
            valueAnimator.duration = 500
            valueAnimator.addUpdateListener { animation ->
                val currentValue = animation.animatedValue as Int
                val calculatedPixels = currentValue - mListViewMain.getTop()
                mListViewMain.offsetTopAndBottom(calculatedPixels)
            }

            mListViewMain.postDelayed({ valueAnimator.start() }, 200)
        }
        mListViewMain.postDelayed({ mListViewMain.invalidate() }, 700)
    }
}
