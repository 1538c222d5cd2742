/*
 * Sets the map view's alpha from the top of the list_main view, but only while isShowMap is on.
 * The alpha is full at or above originalPoint and falls linearly to 0 at showMapPoint and beyond.
 * The result is published through isMapShowing.
 */
package cn.dalvotix.hyd.order.detail.view.orderdetailbehavior

import android.content.Context
import android.support.design.widget.CoordinatorLayout
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import cn.dalvotix.hyd.R

class OrderdetailMapBehavior : CoordinatorLayout.Behavior<View> {

    constructor(context: Context, attrs: AttributeSet?) : super()


    override fun layoutDependsOn(parent: CoordinatorLayout?, child: View?, dependency: View?): Boolean {
        if (dependency?.id == R.id.list_main && OrderdetailBehaviorHelper.instance.isShowMap){
            return true
        }
        return false
    }

    override fun onDependentViewChanged(parent: CoordinatorLayout?, child: View?, dependency: View?): Boolean {
        val dependencyTop = dependency?.top?.toFloat() ?: OrderdetailBehaviorHelper.instance.originalPoint
        val showMapPoint = OrderdetailBehaviorHelper.instance.showMapPoint
        val originalPoint = OrderdetailBehaviorHelper.instance.originalPoint
        val alpha: Float
        if (dependencyTop >= originalPoint && dependencyTop <= showMapPoint) {
            // The fade is linear between the two points: with originalPoint 140 and showMapPoint
            // 240, a top of 190 gives 1 - 50 / 100 = 0.5.
            alpha = 1 - (dependencyTop - OrderdetailBehaviorHelper.instance.originalPoint) / (showMapPoint - originalPoint)
        } else if (dependencyTop < OrderdetailBehaviorHelper.instance.originalPoint) {
            alpha = 1f
        } else if (dependencyTop > OrderdetailBehaviorHelper.instance.showMapPoint) {
            alpha = 0f
        } else {
            alpha = 1f
        }
        child?.alpha = alpha
        // This is true only when the alpha is exactly 0, that is, when the top is at or past
        // showMapPoint; OrderdetailTopBehavior reads it to restyle the header.
        OrderdetailBehaviorHelper.instance.isMapShowing = child?.alpha==0f
        return true;
    }


    override fun onInterceptTouchEvent(parent: CoordinatorLayout?, child: View?, ev: MotionEvent?): Boolean {
        return super.onInterceptTouchEvent(parent, child, ev)
    }

}
