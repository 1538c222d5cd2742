/*
 * Wraps one nullable comment model as a product detail list row of the comment kind.
 */
package cn.dalvotix.hyd.detail.prddetail.itembean

import cn.dalvotix.hyd.appframe.net.KeepAttr
import cn.dalvotix.hyd.detail.prddetail.ProductDetailAdapter
import cn.dalvotix.hyd.detail.prddetail.ProductDetailItem
import cn.dalvotix.hyd.lib.style.prddetail.ProductCommentModel

class ProductDetailCommentBean (comment: ProductCommentModel?) : ProductDetailItem(), KeepAttr{
    var comment:ProductCommentModel? = comment
    /**
     * The value is read from the adapter's getter on every call rather than stored in the bean.
     */
    override fun getItemViewType(): Int {
        return ProductDetailAdapter.getTypeComment()
    }
}
