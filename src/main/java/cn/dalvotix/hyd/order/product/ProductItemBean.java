/*
 * Row model for a takeaway confirmation line. It returns the same product view type as
 * ProductItem, and isHeader marks heading rows.
 */
package cn.dalvotix.hyd.order.product;

import cn.dalvotix.hyd.lib.style.tempmodel.ordermodel.ItemType;
import cn.dalvotix.hyd.lib.style.tempmodel.ordermodel.OrderBaseBean;

/** 外卖确认页的商品（或标题、配送费）行 */
public class ProductItemBean extends OrderBaseBean {
    public String title;
    public String subtitle;
    public String price;
    /**
     * Quantity is a float, so fractional amounts fit, while price is kept as text.
     */
    public float num;
    public boolean isHeader;
    @Override
    public int getItemType() {
        return ItemType.ITEM_VIEW_TYPE_PRODUCT;
    }
}
