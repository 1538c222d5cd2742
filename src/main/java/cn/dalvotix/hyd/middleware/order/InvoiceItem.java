/*
 * Invoice row holding the invoice model, which is null until set, and a mode value, reported under
 * the invoice view type.
 */
package cn.dalvotix.hyd.middleware.order;

import cn.dalvotix.hyd.lib.style.tempmodel.ordermodel.ItemType;
import cn.dalvotix.hyd.lib.style.tempmodel.ordermodel.OrderBaseBean;
import cn.dalvotix.hyd.lib.style.tempmodel.ordermodel.InvoiceModel;
/** 确认页的发票行 */
public class InvoiceItem extends OrderBaseBean {
    public InvoiceModel invoice;
    /** 1 下单后不可开票（无需支付），4 支付后可开票 */
    public int mode;
    @Override
    public int getItemType() {
        return ItemType.ITEM_VIEW_TYPE_INVOICE;
    }
}
