/*
 * Holds the thresholds and flags that the order detail behaviors share, in a single instance
 * created lazily on first access. The pixel points are computed once from the application context,
 * and the mode flags are written by one behavior and read by another. It also keeps refresh
 * listeners, which setRefreshComplete calls in the order they were added.
 */
package cn.dalvotix.hyd.order.detail.view.orderdetailbehavior

import android.content.Context
import cn.dalvotix.hyd.appframe.YhStoreApplication
import cn.dalvotix.hyd.appframe.net.KeepAttr
import cn.dalvotix.hyd.lib.style.UiUtil

class OrderdetailBehaviorHelper private constructor() : KeepAttr {
    val mContext: Context = YhStoreApplication.getContext()
    //topbar高度dp
    val TITLE_HEIGHT = UiUtil.dip2px(mContext, 80f)
    //地图header的相对原始点 dp
    val originalPoint = UiUtil.dip2px(mContext, 140f).toFloat()
    //地图header的相对显示地图的相对点 dp
    val showMapPoint = UiUtil.dip2px(mContext, 240f).toFloat()
    //地图header的相对刷新点 dp
    val refreshPoint = UiUtil.dip2px(mContext, 180f).toFloat()
    //    地图header的相对停止点 dp    设置在刷新点
    var downstopPoint = UiUtil.dip2px(mContext, 180f).toFloat()
    //  订单详情头部背景颜色渐变的比列
    var topbg_alpha = 1f
    var isAnRecyclerAnimation: Boolean = false
    var isMapRefresh: Boolean = false
    var isMapShowing: Boolean = false
    var isShowMap: Boolean = false
    /**
     * The list is created on the first add; until then remove, clear and notify do nothing. A
     * listener added twice is called twice, and one remove drops only one copy.
     */
    private var listeners: MutableList<RefreshListener>? = null

    companion object {
        val instance: OrderdetailBehaviorHelper by lazy {
            OrderdetailBehaviorHelper()
        }

        /** The same singleton, under the name OrderdetailListBehavior reads it by. */
        fun get(): OrderdetailBehaviorHelper = instance
    }

    /**
     * 恢复头部状态属性
     */

    fun reset() {
        // Only these four flags are cleared; the points, downstopPoint and topbg_alpha keep their
        // values.
        isMapShowing = false
        isMapRefresh = false
        isAnRecyclerAnimation = false
        isShowMap = false

    }

    fun addRefreshListener(listener: RefreshListener) {
        if (listeners == null) listeners = mutableListOf()
        listeners?.add(listener)

    }

    fun reMoveRefreshListener(listener: RefreshListener) {
        listeners?.remove(listener)

    }

    fun reMoveAllRefreshListener() {
        listeners?.clear()

    }

    fun setRefreshComplete() {
        listeners?.forEach {
            it.onRefresh()
        }
    }

    interface RefreshListener {
        fun onRefresh()
    }
}
