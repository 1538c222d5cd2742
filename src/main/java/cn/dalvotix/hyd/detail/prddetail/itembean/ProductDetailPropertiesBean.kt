/*
 * Adapts a nullable list of prompt models into the properties row of the product detail list.
 */
package cn.dalvotix.hyd.detail.prddetail.itembean

import cn.dalvotix.hyd.appframe.net.KeepAttr
import cn.dalvotix.hyd.detail.prddetail.ProductDetailAdapter
import cn.dalvotix.hyd.detail.prddetail.ProductDetailItem
import cn.dalvotix.hyd.lib.style.bean.PromptModel

import java.util.ArrayList

class ProductDetailPropertiesBean(categoryPlace: ArrayList<PromptModel>?) : ProductDetailItem(), KeepAttr {
      /**
       * The constructor argument categoryPlace is stored under the name place, so readers of this
       * row use place.
       */
      var place:ArrayList<PromptModel>? = categoryPlace
    override fun getItemViewType(): Int {
        return ProductDetailAdapter.getTypeProperties()
    }
}
