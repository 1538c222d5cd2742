/*
 * Holds the bottom bar's views: the cart with its count badge, and the price parts found inside
 * the bar. A cart tap goes through the host's presenter to open the seller's cart unless the bar
 * is locked. updateVisibility shows or hides the bar and its shadow together.
 */
package cn.dalvotix.hyd.detail.prddetail.render

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import cn.dalvotix.hyd.R
import cn.dalvotix.hyd.detail.prddetail.ProductDetailHost

/**
 * 底部栏: the cart icon with its badge (opens the seller's cart) and the price block.
 */
class BottomBarViews(private val shadowView: View?, private val barView: View?, private val host: ProductDetailHost?) : View.OnClickListener {
    val cartLayout: View? = barView?.findViewById(R.id.bar_cart)
    val priceView: View? = barView?.findViewById(R.id.bar_price)
    val shadowLine: View? = shadowView
    val badgeView: TextView? = barView?.findViewById(R.id.product_navbar_badge)
    /**
     * While true, onClick ignores taps on the cart.
     */
    private var locked = false

    init {
        cartLayout?.setOnClickListener(this)
    }

    fun getCartView(): View? = cartLayout

    fun getCartBadge(): TextView? = badgeView

    /**
     * This finds the same bar_price view as priceView again on each call, typed as a LinearLayout.
     */
    fun getPriceLayout(): LinearLayout? = barView?.findViewById(R.id.bar_price)

    fun getPrivilegedPriceView(): TextView? = barView?.findViewById(R.id.bar_privileged_price)

    fun getUnitWeightView(): TextView? = barView?.findViewById(R.id.bar_unit_weight)

    fun getRefundView(): TextView? = barView?.findViewById(R.id.bar_refund)

    fun setCartCount(count: Int) {
        // Counts above 99 show "99+"; e.g. 120 shows "99+", and 0 or less hides the badge.
        badgeView?.text = if (count > 99) "99+" else count.toString()
        badgeView?.visibility = if (count > 0) View.VISIBLE else View.GONE
    }

    fun setLocked(locked: Boolean) {
        this.locked = locked
    }

    fun updateVisibility(hidden: Boolean, isspu: Int) {
        // The bar and its shadow line always share one visibility.
        val visibility = if (hidden) View.GONE else View.VISIBLE
        barView?.visibility = visibility
        shadowView?.visibility = visibility
    }

    override fun onClick(v: View?) {
        // Only a tap on the cart layout counts, and nothing happens without a host or presenter.
        if (!locked && v == cartLayout) host?.getPresenter()?.openSellerCart()
    }
}
