/*
 * Moves a loading view up and down so it follows a RecyclerView while the list's top lies between
 * the shared original and refresh points, but only while isShowMap is off. CoordinatorLayout calls
 * onDependentViewChanged on each move of the list, and that method lays the child out at a
 * computed top. onLayoutChild keeps that top on later passes, and the nested-scroll hooks record
 * the scroll direction that the move step checks.
 */
package cn.dalvotix.hyd.order.detail.view.orderdetailbehavior

import android.content.Context
import android.support.design.widget.CoordinatorLayout
import android.support.v4.view.ViewCompat
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import cn.dalvotix.hyd.lib.style.UiUtil

class LoadingViewBehavior : CoordinatorLayout.Behavior<View> {
    private val context: Context

    private val expandedHeight: Int
    private val collapsedHeight: Int
    private var scrollingDown = false



    constructor(context: Context, attrs: AttributeSet?) : super() {
        expandedHeight = UiUtil.dip2px(context, 205f)
        collapsedHeight = UiUtil.dip2px(context, 150f)
        this.context = context
    }

    /**
     * The child depends on a RecyclerView only while OrderdetailBehaviorHelper.isShowMap is false;
     * any other view never becomes a dependency.
     */
    override fun layoutDependsOn(parent: CoordinatorLayout?, child: View?, dependency: View?): Boolean {
        return if (dependency is RecyclerView ) {
            if (!OrderdetailBehaviorHelper.instance.isShowMap)
            return true
            else
                return false
        } else
            false
    }

    override fun onDependentViewChanged(parent: CoordinatorLayout?, child: View?, dependency: View?): Boolean {
        // When the child already sits at top -55 dp and the last nested scroll had dy > 0, the child
        // is not moved.
        val isCheckPassed = child?.top != UiUtil.dip2px(context, -55.0f) || !scrollingDown
        val childHeight = child?.height ?: 0
        val dependencyTop = dependency?.top ?: OrderdetailBehaviorHelper.instance.originalPoint.toInt()
        val originalPoint = OrderdetailBehaviorHelper.instance.originalPoint.toInt()
        val refreshPoint = OrderdetailBehaviorHelper.instance.refreshPoint.toInt()
        // 依赖View处于原始点与刷新点之间时，加载View跟随其位置移动
        if (isCheckPassed && originalPoint <= dependencyTop && refreshPoint >= dependencyTop) {
            //这是一个相对运动的坐标
            var translationY = (dependencyTop - ((1-(dependencyTop - OrderdetailBehaviorHelper.instance.originalPoint) / (refreshPoint - OrderdetailBehaviorHelper.instance.originalPoint))) * (refreshPoint - childHeight / 2)).toInt()


            // Worked example with originalPoint 140, refreshPoint 180 and a child 20 high: a list
            // top of 160 gives fraction 0.5 and 160 - 0.5 * 170 = 75, and a top of 180 gives 180,
            // which this cap cuts to 170 so the child's middle never passes refreshPoint. A top of
            // 140 gives -30, which is under -20, so the child snaps to -55 dp.
            if (translationY > refreshPoint - childHeight / 2) {
                translationY = refreshPoint - childHeight / 2
            }
            if (translationY < -20)
                translationY = UiUtil.dip2px(context, -55.0f)



            child?.layout(child.left, translationY, child.left + child.measuredWidth, child.measuredHeight + translationY)

        }
        return true
    }

    override fun onLayoutChild(parent: CoordinatorLayout?, child: View?, layoutDirection: Int): Boolean {
        val lp = child?.layoutParams as ViewGroup.MarginLayoutParams
        // After the first layout, the child is laid out again at its current top and left, so the
        // position set in onDependentViewChanged survives later layout passes; before that, the
        // default placement is used.
        return if (ViewCompat.isLaidOut(child)) {
            val top = child.top
            val left = child.left
            val width = child.measuredWidth
            val height = child.measuredHeight
            child.layout(left, top, (left + width), (top + height))
            true
        } else super.onLayoutChild(parent, child, layoutDirection)
    }


    override fun onNestedPreScroll(coordinatorLayout: CoordinatorLayout, child: View, target: View, dx: Int, dy: Int, consumed: IntArray, type: Int) {
        scrollingDown = dy > 0
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type)
    }

    /**
     * Only vertical scrolls are accepted, and this is what lets onNestedPreScroll see them and
     * record their direction.
     */
    override fun onStartNestedScroll(coordinatorLayout: CoordinatorLayout, child: View, directTargetChild: View, target: View, axes: Int, type: Int): Boolean {
        //判断滑动的方向是否在竖直方向
        if (axes and ViewCompat.SCROLL_AXIS_VERTICAL != 0) {
            return true
        }
        return false
    }


}
