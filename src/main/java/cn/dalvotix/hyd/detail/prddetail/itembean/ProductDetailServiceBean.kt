/*
 * Builds the service row from a balancerefund value, with an optional remark name set afterwards.
 */
package cn.dalvotix.hyd.detail.prddetail.itembean

import cn.dalvotix.hyd.appframe.net.KeepAttr
import cn.dalvotix.hyd.detail.prddetail.ProductDetailAdapter
import cn.dalvotix.hyd.detail.prddetail.ProductDetailItem

/**
 * @description:服务
 */
class ProductDetailServiceBean (balancerefund:Int) : ProductDetailItem(), KeepAttr {
    var balancerefund:Int = balancerefund
    /**
     * Starts null because the constructor leaves it unset; callers assign it after creation.
     */
    var remarkName:String? = null
    override fun getItemViewType(): Int {
        return ProductDetailAdapter.getTypeService()
    }
}
