/*
 * Bundles an order's products with their categories and an integer type, parcelable so it can be
 * passed between Android components.
 */
package cn.dalvotix.hyd.order.detail.orderdetailmodel

import android.os.Parcelable
import cn.dalvotix.hyd.appframe.net.KeepAttr
import cn.dalvotix.hyd.lib.style.bean.products.CategoryBean
import cn.dalvotix.hyd.lib.style.bean.products.ProductsDataBean
import kotlinx.android.parcel.Parcelize

@Parcelize
data class OrderProductsInfo(var products: List<ProductsDataBean>? = ArrayList(),
                             var categoryResponseList: List<CategoryBean>? = ArrayList(),
                             var type: Int) : Parcelable, KeepAttr {

    override fun describeContents() = 0
}
