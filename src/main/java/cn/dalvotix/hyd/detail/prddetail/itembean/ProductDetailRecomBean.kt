/*
 * Holds a nullable list of recommended SKU models as one list row, so the whole group renders as a
 * single recommend-type item.
 */
package cn.dalvotix.hyd.detail.prddetail.itembean

import cn.dalvotix.hyd.appframe.net.KeepAttr
import cn.dalvotix.hyd.detail.prddetail.ProductDetailAdapter
import cn.dalvotix.hyd.detail.prddetail.ProductDetailItem
import cn.dalvotix.hyd.lib.style.bean.products.RecommendSkuModel

import java.util.ArrayList

/**
 * @description:组合推荐
 */
class ProductDetailRecomBean(recomList:ArrayList<RecommendSkuModel>?) : ProductDetailItem(), KeepAttr {
    /**
     * Null and empty lists both still produce a row, since nothing here filters them.
     */
    var recomList:ArrayList<RecommendSkuModel>? = recomList
    override fun getItemViewType(): Int {
        return ProductDetailAdapter.getTypeRecommend()
    }
}
