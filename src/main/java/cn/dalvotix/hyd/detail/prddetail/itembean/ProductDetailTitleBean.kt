/*
 * Pairs a nullable title and subtitle into the title row of the product detail list.
 */
package cn.dalvotix.hyd.detail.prddetail.itembean

import cn.dalvotix.hyd.appframe.net.KeepAttr
import cn.dalvotix.hyd.detail.prddetail.ProductDetailAdapter
import cn.dalvotix.hyd.detail.prddetail.ProductDetailItem

/**
 * @description:商品标题
 */
class ProductDetailTitleBean(title: String?, subtitle: String?) : ProductDetailItem(),KeepAttr{
    var title:String? = title
    /**
     * Either string may be null on its own, and nothing here requires one when the other is set.
     */
    var subtitle:String? = subtitle
    override fun getItemViewType(): Int {
        return ProductDetailAdapter.getTypeTitle()
    }
}
