/*
 * Combines seller delivery information and a category id into the vendor row of the product detail
 * list.
 */
package cn.dalvotix.hyd.detail.prddetail.itembean

import cn.dalvotix.hyd.appframe.net.KeepAttr
import cn.dalvotix.hyd.detail.prddetail.ProductDetailAdapter
import cn.dalvotix.hyd.detail.prddetail.ProductDetailItem
import cn.dalvotix.hyd.lib.style.prddetail.ProductDeliveryModel

/**
 * @description：供应商详情
 */
class ProductDetailVendorBean (sellerInfo:ProductDeliveryModel?,categoryid:String? ) : ProductDetailItem(),KeepAttr{
    var sellerInfo:ProductDeliveryModel? = sellerInfo
    /**
     * The categoryid argument is stored under the name mCategoryId, so callers read that property
     * rather than one named after the parameter.
     */
    var mCategoryId:String? = categoryid
    override fun getItemViewType(): Int {
        return ProductDetailAdapter.getTypeVendor()
    }

}
