package cn.dalvotix.hyd.detail.prddetail.render

import android.app.Activity
import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import cn.dalvotix.hyd.R
import cn.dalvotix.hyd.detail.prddetail.ProductDetailHost
import cn.dalvotix.hyd.lib.style.prddetail.ProductPromotionModel
import cn.dalvotix.hyd.middleware.coupon.ProductCouponBottomDialog

/**
 * 领券: the coupon kinds of the product in one row; a tap opens the coupon sheet with the product's
 * coupons. The row keeps the promotion so a login or a sheet's result can bind it again.
 */
class CouponViewHolder(private val host: ProductDetailHost?, rootView: View?) : RecyclerView.ViewHolder(rootView) {
    private val couponsView: TextView? = rootView?.findViewById(R.id.txt_coupons)
    private var promotion: ProductPromotionModel? = null

    init {
        rootView?.setOnClickListener { showCoupons() }
    }

    /** The coupon sheet in the product page's scene (1). */
    private fun showCoupons() {
        val fragments = host?.getFragments() ?: return
        val sheet = ProductCouponBottomDialog()
        sheet.setCouponList(promotion?.coupons)
        sheet.setScene(SCENE_PRODUCT_DETAIL)
        sheet.show(fragments, ProductCouponBottomDialog::class.java.simpleName)
    }

    fun bindCoupons(promotion: ProductPromotionModel?) {
        this.promotion = promotion
        couponsView?.text = promotion?.couponkinds?.mapNotNull { it.name }?.joinToString("  ")
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK) bindCoupons(promotion)
    }

    fun onLoginResult(resultCode: Int) {
        if (resultCode == Activity.RESULT_OK) bindCoupons(promotion)
    }

    companion object {
        private const val SCENE_PRODUCT_DETAIL = 1
    }
}
