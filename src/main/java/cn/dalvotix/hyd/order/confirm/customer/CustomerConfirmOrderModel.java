/*
 * Carries a confirm-order request as public fields with no logic, so whatever fills it decides
 * each value. Besides ids for the user, device, order placement, store and seller, it groups the
 * delivery choice, the product list and total, the coupon and option flags, and the comment,
 * invoice, payment-password and dine-in fields.
 */
package cn.dalvotix.hyd.order.confirm.customer;

import java.util.ArrayList;

import cn.dalvotix.hyd.appframe.net.KeepAttr;
import cn.dalvotix.hyd.lib.style.tempmodel.ordermodel.InvoiceModel;
import cn.dalvotix.hyd.lib.style.tempmodel.ordermodel.ProductSimpleModel;
import cn.dalvotix.hyd.lib.style.tempmodel.ordermodel.time.DeliverTimeModel;
import cn.dalvotix.hyd.lib.utils.address.model.DeliverAddressModel;

/** 提交订单（API_CONFIRM_ORDER）的请求体；金额为分，支付密码是RSA加密后的"安全码:密码"。 */
public class CustomerConfirmOrderModel implements KeepAttr {
    public String type;
    public String uid;
    public String device_info;
    public String placeorderid;
    public String storeid;
    public int sellerid;
    public int pickself;
    public DeliverAddressModel recvinfo;
    public DeliverTimeModel texpecttime;
    public DeliverTimeModel nexpecttime;
    public DeliverTimeModel cexpecttime;
    public ArrayList<ProductSimpleModel> products;
    public int totalpayment;
    public ArrayList<String> selectedcoupons;
    public int freedeliveryoption;
    public int pointpayoption;
    public int balancepayoption;
    public int packingbagoption;
    public String comment;
    public InvoiceModel invoicereq;
    public String paypassword;
    public int paypasswordtype;
    public String smscode;
    public String tablenumber;
    public int dinnersnumber;
}
