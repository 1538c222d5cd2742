package cn.dalvotix.hyd.detail.prddetail.render

import android.app.Activity
import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import cn.dalvotix.hyd.R
import cn.dalvotix.hyd.detail.prddetail.ProductDetailHost
import cn.dalvotix.hyd.lib.style.prddetail.ProductPromotionModel

/**
 * 领券: the coupon kinds of the product in one row. The coupon sheet the row opens is another part
 * of the app; this row keeps the promotion so a login or a sheet's result can bind it again.
 */
class CouponViewHolder(private val host: ProductDetailHost?, rootView: View?) : RecyclerView.ViewHolder(rootView) {
    private val couponsView: TextView? = rootView?.findViewById(R.id.txt_coupons)
    private var promotion: ProductPromotionModel? = null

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
}
