/*
 * Row with no fields whose every instance reports the same adapter line type.
 */
package cn.dalvotix.hyd.detail.prddetail.itembean

import cn.dalvotix.hyd.appframe.net.KeepAttr
import cn.dalvotix.hyd.detail.prddetail.ProductDetailAdapter
import cn.dalvotix.hyd.detail.prddetail.ProductDetailItem

/**
 * @description: 促销的分隔线
 */
class ProductDetailPromotionLineBean: ProductDetailItem(), KeepAttr {
    /**
     * The generic line getter is used here, not a promotion-specific one.
     */
    override fun getItemViewType(): Int {
        return ProductDetailAdapter.getTypeLine()
    }
}
