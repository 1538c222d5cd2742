package cn.dalvotix.hyd.detail.prddetail.render

import android.support.v7.widget.RecyclerView
import android.view.View
import cn.dalvotix.hyd.R
import cn.dalvotix.hyd.detail.prddetail.ProductDetailHost
import cn.dalvotix.hyd.detail.prddetail.widget.PromotionView
import cn.dalvotix.hyd.lib.style.prddetail.ProductPromotionModel

/**
 * 促销: the first promotions inline, the full list in the promotion sheet on tap.
 */
class PromotionsViewHolder(private val host: ProductDetailHost?, rootView: View?) : RecyclerView.ViewHolder(rootView) {
    private val promotionView: PromotionView? = rootView?.findViewById(R.id.view_promotion)

    fun bindPromotions(promotion: ProductPromotionModel?) {
        promotionView?.setPromotionData(promotion)
    }
}
