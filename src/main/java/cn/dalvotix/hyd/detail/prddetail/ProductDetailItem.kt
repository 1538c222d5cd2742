package cn.dalvotix.hyd.detail.prddetail

/**
 * 商品详情列表的一行. Rows are equal when their view types are, which the adapter's position
 * lookups (indexOf with an empty probe) rely on.
 */
abstract class ProductDetailItem {
    abstract fun getItemViewType(): Int

    override fun equals(other: Any?) = other is ProductDetailItem && other.getItemViewType() == getItemViewType()

    override fun hashCode() = getItemViewType()
}
