/*
 * Row model for the confirm page's price breakdown. getItemType always returns the price-detail
 * view type, which sets this row apart from other OrderBaseBean rows.
 */
package cn.dalvotix.hyd.middleware.order;

import java.util.ArrayList;

import cn.dalvotix.hyd.lib.style.bean.PromptModel;
import cn.dalvotix.hyd.lib.style.tempmodel.ordermodel.ItemType;
import cn.dalvotix.hyd.lib.style.tempmodel.ordermodel.OrderBaseBean;

/** 确认页的价格明细行 */
public class PriceDetailItem extends OrderBaseBean {
    public ArrayList<PromptModel> priceDetail;
    /**
     * Both flags start false and are set by the code that builds the row.
     */
    public boolean isOrderFood;
    public boolean isPickSelf;

    /**
     * Keeps the given list reference as is; setPriceDetail can swap in another list later.
     */
    public PriceDetailItem(ArrayList<PromptModel> priceDetail) {
        this.priceDetail = priceDetail;
    }

    public void setPriceDetail(ArrayList<PromptModel> priceDetail) {
        this.priceDetail = priceDetail;
    }

    @Override
    public int getItemType() {
        return ItemType.ITEM_VIEW_TYPE_PRICE_DETAIL;
    }
}
