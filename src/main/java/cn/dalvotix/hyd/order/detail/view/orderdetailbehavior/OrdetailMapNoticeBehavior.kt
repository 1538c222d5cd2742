/*
 * Keeps a notice bar pinned just above a RecyclerView inside a CoordinatorLayout and fades it in
 * as the list is pulled down. onLayoutChild gives the bar its own layout, then
 * onDependentViewChanged moves it above the list and sets its alpha. Both read the shared
 * OrderdetailBehaviorHelper.instance for isShowMap and the refreshPoint, showMapPoint and
 * originalPoint positions.
 */
package cn.dalvotix.hyd.order.detail.view.orderdetailbehavior

import android.content.Context
import android.support.design.widget.CoordinatorLayout
import android.support.v4.view.ViewCompat
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import cn.dalvotix.hyd.lib.style.UiUtil

class OrdetailMapNoticeBehavior(private val context: Context, attrs:AttributeSet?) : CoordinatorLayout.Behavior<LinearLayout>() {
    override fun onLayoutChild(parent: CoordinatorLayout?, child: LinearLayout?, layoutDirection: Int): Boolean {
        val lp = child?.layoutParams as ViewGroup.MarginLayoutParams

        val childLeft: Int
        val childTop: Int
        val childRight: Int
        val childBottom: Int
        // Once laid out, the bar keeps the position last set in onDependentViewChanged; only the
        // first layout adds the top and left margins.
        if (ViewCompat.isLaidOut(child!!)) {
            childTop = child!!.top
            childLeft = child!!.left
            childRight = childLeft + child!!.measuredWidth
            childBottom = childTop + child!!.measuredHeight
        } else {
            childTop = lp.topMargin + child!!.top
            childLeft = lp.leftMargin + child!!.left
            childRight = childLeft + child!!.measuredWidth
            childBottom = childTop + child!!.measuredHeight
        }

        child!!.layout(childLeft, childTop, childRight, childBottom)
        return true
    }


    override fun layoutDependsOn(parent: CoordinatorLayout?, child: LinearLayout?, dependency: View?): Boolean {
        // The RecyclerView counts as a dependency only while isShowMap is set, so without it the
        // bar is never moved or faded.
        return dependency is RecyclerView && OrderdetailBehaviorHelper.instance.isShowMap
    }

    override fun onDependentViewChanged(parent: CoordinatorLayout?, child: LinearLayout?, dependency: View?): Boolean {
        // With no dependency, the helper's originalPoint stands in for the list's top.
        val dependencyTop = dependency?.top ?: OrderdetailBehaviorHelper.instance.originalPoint.toInt()
        val refreshTop = OrderdetailBehaviorHelper.instance.refreshPoint
        if (dependencyTop > refreshTop) {
            // Fade the notice in above the list as it is pulled down past the refresh point
            var percent = ((dependencyTop - refreshTop)/ (OrderdetailBehaviorHelper.instance.showMapPoint - OrderdetailBehaviorHelper.instance.refreshPoint)).toFloat()
            // Places the bar's bottom 11dp above the list's top, with the same left edge and
            // width.
            var top = dependencyTop - (child?.measuredHeight ?: 0 )- UiUtil.dip2px(context,11f)
            var left = dependency?.left ?: 0
            child?.layout(left,top,left+(dependency?.width?:0), top + (child?.height?:0))
            // Progress under 0.2 keeps the bar hidden and anything over 1 is clamped, so alpha
            // stays between 0 and 1.
            percent = if (percent < 0.2f) 0f else percent
            child?.alpha = if(percent > 1f ) 1f else percent
        } else {
            child?.alpha = 0f
        }
        // The result comes from the base Behavior.
        return super.onDependentViewChanged(parent, child, dependency)
    }

}
