/*
 * Row for the picture section heading that carries no data, only the view type it reads from the
 * adapter.
 */
package cn.dalvotix.hyd.detail.prddetail.itembean

import cn.dalvotix.hyd.appframe.net.KeepAttr
import cn.dalvotix.hyd.detail.prddetail.ProductDetailAdapter
import cn.dalvotix.hyd.detail.prddetail.ProductDetailItem

class ProductDetailPicTitleBean:ProductDetailItem(), KeepAttr{
    override fun getItemViewType(): Int {
        return ProductDetailAdapter.getTypePicsTitle()
    }
}
