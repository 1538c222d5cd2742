/*
 * Wraps a nullable promotion model as the promotions row; ProductDetailCouponBean wraps the same
 * model type but reads a different adapter getter.
 */
package cn.dalvotix.hyd.detail.prddetail.itembean

import cn.dalvotix.hyd.appframe.net.KeepAttr
import cn.dalvotix.hyd.detail.prddetail.ProductDetailAdapter
import cn.dalvotix.hyd.detail.prddetail.ProductDetailItem
import cn.dalvotix.hyd.lib.style.prddetail.ProductPromotionModel

/**
 * @description:促销
 */
class ProductDetailPromotionsBean (promotion: ProductPromotionModel?): ProductDetailItem(), KeepAttr {
 /**
  * Mutable and nullable, so code reading this row must handle a missing promotion.
  */
 var promotion:ProductPromotionModel? = promotion
    override fun getItemViewType(): Int {
        return ProductDetailAdapter.getTypePromotions()
    }
}
