/*
 * Holds a nullable promotion model as the coupon row of the product detail list; the same model
 * type also feeds the promotions row.
 */
package cn.dalvotix.hyd.detail.prddetail.itembean

import cn.dalvotix.hyd.appframe.net.KeepAttr
import cn.dalvotix.hyd.detail.prddetail.ProductDetailAdapter
import cn.dalvotix.hyd.detail.prddetail.ProductDetailItem
import cn.dalvotix.hyd.lib.style.prddetail.ProductPromotionModel

class ProductDetailCouponBean(promotion: ProductPromotionModel?) : ProductDetailItem(), KeepAttr{
    var promotion:ProductPromotionModel? = promotion
    /**
     * A null promotion still yields a coupon row, since the type ignores the field.
     */
    override fun getItemViewType(): Int {
        return ProductDetailAdapter.getTypeCoupons()
    }
}
