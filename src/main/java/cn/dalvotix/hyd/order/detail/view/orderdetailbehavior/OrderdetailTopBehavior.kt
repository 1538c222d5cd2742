/*
 * Drives the order detail header from the top of any RecyclerView, whatever isShowMap says. As the
 * list moves, it cross-fades the status title and pay time against the compact title and sets
 * their visibility beyond the fade band. It then restyles the back button and service icon from
 * the shared isMapShowing flag. Vertical nested scrolls are accepted only so that their direction
 * can be recorded, and onDependentViewChanged does all the view work using thresholds read from
 * OrderdetailBehaviorHelper.
 */
package cn.dalvotix.hyd.order.detail.view.orderdetailbehavior

import android.content.Context
import android.graphics.Color
import android.support.design.widget.CoordinatorLayout
import android.support.v4.content.ContextCompat
import android.support.v4.view.ViewCompat
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import cn.dalvotix.hyd.R
import cn.dalvotix.hyd.lib.style.UiUtil
import cn.zenviro.android.coreui.widget.IconFont
import cn.zenviro.android.sutils.view.TextViewUtil
import cn.zenviro.android.sutils.view.ViewVisibilityUtil

/**
 * 辅助订单详情头部功能
 */
class OrderdetailTopBehavior : CoordinatorLayout.Behavior<RelativeLayout> {
    private val minOffset: Int
    private val maxOffset: Int

    private val context: Context
    /**
     * This is set from the sign of dy on each nested pre-scroll and picks a cross-fade branch in
     * onDependentViewChanged.
     */
    private var scrollingDown = false

    override fun onStartNestedScroll(coordinatorLayout: CoordinatorLayout, child: RelativeLayout, directTargetChild: View, target: View, axes: Int, type: Int): Boolean {
        //判断滑动的方向是否在竖直方向
        if (axes and ViewCompat.SCROLL_AXIS_VERTICAL != 0) {
            return true
        }
        return false
    }

    override fun onNestedPreScroll(coordinatorLayout: CoordinatorLayout, child: RelativeLayout, target: View, dx: Int, dy: Int, consumed: IntArray, type: Int) {
        // It does not call super and consumes nothing, so the scroll is only observed.
        scrollingDown = dy > 0
    }
    override fun onDependentViewChanged(parent: CoordinatorLayout?, child: RelativeLayout?, dependency: View?): Boolean {
        //    处部状态view
        val orderstatusTitle: TextView? = child?.findViewById(R.id.orderstatus_title)
        val titleStatus: TextView? = child?.findViewById(R.id.title_status_tv)
        val payTime: TextView? = child?.findViewById(R.id.pay_time)
        val backButton: IconFont? = child?.findViewById(R.id.back)
        val orderDetailService: ImageView? = child?.findViewById(R.id.orderdetail_service)
        // A missing dependency counts as top 0, which is under the title height, so the compact
        // title is shown.
        val dependencyTop = dependency?.top ?: 0

//title高度和下拉原始值
        val HEIGHT_TITLE = OrderdetailBehaviorHelper.instance.TITLE_HEIGHT
        val MIN =OrderdetailBehaviorHelper.instance.originalPoint.toInt()
        // Outside the band from TITLE_HEIGHT to originalPoint, visibility changes and the alphas are
        // set to their end values. Inside the band, the two titles cross-fade.
        if (HEIGHT_TITLE > dependencyTop || MIN < dependencyTop) {
            val valueState = (OrderdetailBehaviorHelper.instance.originalPoint..OrderdetailBehaviorHelper.instance.refreshPoint)
            // Here the top is either under the title height or past originalPoint, so this test
            // holds only from just past originalPoint up to refreshPoint; a top under the title
            // height skips both visibility changes.
            if (dependencyTop.toFloat() in valueState) {
                orderstatusTitle?.visibility = View.VISIBLE
                payTime?.visibility = View.VISIBLE

            } else if (dependencyTop > OrderdetailBehaviorHelper.instance.refreshPoint) {
                orderstatusTitle?.visibility = View.INVISIBLE
                payTime?.visibility = View.INVISIBLE
            }
            // With the list above the band, the compact title is fully shown; with it below the
            // band, the compact title is hidden and the status title and pay time are fully
            // opaque.
            if (HEIGHT_TITLE > dependencyTop) {
                titleStatus?.let { ViewVisibilityUtil.setVisible(it) }
                orderstatusTitle?.alpha = 0f
                titleStatus?.alpha = 1f
                if (payTime?.isShown() == true)   payTime?.alpha = 0f
            } else {
                titleStatus?.visibility = View.INVISIBLE
                orderstatusTitle?.alpha = 1f
                titleStatus?.alpha = 0f
                payTime?.alpha = 1f
            }
        } else {
            // Inside the band, progress runs from 0 at originalPoint to 1 at the title height.
            // With originalPoint 140 and title height 80, a top of 110 gives (140 - 110) / 60 =
            // 0.5, so both titles sit at alpha 0.5.
            val HEIGHT_OFFSET = OrderdetailBehaviorHelper.instance.originalPoint-OrderdetailBehaviorHelper.instance.TITLE_HEIGHT
            // Both directions compute the same progress; they differ only in the clamp they apply
            // and in when titleStatus is made visible.
            if (scrollingDown) {
                var progress: Float = (OrderdetailBehaviorHelper.instance.originalPoint - dependencyTop) / HEIGHT_OFFSET
                if (progress > 1) {
                    progress = 1.0f
                }
                titleStatus?.let { ViewVisibilityUtil.setVisible(it) }
                orderstatusTitle?.alpha = 1 - progress
                titleStatus?.alpha = progress
                // Pay time is faded only while it is shown, so an invisible placeholder keeps its
                // alpha.
                if (payTime?.isShown() == true)   payTime?.alpha = 1 - progress


            } else {
                var progress: Float = (OrderdetailBehaviorHelper.instance.originalPoint - dependencyTop) / HEIGHT_OFFSET
                if (progress < 0) {
                    progress = 0.0f
                    titleStatus?.visibility = View.INVISIBLE
                } else {
                    titleStatus?.let { ViewVisibilityUtil.setVisible(it) }
                }

                orderstatusTitle?.alpha = 1 - progress
                titleStatus?.alpha = progress
                if (payTime?.isShown() == true)   payTime?.alpha = 1 - progress
            }
        }

        //        支付时间没有的情况下隐藏View，它是个占位置的作用
        val viewText:CharSequence? = payTime?.text
        // This runs after the band logic, so an empty pay time stays invisible even where the
        // steps above made it visible.
        if (TextUtils.isEmpty(viewText))  payTime?.visibility = View.INVISIBLE

        // The service icon's left edge is the window width minus rightMargin minus the icon size,
        // so its right edge sits rightMargin from the window's right edge; topMargin is written
        // back into these params.
        val layoutParams: ViewGroup.MarginLayoutParams = orderDetailService?.layoutParams as ViewGroup.MarginLayoutParams
        // Map mode gets an oval back-button background and a 34 dp icon at 38 dp from the top;
        // otherwise the background is transparent and the icon is 22 dp at 42 dp.
        if (OrderdetailBehaviorHelper.instance.isMapShowing) {
            backButton?.text=context.getString(R.string.icon_back_md)
            backButton?.let {
                TextViewUtil.setTextColor(it, ContextCompat.getColor(context, R.color.white))
            }

            backButton?.setBackgroundResource(R.drawable.qrshoping_oval_bg)
            orderDetailService?.setImageDrawable(context.getResources().getDrawable(R.mipmap.orderdetail_service_bg_icon))
            val mapServiceRight = UiUtil.getWindowWidth(context) - layoutParams.rightMargin - UiUtil.dip2px(context, 34f)
            layoutParams.topMargin = UiUtil.dip2px(context, 38f)
            orderDetailService?.layout(mapServiceRight, layoutParams.topMargin, mapServiceRight + UiUtil.dip2px(context, 34f), layoutParams.topMargin + UiUtil.dip2px(context, 34f))

        } else {
            backButton?.text=context.getString(R.string.icon_back_md)
            backButton?.let {
                TextViewUtil.setTextColor(it, ContextCompat.getColor(context, R.color.white))
            }
            backButton?.setBackgroundColor(Color.TRANSPARENT)
            orderDetailService?.setImageDrawable(context.getResources().getDrawable(R.mipmap.orderdetail_service_icon))
            layoutParams.topMargin = UiUtil.dip2px(context, 42f)
            val normalSerivceRight = UiUtil.getWindowWidth(context) - layoutParams.rightMargin - UiUtil.dip2px(context, 22f)
            orderDetailService?.layout(normalSerivceRight, layoutParams.topMargin, normalSerivceRight + UiUtil.dip2px(context, 22f), layoutParams.topMargin + UiUtil.dip2px(context, 22f))
        }
        return true
    }
    override fun layoutDependsOn(parent: CoordinatorLayout?, child: RelativeLayout?, dependency: View?): Boolean {
        return dependency is RecyclerView
    }
    constructor(context: Context, attrs: AttributeSet?) : super() {
        minOffset = UiUtil.dip2px(context, 15f)
        maxOffset = UiUtil.dip2px(context, 46f)
        this.context = context
    }


}
