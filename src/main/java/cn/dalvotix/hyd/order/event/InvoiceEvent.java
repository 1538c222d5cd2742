/*
 * Plain holder whose public invoiceModel field carries the chosen invoice. The field stays null
 * until it is assigned.
 */
package cn.dalvotix.hyd.order.event;

import cn.dalvotix.hyd.lib.style.tempmodel.ordermodel.InvoiceModel;

/** 发票页选好的发票信息 */
public class InvoiceEvent {
    public InvoiceModel invoiceModel;
}
