/*
 * Block model for one delivery pattern on the confirmation list. It groups that pattern's products
 * with their summed price and returns the product view type.
 */
package cn.dalvotix.hyd.order.product;

import cn.dalvotix.hyd.lib.style.tempmodel.ordermodel.ItemType;
import cn.dalvotix.hyd.lib.style.tempmodel.ordermodel.OrderBaseBean;
import java.util.List;

import cn.dalvotix.hyd.lib.style.bean.products.ProductPattern;
import cn.dalvotix.hyd.lib.style.bean.products.ProductsDataBean;
/** 确认页一种配送方式（今日、次日、员工购）下的商品块 */
public class ProductItem extends OrderBaseBean {
    public ProductPattern pattern;
    public List<ProductsDataBean> products;
    /**
     * A long that stays 0 until assigned.
     */
    public long sumPrice;
    @Override
    public int getItemType() {
        return ItemType.ITEM_VIEW_TYPE_PRODUCT;
    }
}
