/*
 * Carries one nullable picture URL as an image row in the product detail list.
 */
package cn.dalvotix.hyd.detail.prddetail.itembean

import cn.dalvotix.hyd.appframe.net.KeepAttr
import cn.dalvotix.hyd.detail.prddetail.ProductDetailAdapter
import cn.dalvotix.hyd.detail.prddetail.ProductDetailItem

class ProductDetailPicBean (picUrl:String?) : ProductDetailItem(), KeepAttr{
    var picUrl:String? = picUrl
    /**
     * The returned type does not depend on picUrl, even when it is null.
     */
    override fun getItemViewType() = ProductDetailAdapter.getTypePic()
}
