/*
 * A product row in the classification list. getItemType returns the content code 1, and the row
 * holds the product, an mAssignProduct flag and a categoryId.
 */
package cn.dalvotix.hyd.lib.style.bean.category;

import cn.dalvotix.hyd.lib.style.bean.products.ProductsDataBean;
import cn.dalvotix.hyd.lib.style.tempmodel.BaseBean;

public class MerchantClassificationContentBean extends BaseBean {
    public ProductsDataBean mProductsBean;
    public boolean mAssignProduct;
    public String categoryId;

    @Override
    public int getItemType() {
        return ItemType.ITEM_VIEW_TYPE_CONTENT;
    }
}
