/*
 * Carries purchase restriction strings as one product detail row typed by the adapter's
 * promotion-limit getter.
 */
package cn.dalvotix.hyd.detail.prddetail.itembean

import cn.dalvotix.hyd.appframe.net.KeepAttr
import cn.dalvotix.hyd.detail.prddetail.ProductDetailAdapter
import cn.dalvotix.hyd.detail.prddetail.ProductDetailItem

/**
 * @description:购买限制
 */
class ProductDetailRestrictBean(restricts: List<String>?) : ProductDetailItem(), KeepAttr {
    var restricts:List<String>? = restricts
    /**
     * The constructor does not set this, so it stays null until a caller assigns it after
     * creation.
     */
    var restrictmsg:String? = null
    override fun getItemViewType(): Int {
        return ProductDetailAdapter.getTypePromotionLimit()
    }
}
