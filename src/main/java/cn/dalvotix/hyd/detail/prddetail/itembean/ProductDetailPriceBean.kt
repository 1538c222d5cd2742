/*
 * Groups price data, the contractpriceimg string and an integer balancerefund value into the price
 * row of the product detail list.
 */
package cn.dalvotix.hyd.detail.prddetail.itembean

import cn.dalvotix.hyd.appframe.net.KeepAttr
import cn.dalvotix.hyd.detail.prddetail.ProductDetailAdapter
import cn.dalvotix.hyd.detail.prddetail.ProductDetailItem
import cn.dalvotix.hyd.lib.style.bean.products.PriceDataBean

class ProductDetailPriceBean(price:PriceDataBean?,contractpriceimg:String?,balancerefund:Int) : ProductDetailItem(), KeepAttr {
    var price:PriceDataBean? = price
    var contractpriceimg:String? = contractpriceimg
    /**
     * Unlike the other two fields this is a non-null Int, so a value must be supplied even when
     * price is null.
     */
    var balancerefund:Int = balancerefund
    override fun getItemViewType(): Int {
        return ProductDetailAdapter.getTypePrice()
    }
}
