/*
 * Drives the order-confirm page for food orders, from the cart contents to the placed order.
 * setOrderData copies the cart and delivery mode into this object, and it must run first because
 * every request method reads the stored order model. postBuyGoodsRequest posts a pricing request
 * on the event bus. onBuyGoodsResponse keeps the returned pricing model and then either rebuilds
 * the whole row list through buildItems or patches existing rows through updateItems.
 * postConfirmOrderRequest checks the address, contact and time rows, then posts the confirm event,
 * and onOrderConfirmed clears the bought items from the cart and routes to payment or to a result.
 * The get*View methods inflate or reuse row views through tagged view holders.
 */
package cn.dalvotix.hyd.order.confirm.orderfood.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;

import cn.dalvotix.hyd.R;
import cn.dalvotix.hyd.lib.style.UiUtil;
import cn.dalvotix.hyd.lib.style.bean.PromptModel;
import cn.dalvotix.hyd.lib.style.bean.products.ProductPattern;
import cn.dalvotix.hyd.lib.style.bean.products.ProductsDataBean;
import cn.dalvotix.hyd.lib.style.dbmanager.cartdbmgr.CartDBStateContext;
import cn.dalvotix.hyd.lib.style.tempmodel.CommentEditorBean;
import cn.dalvotix.hyd.lib.style.tempmodel.MerType;
import cn.dalvotix.hyd.lib.style.tempmodel.ViewHolderCommentEditor;
import cn.dalvotix.hyd.lib.style.tempmodel.coupon.CouponMineBean;
import cn.dalvotix.hyd.lib.style.tempmodel.coupon.CouponMineDataBean;
import cn.dalvotix.hyd.lib.style.tempmodel.ordermodel.CustomerBuyGoodsConfirmModel;
import cn.dalvotix.hyd.lib.style.tempmodel.ordermodel.CustomerBuyGoodsModel;
import cn.dalvotix.hyd.lib.style.tempmodel.ordermodel.CustomerConfirmedOrderModel;
import cn.dalvotix.hyd.lib.style.tempmodel.ordermodel.CustomerOrderModel;
import cn.dalvotix.hyd.lib.style.tempmodel.ordermodel.ItemType;
import cn.dalvotix.hyd.lib.style.tempmodel.ordermodel.OrderBaseBean;
import cn.dalvotix.hyd.lib.style.tempmodel.ordermodel.OrderData;
import cn.dalvotix.hyd.lib.style.tempmodel.ordermodel.ProductSimpleModel;
import cn.dalvotix.hyd.lib.style.tempmodel.ordermodel.event.BuyGoodsRequestEvent;
import cn.dalvotix.hyd.lib.style.tempmodel.ordermodel.time.DeliverTimeModel;
import cn.dalvotix.hyd.lib.style.tempmodel.ordermodel.time.TimeChooserBean;
import cn.dalvotix.hyd.lib.style.tempmodel.pay.ConfirmPayInfoModel;
import cn.dalvotix.hyd.lib.style.widget.YHDrawerLayout;
import cn.dalvotix.hyd.lib.utils.address.model.DeliverAddressModel;
import cn.dalvotix.hyd.lib.utils.auth.AuthInfo;
import cn.dalvotix.hyd.lib.utils.auth.AuthManager;
import cn.dalvotix.hyd.lib.utils.util.SessionKey;
import cn.dalvotix.hyd.lib.utils.util.YHSession;
import cn.dalvotix.hyd.middleware.order.AddressEditItem;
import cn.dalvotix.hyd.middleware.order.CouponItem;
import cn.dalvotix.hyd.middleware.order.DividerItem;
import cn.dalvotix.hyd.middleware.order.InvoiceItem;
import cn.dalvotix.hyd.middleware.order.OrderConfirmResult;
import cn.dalvotix.hyd.middleware.order.PriceDetailItem;
import cn.dalvotix.hyd.middleware.order.ProductHeaderItem;
import cn.dalvotix.hyd.order.address.DeliverAddressItem;
import cn.dalvotix.hyd.order.balance.BalancePayItem;
import cn.dalvotix.hyd.order.base.ProductListDivider;
import cn.dalvotix.hyd.order.confirm.OrderConfirmActivity;
import cn.dalvotix.hyd.order.confirm.customer.CustomerConfirmOrderModel;
import cn.dalvotix.hyd.order.confirm.customer.DeliverAddressViewHolder;
import cn.dalvotix.hyd.order.confirm.customer.ProductViewHolder;
import cn.dalvotix.hyd.order.confirm.base.ConfirmItemProvider;
import cn.dalvotix.hyd.order.confirm.base.ViewHolderTimeChooser;
import cn.dalvotix.hyd.order.event.CustomerConfirmOrderEvent;
import cn.dalvotix.hyd.order.freedelivery.FreeDeliveryItem;
import cn.dalvotix.hyd.order.point.PointPayItem;
import cn.dalvotix.hyd.order.product.ProductItemBean;
import cn.zenviro.android.sutils.BaseApplication;
import cn.zenviro.android.sutils.bus.EventBusHelper;
import cn.zenviro.android.sutils.util.DeviceInfoUtil;
import cn.zenviro.android.sutils.util.EmailValidator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Keeps state across the provider callbacks: the order model from setOrderData, the latest pricing
 * response, the product lines sent with each request, and the focused comment row.
 */
public class OrderFoodConfirmAdapter implements ConfirmItemProvider {
    /**
     * Assigned only in setOrderData; the request, confirm and build methods dereference it without
     * a null check, so setOrderData has to be called before any of them.
     */
    private CustomerOrderModel orderModel;
    /**
     * Holds the inverse of orderModel.deliver. It selects pickup rows or delivery-address rows in
     * buildItems and is sent as pickself 1 or 0 in both requests.
     */
    private boolean pickSelf = false;
    //下单
    private CustomerBuyGoodsConfirmModel buyGoodsConfirmModel;
    /**
     * Rebuilt from the cart in setOrderData. The same list object is assigned to the products
     * field of both the buy and the confirm model, so later changes to it show through those
     * models.
     */
    private ArrayList<ProductSimpleModel> products = new ArrayList<ProductSimpleModel>();

    /**
     * A value of -1 means no comment editor has focus. The holder listener in getCommentView
     * updates it, and the value is passed back into setData on every bind.
     */
    private int focusedItemIndex = -1;//当前留言的焦点位
    /**
     * Defaults to true until setOrderData copies the order's flag. When it is false, the buy
     * request leaves type unset.
     */
    private boolean isOrderFood = true;

    private int priceFlags = 0;
    private int freightFlags = 1;
    private int paymentFlags = 1;

    public OrderFoodConfirmAdapter() {
    }

    /**
     * Stores the response for later use by the confirm request, the pay info and the time-chooser
     * holder. When needUpdate is false, the existing rows are patched in place. When it is true,
     * every row is rebuilt and another buy request is posted at once, this time with the provider,
     * so the user's coupon and option choices are sent instead of the defaults.
     */
    @Override
    public void onBuyGoodsResponse(CustomerBuyGoodsConfirmModel customerBuyGoodsConfirmModel, OrderConfirmView view, List<OrderBaseBean> list, OrderItemsProvider provider, boolean needUpdate) {
        //创建订单下buy请求回来
        this.buyGoodsConfirmModel = customerBuyGoodsConfirmModel;
        // buildItems and updateItems read the pricing model through OrderData, so it is wrapped
        // here before either is called.
        OrderData data = new OrderData();
        data.customerBuyGoodsConfirmModel = buyGoodsConfirmModel;
        if (!needUpdate) {
            updateItems(view, list, provider, data);
            return;
        }
        buildItems(view, list, data);
        postBuyGoodsRequest(view, provider);
    }

    @Override
    public void initDrawer(YHDrawerLayout yhDrawerLayout, ListView listView) {
    }

    /**
     * Copies the delivery mode, the food flag and the cart lines out of the order model. Any
     * earlier product lines are discarded.
     */
    @Override
    public void setOrderData(OrderData data) {
        orderModel = data.customerOrderModel;
        pickSelf = !orderModel.deliver;
        isOrderFood = orderModel.isOrderFood;
        // Reuses the existing list when there is one, so calling this again replaces the product
        // lines rather than appending to them.
        if (products == null) {
            products = new ArrayList<ProductSimpleModel>();
        } else {
            products.clear();
        }
        for (ProductsDataBean productsDataBean : orderModel.cartList) {
            ProductSimpleModel productSimpleModel = new ProductSimpleModel();
            productSimpleModel.id = productsDataBean.id;
            // The quantity is cast to int, so any fractional part of getNum() is dropped; for
            // example 2.9 becomes 2.
            productSimpleModel.num = (int)productsDataBean.getNum();
            productSimpleModel.pattern = productsDataBean.pattern;
            products.add(productSimpleModel);
        }
    }

    /**
     * Builds a CustomerBuyGoodsModel from the stored order state and, when a provider is given,
     * from the current option rows. It disables submit and publishes the request on the event bus;
     * the reply is handled elsewhere.
     */
    @Override
    public void postBuyGoodsRequest(OrderConfirmView view, OrderItemsProvider provider) {
        BuyGoodsRequestEvent event = new BuyGoodsRequestEvent();
        CustomerBuyGoodsModel model = new CustomerBuyGoodsModel();
        // type is set only for food orders; otherwise it keeps the model's own default.
        if (isOrderFood) {
            model.type = "food";
        }
        model.pickself = pickSelf ? 1 : 0;
        model.recvinfo = orderModel.deliverAddress;
        try {
            // The seller id is stored as a string. "12" parses to 12, while a non-numeric value or
            // null throws NumberFormatException and falls back to the HYD merchant value.
            model.sellerid = Integer.parseInt(orderModel.sellerId);
        } catch (NumberFormatException e) {
            model.sellerid = MerType.HYD.value();
        }
        model.storeid = orderModel.storeId;
        model.products = products;
        //设置默认值
        model.uid = AuthManager.getInstance().getAccessToken().uid;
        // Defaults used when no provider is passed, as on the first request: automatic coupon
        // selection on, free delivery on, point pay off, balance pay on.
        model.autocoupon = 1;
        model.freedeliveryoption = 1;
        model.pointpayoption = 0;
        model.balancepayoption = 1;
        // With a provider, the user's current choices replace the defaults. Coupon codes come from
        // the activity, automatic coupons are turned off, and each option is 1 only if its row
        // exists and is checked. A missing row sends 0.
        if (provider != null) {
            // Casts the view's context to OrderConfirmActivity, so this path needs the view to be
            // hosted by that activity or it throws ClassCastException.
            model.selectedcoupons = ((OrderConfirmActivity) view.getContext()).getSelectedCouponCodes();
            model.autocoupon = 0;
            ArrayList<OrderBaseBean> freeDeliveryItems = provider.getItems(ItemType.ITEM_VIEW_TYPE_USE_POST_FREE);
            if (freeDeliveryItems != null && !freeDeliveryItems.isEmpty()) {
                model.freedeliveryoption = ((FreeDeliveryItem) freeDeliveryItems.get(0)).checked ? 1 : 0;
            } else {
                model.freedeliveryoption = 0;
            }
            ArrayList<OrderBaseBean> pointPayItems = provider.getItems(ItemType.ITEM_VIEW_TYPE_USE_CREDIT);
            if (pointPayItems != null && !pointPayItems.isEmpty()) {
                model.pointpayoption = ((PointPayItem) pointPayItems.get(0)).checked ? 1 : 0;
            } else {
                model.pointpayoption = 0;
            }
            ArrayList<OrderBaseBean> balancePayItems = provider.getItems(ItemType.ITEM_VIEW_TYPE_USE_BALANCE);
            if (balancePayItems != null && !balancePayItems.isEmpty()) {
                model.balancepayoption = ((BalancePayItem) balancePayItems.get(0)).checked ? 1 : 0;
            } else {
                model.balancepayoption = 0;
            }
        }
        // Submit is disabled before the request is posted, so the user cannot confirm while the
        // pricing is being recalculated.
        view.setSubmitEnabled(false);
        event.setCustomerBuyGoodsModel(model);
        EventBusHelper.instance.post(event);
    }

    /**
     * Always removes the ordered product ids from the cart state first, whatever the server
     * result. After that, a non-zero continuepay opens the pay screen and finishes this page, and
     * zero shows the pay result in place. A null confirmed model stops after the cart clean-up.
     */
    @Override
    public void onOrderConfirmed(OrderConfirmResult result, OrderConfirmView view) {
        //下单返回
        ArrayList<String> productIds = new ArrayList<String>();
        // A null cart list is replaced with an empty one, so an empty id list is passed to the
        // cart state instead of failing in the loop.
        if (orderModel.cartList == null) {
            orderModel.cartList = new ArrayList<>();
        }
        for (ProductsDataBean productsDataBean : orderModel.cartList) {
            productIds.add(productsDataBean.id);
        }
        CartDBStateContext.getInstance().getCartState().clearPurchasedProductInSeller(productIds);
        CustomerConfirmedOrderModel customerConfirmedOrderModel = result.getCustomerConfirmedOrderModel();
        if (customerConfirmedOrderModel != null) {
            if (customerConfirmedOrderModel.continuepay != 0) {//需要继续支付
                ConfirmPayInfoModel confirmPayInfoModel = new ConfirmPayInfoModel();
                confirmPayInfoModel.orderid = customerConfirmedOrderModel.orderid;
                // The amount and the balance fields come from the last pricing response, not from
                // the confirm result. totalpayment is in cents and is formatted as yuan by UiUtil.
                confirmPayInfoModel.payprice =  UiUtil.centToYuanString(view.getContext(), buyGoodsConfirmModel.totalpayment);
                confirmPayInfoModel.desc = buyGoodsConfirmModel.desc;
                confirmPayInfoModel.totalbalance = buyGoodsConfirmModel.totalbalance;
                confirmPayInfoModel.balancepay = buyGoodsConfirmModel.balancepay;
                confirmPayInfoModel.isPickSelf = pickSelf;
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // The pay activity is addressed by a class-name string, so that class must exist
                // in the app at runtime or startActivity fails.
                intent.setClassName(view.getContext(), "cn.dalvotix.hyd.pay.PayActivity");
                intent.putExtra("order_info", confirmPayInfoModel);
                view.getContext().startActivity(intent);//跳转到支付页面
                view.finish();
            } else {//无需支付
                // The no-payment branch fills the same fields as the pay branch, except
                // totalbalance and balancepay.
                ConfirmPayInfoModel confirmPayInfoModel = new ConfirmPayInfoModel();
                confirmPayInfoModel.orderid = customerConfirmedOrderModel.orderid;
                confirmPayInfoModel.payprice = UiUtil.centToYuanString(view.getContext(), buyGoodsConfirmModel.totalpayment);
                confirmPayInfoModel.desc = buyGoodsConfirmModel.desc;
                confirmPayInfoModel.isPickSelf = pickSelf;
                view.showPayResult(confirmPayInfoModel);
            }
        }
    }

    /**
     * Depends on an earlier pricing response for placeorderid and totalpayment. Each failed check
     * shows a toast and returns before loading is shown or the event is posted, which leaves the
     * page as it was.
     */
    @Override
    public void postConfirmOrderRequest(OrderConfirmView view, OrderItemsProvider provider, String payPassword, String smsCode) {
        Context context = view.getContext();
        CustomerConfirmOrderEvent event = new CustomerConfirmOrderEvent();
        CustomerConfirmOrderModel model = new CustomerConfirmOrderModel();
        model.placeorderid = buyGoodsConfirmModel.placeorderid;
        // The password and its type 1 are set only for a non-empty password; null or "" leaves
        // both at the model defaults.
        if (!TextUtils.isEmpty(payPassword)) {
            model.paypassword = payPassword;
            model.paypasswordtype = 1;
        }
        if (!TextUtils.isEmpty(smsCode)) {
            model.smscode = smsCode;
        }
        model.device_info = DeviceInfoUtil.getDeviceInfo(BaseApplication.getInstance());
        AuthInfo authInfo = AuthManager.getInstance().getAccessToken();
        // uid is filled only when an access token exists.
        if (authInfo != null) {
            model.uid = authInfo.uid;
        }
        model.storeid = orderModel.storeId;
        try {
            model.sellerid = Integer.parseInt(orderModel.sellerId);
        } catch (NumberFormatException e) {
            model.sellerid = MerType.HYD.value();
        }
        model.pickself = pickSelf ? 1 : 0;
        // The delivery path reuses orderModel.deliverAddress as recvinfo, the same object. The
        // writes below therefore also change the order model's address. Only an address without an
        // id is filled from the page rows.
        if (!pickSelf) {
            model.recvinfo = orderModel.deliverAddress;
            if (model.recvinfo != null && (model.recvinfo.id == null || model.recvinfo.id.isEmpty())) {
                // For a searched address, the edit row is validated in this order: detail, then
                // name, then phone present, then phone passing EmailValidator.isValid. The first
                // failure shows its toast and aborts.
                if (orderModel.deliverAddress.isSearch) {
                    ArrayList<OrderBaseBean> addressEditArrayList = provider.getItems(1);
                    if (addressEditArrayList != null && !addressEditArrayList.isEmpty()) {
                        AddressEditItem addressEditItem = (AddressEditItem) addressEditArrayList.get(0);
                        // The detail is trimmed in place on the row item, so a whitespace-only
                        // entry such as "   " becomes "" and triggers the address toast.
                        if (addressEditItem.address.detail != null) {
                            addressEditItem.address.detail = addressEditItem.address.detail.trim();
                        }
                        if (addressEditItem.address.detail == null || addressEditItem.address.detail.isEmpty()) {
                            UiUtil.showToast(R.string.input_address_hint);
                            return;
                        }
                        model.recvinfo.address.detail = addressEditItem.address.detail;
                        if (addressEditItem.name == null || addressEditItem.name.isEmpty()) {
                            UiUtil.showToast(R.string.input_receive_name_hint);
                            return;
                        }
                        model.recvinfo.name = addressEditItem.name;
                        if (addressEditItem.phone == null || addressEditItem.phone.isEmpty()) {
                            UiUtil.showToast(R.string.input_phone_hint);
                            return;
                        }
                        if (!EmailValidator.isValid(addressEditItem.phone)) {
                            UiUtil.showToast(R.string.input_phone_illegal);
                            return;
                        }
                        model.recvinfo.phone = addressEditItem.phone;
                        model.recvinfo.alias = addressEditItem.alias;
                        model.recvinfo.isdefault = addressEditItem.isDefault;
                    }
                } else {
                    // For an address that is not from a search, the fields are copied from the
                    // first deliver-address row without validation.
                    ArrayList<OrderBaseBean> addressArrayList = provider.getItems(ItemType.ITEM_VIEW_TYPE_DELIVER_ADDRESS);
                    if (addressArrayList != null && !addressArrayList.isEmpty()) {
                        DeliverAddressItem deliverAddressItem = (DeliverAddressItem) addressArrayList.get(0);
                        model.recvinfo.address = deliverAddressItem.address;
                        model.recvinfo.name = deliverAddressItem.name;
                        model.recvinfo.phone = deliverAddressItem.phone;
                        model.recvinfo.alias = deliverAddressItem.alias;
                    }
                }
            }

        } else {
            //自取提交的是pickself 和 ordername,orderphone,total_payment
            model.recvinfo = new DeliverAddressModel();
            // For pickup, a fresh recvinfo carries the shop address row's id and address, while
            // the name and phone come from the time-chooser row.
            ArrayList<OrderBaseBean> addressArrayList = provider.getItems(ItemType.ITEM_VIEW_TYPE_DELIVER_ADDRESS);
            if (addressArrayList != null && !addressArrayList.isEmpty()) {
                DeliverAddressItem deliverAddressItem = (DeliverAddressItem) addressArrayList.get(0);
                model.recvinfo.id = deliverAddressItem.id;
                model.recvinfo.address = deliverAddressItem.address;
            }
            // Takes the first time-chooser row without a null or size check, so pickup
            // confirmation needs that row to be in the list.
            TimeChooserBean timeChooserBean = (TimeChooserBean) provider.getItems(ItemType.ITEM_VIEW_TYPE_TIME_CHOOSER).get(0);
            if (TextUtils.isEmpty(timeChooserBean.getOrderName())) {
                UiUtil.showToast(R.string.order_orderfood_name_notice);
                return;
            }
            if (TextUtils.isEmpty(timeChooserBean.getOrderPhone())) {
                UiUtil.showToast(R.string.order_orderfood_phone_notice);
                return;
            }
            if (!EmailValidator.isValid(timeChooserBean.getOrderPhone())) {
                UiUtil.showToast(R.string.input_phone_illegal);
                return;
            }
            model.recvinfo.name = timeChooserBean.getOrderName();
            model.recvinfo.phone = timeChooserBean.getOrderPhone();
            // The table number is sent only when it is non-empty.
            if (!TextUtils.isEmpty(orderModel.tableNumber)) {
                model.tablenumber = orderModel.tableNumber;
            }

        }

        // Each time-chooser row is turned into one DeliverTimeModel and stored in the expect-time
        // field for its pattern. If two rows share a pattern, the later one overwrites the
        // earlier.
        ArrayList<OrderBaseBean> timeChooserArrayList = provider.getItems(ItemType.ITEM_VIEW_TYPE_TIME_CHOOSER);
        if (timeChooserArrayList != null && !timeChooserArrayList.isEmpty()) {
            for (OrderBaseBean orderBaseBean : timeChooserArrayList) {
                if (orderBaseBean instanceof TimeChooserBean) {
                    TimeChooserBean timeChooserBean = (TimeChooserBean) orderBaseBean;
                    ProductPattern pattern = timeChooserBean.getPattern();
                    String deliveryKind = null;
                    // The delivery-kind label only feeds the toast text used when the date or slot
                    // selection is missing or out of range.
                    if (pattern == ProductPattern.STAFF_BUY) {
                        deliveryKind = context.getString(R.string.cart_staff_by_tip);
                    } else if (pattern == ProductPattern.TODAY) {
                        deliveryKind = context.getString(R.string.order_deliver_today);
                    } else {
                        deliveryKind = context.getString(R.string.order_deliver_nextday);
                    }
                    String deliveryTimeTip = context.getString(R.string.input_deliver_time_hint1, deliveryKind);
                    DeliverTimeModel deliveryTime = new DeliverTimeModel();
                    List<DeliverTimeModel> deliveryDateList = timeChooserBean.getDeliverTimeList();
                    int selectedDateIndex = timeChooserBean.getSelectedDateIndex();
                    // The selected date index must lie in 0..size-1. A negative default or a stale
                    // index shows the toast and aborts the whole request.
                    if (deliveryDateList != null && selectedDateIndex >= 0 && selectedDateIndex <= deliveryDateList.size() - 1) {
                        int i = 0;
                        // The loop walks the whole list but acts only when i equals the selected
                        // date index.
                        for (DeliverTimeModel item : deliveryDateList) {
                            if (i == selectedDateIndex) {
                                deliveryTime.date = item.date;
                                // ArrayList.clone makes a shallow copy, so trimming the slots
                                // below does not change the chooser row's own list.
                                deliveryTime.timeslots = item.timeslots == null ? null : (ArrayList) item.timeslots.clone();
                                int selectedTimeIndex = timeChooserBean.getSelectedTimeIndex();
                                if (deliveryTime.timeslots != null && selectedTimeIndex >= 0 && selectedTimeIndex <= deliveryTime.timeslots.size() - 1) {
                                    if (deliveryTime.timeslots != null) {
                                        // Keeps only the selected slot. With slots [s0, s1, s2]
                                        // and selectedTimeIndex 1, s0 and s2 are removed, leaving
                                        // [s1].
                                        Iterator iterator = deliveryTime.timeslots.iterator();
                                        int j = 0;
                                        while (iterator.hasNext()) {
                                            iterator.next();
                                            if (j != selectedTimeIndex) {
                                                iterator.remove();
                                            }
                                            j++;
                                        }
                                    }
                                } else {
                                    UiUtil.showToast(deliveryTimeTip);
                                    return;
                                }
                            }
                            i++;
                        }
                    } else {
                        UiUtil.showToast(deliveryTimeTip);
                        return;
                    }
                    // STAFF_BUY goes to cexpecttime, TODAY goes to texpecttime, and every other
                    // pattern goes to nexpecttime.
                    if (timeChooserBean.getPattern() == ProductPattern.STAFF_BUY) {
                        model.cexpecttime = deliveryTime;
                    } else if (timeChooserBean.getPattern() == ProductPattern.TODAY) {
                        model.texpecttime = deliveryTime;
                    } else {
                        model.nexpecttime = deliveryTime;
                    }
                }
            }
        }
        // The products and the total payment sent are the stored cart lines and the amount from
        // the last pricing response.
        model.products = products;
        model.totalpayment = buyGoodsConfirmModel.totalpayment;

        if (provider != null) {
            // Here type is set to "food" whenever a provider is present, whatever isOrderFood
            // holds.
            model.type = "food";
            // Set diners number
            ArrayList<OrderBaseBean> timeChooserBeans = provider.getItems(ItemType.ITEM_VIEW_TYPE_TIME_CHOOSER);
            if (timeChooserBeans != null && timeChooserBeans.size() > 0) {
                // The diners count is read from the first time-chooser row.
                model.dinnersnumber = ((TimeChooserBean) timeChooserBeans.get(0)).getOrderfoodDSelectedNum();
            }

            // Maps the coupons and the free-delivery, point and balance rows the same way as
            // postBuyGoodsRequest: 1 only for a present, checked row.
            model.selectedcoupons = ((OrderConfirmActivity) view.getContext()).getSelectedCouponCodes();
            ArrayList<OrderBaseBean> freeDeliveryItems = provider.getItems(ItemType.ITEM_VIEW_TYPE_USE_POST_FREE);
            if (freeDeliveryItems != null && !freeDeliveryItems.isEmpty()) {
                model.freedeliveryoption = ((FreeDeliveryItem) freeDeliveryItems.get(0)).checked ? 1 : 0;
            } else {
                model.freedeliveryoption = 0;
            }
            ArrayList<OrderBaseBean> pointPayItems = provider.getItems(ItemType.ITEM_VIEW_TYPE_USE_CREDIT);
            if (pointPayItems != null && !pointPayItems.isEmpty()) {
                model.pointpayoption = ((PointPayItem) pointPayItems.get(0)).checked ? 1 : 0;
            } else {
                model.pointpayoption = 0;
            }
            ArrayList<OrderBaseBean> balancePayItems = provider.getItems(ItemType.ITEM_VIEW_TYPE_USE_BALANCE);
            if (balancePayItems != null && !balancePayItems.isEmpty()) {
                model.balancepayoption = ((BalancePayItem) balancePayItems.get(0)).checked ? 1 : 0;
            } else {
                model.balancepayoption = 0;
            }
            ArrayList<OrderBaseBean> commentArrayList = provider.getItems(ItemType.ITEM_VIEW_TYPE_COMMENT_EDITOR);
            if (commentArrayList != null && !commentArrayList.isEmpty()) {
                CommentEditorBean commentEditorBean = (CommentEditorBean) commentArrayList.get(0);
                // A null or empty comment leaves the model's comment unset.
                if (commentEditorBean != null && commentEditorBean.comment != null && !commentEditorBean.comment.isEmpty()) {
                    model.comment = commentEditorBean.comment;
                }
            }
            //发票相关
            List<OrderBaseBean> invoiceArrayList = provider.getItems(ItemType.ITEM_VIEW_TYPE_INVOICE);
            if (invoiceArrayList != null && !invoiceArrayList.isEmpty()) {
                InvoiceItem invoiceItem = (InvoiceItem) invoiceArrayList.get(0);
                // An invoice is attached only when it has a content name. reftype is then written
                // onto the row's own invoice object, because invoicereq refers to the same object.
                if (invoiceItem != null && invoiceItem.invoice != null && !TextUtils.isEmpty(invoiceItem.invoice.invoicecontentname)) {
                    model.invoicereq = invoiceItem.invoice;
                    model.invoicereq.reftype = 3;
                }
            }
        }
        // Loading is shown and submit is disabled only after every check has passed.
        view.showLoading(true);
        view.setSubmitEnabled(false);
        event.setCustomerConfirmOrderModel(model);
        EventBusHelper.instance.post(event);
    }

    @Override
    public void onItemClick(Context context, View view, List<OrderBaseBean> list, int position) {

    }

    /**
     * Reuses convertView only when its tag is a DeliverAddressViewHolder. A recycled view from
     * another row type is inflated again instead of being cast.
     */
    @Override
    public View getAddressView(Context context, List<OrderBaseBean> list, int position, ViewGroup parent, View convertView) {
        DeliverAddressViewHolder holder;
        if ((convertView != null) && (convertView.getTag() instanceof DeliverAddressViewHolder)) {
            holder = (DeliverAddressViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.customer_order_deliver_address_item, parent, false);
            holder = new DeliverAddressViewHolder(context, convertView);
            convertView.setTag(holder);
        }
        // The row at this position must be a DeliverAddressItem; an AddressEditItem here would
        // throw ClassCastException.
        holder.bind((DeliverAddressItem) list.get(position));
        return convertView;
    }

    /**
     * Uses the same tag-checked reuse as getAddressView, with the food product layout.
     */
    @Override
    public View getProductView(Context context, List<OrderBaseBean> list, int position, ViewGroup parent, View convertView) {
        ProductViewHolder holder;
        if ((convertView != null) && (convertView.getTag() instanceof ProductViewHolder)) {
            holder = (ProductViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.orderfood_product_item, parent, false);
            holder = new ProductViewHolder(context, convertView, false, true);
            convertView.setTag(holder);
        }
        holder.bind((ProductItemBean) list.get(position));

        return convertView;
    }

    @Override
    public View getCustomView(Context context, List<OrderBaseBean> list, int position, ViewGroup parent, View convertView) {
        return null;
    }

    @Override
    public View getExtraView(Context context, List<OrderBaseBean> list, int position, ViewGroup parent, View convertView) {
        return null;
    }

    @Override
    public View getTimeChooserView(Context context, List<OrderBaseBean> list, int position, ViewGroup parent, View convertView) {
        ViewHolderTimeChooser holder;
        // The holder is created with the isOrderFood value current at inflation; reused holders
        // keep that value.
        if ((convertView != null) && convertView.getTag() instanceof ViewHolderTimeChooser) {
            holder = (ViewHolderTimeChooser) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.h5order_timechooser_item, parent, false);
            holder = new ViewHolderTimeChooser(context, convertView, isOrderFood);
            convertView.setTag(holder);
        }
        // For pickup, the latest pricing model is handed to the holder before every bind.
        if (pickSelf) {
            holder.setConfirmModel(buyGoodsConfirmModel);
        }
        holder.bind((TimeChooserBean) list.get(position));
        return convertView;
    }

    @Override
    public View getCommentView(Context context, List<OrderBaseBean> list, int position, ViewGroup parent, View convertView) {
        ViewHolderCommentEditor holder;
        if ((convertView != null) && convertView.getTag() instanceof ViewHolderCommentEditor) {
            holder = (ViewHolderCommentEditor) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.order_comment_editor_item, parent, false);
            holder = new ViewHolderCommentEditor(context, convertView);
            // txtComment is looked up and assigned only when the holder is created; reused holders
            // keep the reference they already have.
            holder.txtComment = (EditText) convertView.findViewById(R.id.edt_comment);
            convertView.setTag(holder);
        }
        // A new focus listener is set on every bind, so focus changes from any comment row update
        // this adapter's focusedItemIndex.
        holder.setOnItemFocusChangedListener(new ViewHolderCommentEditor.OnItemFocusChangedListener() {
            @Override
            public void onItemFocusChangedListener(int position) {
                focusedItemIndex = position;
            }
        });
        holder.setData((CommentEditorBean) list.get(position), focusedItemIndex);
        return convertView;
    }

    /**
     * Clears the list and appends the rows in display order: the address row, the time chooser, a
     * divider with the pay options, the coupon, free delivery, points and balance rows, a divider,
     * the products, the freight rows and the price detail. It then sets the total and hides the
     * extra area. A null data returns before anything is cleared.
     */
    public void buildItems(OrderConfirmView view, List<OrderBaseBean> itemList, OrderData data) {

        if (data == null) {
            return;
        }
        if (itemList != null ){
            itemList.clear();
        }
        CustomerBuyGoodsConfirmModel confirmModel = data.customerBuyGoodsConfirmModel;
        //Deliver Address
        if (pickSelf) {
            DeliverAddressItem deliverAddressItem = new DeliverAddressItem();
            if (confirmModel.recvinfo != null) {
                deliverAddressItem.id = confirmModel.recvinfo.id;
                deliverAddressItem.name = confirmModel.recvinfo.name;
                deliverAddressItem.alias = confirmModel.recvinfo.alias;
                deliverAddressItem.address = confirmModel.recvinfo.address;
                deliverAddressItem.phone = confirmModel.recvinfo.phone;
            }
            deliverAddressItem.isConfirmPage = true;
            deliverAddressItem.shopAddress = confirmModel.pickself.shopaddr;
            deliverAddressItem.isPickSelf = pickSelf;
            deliverAddressItem.sellerTitle = confirmModel.seller.title;
            deliverAddressItem.tableNumber = orderModel.tableNumber;
            itemList.add(deliverAddressItem);
        } else {
            // A searched address takes the name and phone from the server's recvinfo. The order's
            // address object then replaces confirmModel.recvinfo, so both refer to one object that
            // the editable row reads.
            if (orderModel.deliverAddress.isSearch) {
                if (confirmModel.recvinfo != null) {
                    orderModel.deliverAddress.name = confirmModel.recvinfo.name;
                    orderModel.deliverAddress.phone = confirmModel.recvinfo.phone;
                    confirmModel.recvinfo = orderModel.deliverAddress;
                    AddressEditItem addressEditItem = new AddressEditItem();
                    addressEditItem.address = confirmModel.recvinfo.address;
                    addressEditItem.name = confirmModel.recvinfo.name;
                    addressEditItem.phone = confirmModel.recvinfo.phone;
                    itemList.add(addressEditItem);
                } else {
                    AddressEditItem addressEditItem = new AddressEditItem();
                    addressEditItem.address = orderModel.deliverAddress.address;
                    addressEditItem.name = orderModel.deliverAddress.name;
                    addressEditItem.phone = orderModel.deliverAddress.phone;
                    itemList.add(addressEditItem);
                }
                // toggleSoftInput flips the keyboard state, showing it if hidden and hiding it if
                // shown, rather than forcing one state.
                InputMethodManager imm = (InputMethodManager) view.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0,
                        InputMethodManager.HIDE_NOT_ALWAYS);
            } else {
                // The row is filled from the server recvinfo, which must be non-null in this
                // branch, but its address is then overwritten with the order model's address, so
                // the local address text is what the row shows.
                DeliverAddressItem deliverAddressItem = new DeliverAddressItem();
                deliverAddressItem.id = confirmModel.recvinfo.id;
                deliverAddressItem.name = confirmModel.recvinfo.name;
                deliverAddressItem.alias = confirmModel.recvinfo.alias;
                deliverAddressItem.address = confirmModel.recvinfo.address;
                deliverAddressItem.phone = confirmModel.recvinfo.phone;
                deliverAddressItem.isConfirmPage = true;
                deliverAddressItem.address = orderModel.deliverAddress.address;
                deliverAddressItem.isPickSelf = pickSelf;
                itemList.add(deliverAddressItem);
            }
        }

        if (!TextUtils.isEmpty(confirmModel.freightmsg)) {
            paymentFlags &= 0;
            freightFlags = paymentFlags;
        }
        //TimeChooser
        addTimeChooser(itemList, confirmModel, ProductPattern.TODAY);
        // Highlight flags for the pay option items
        int flag = 0;
        // The divider and the highlight bit are added only when free delivery, balance or points
        // are positive. Exactly one bit is set, by priority: points first, then balance, then free
        // delivery.
        if (confirmModel.freedeliverycount > 0 || confirmModel.availablebalance > 0 || confirmModel.availablepoints > 0) {
            DividerItem dividerItem = new DividerItem();
            itemList.add(dividerItem);
            if (confirmModel.availablepoints > 0) {
                flag |= 0x00000002;
            } else if (confirmModel.availablebalance > 0) {
                flag |= 0x00000001;
            } else if (confirmModel.freedeliverycount > 0) {
                flag |= 0x00000004;//FREE
            } else {
                //Coupon 放最底部，且列表的coupon无法点击，所以情况倒是不会出现,
                flag |= 0x00000008;
            }
        }
        //Coupon
        if ((confirmModel.availablecoupons != null && confirmModel.availablecoupons.length > 0)
                || (confirmModel.unavailablecoupons != null && confirmModel.unavailablecoupons.length > 0)) {
            // The row count covers available coupons only, while mineBean.count adds unavailable
            // ones too. For example, 2 available and 3 unavailable coupons give a row count of 2
            // and a mineBean.count of 5.
            CouponItem item = new CouponItem();
            item.message = confirmModel.selectedcouponsmsg;
            item.count = 0;
            item.highlighted = (flag & 0x00000008) > 0;
            if (confirmModel.availablecoupons != null) {
                item.count += confirmModel.availablecoupons.length;
            }

            // The coupon picker data is pushed to the activity only when the view is hosted by
            // OrderConfirmActivity; otherwise only the row is added.
            if (view.getContext() instanceof OrderConfirmActivity) {
                CouponMineBean mineBean = new CouponMineBean();

                mineBean.available = confirmModel.availablecoupons;

                //default select coupon
                if (confirmModel.selectedcoupons != null && confirmModel.selectedcoupons.length > 0 && mineBean.available != null && mineBean.available.length > 0) {

                    // Marks only the first available coupon whose code equals the first selected
                    // code. With selected codes ["A", "B"], only A is marked here.
                    for (int i = 0; i < mineBean.available.length; i++) {
                        CouponMineDataBean couponMineDataBean = mineBean.available[i];

                        if (confirmModel.selectedcoupons[0].equals(couponMineDataBean.code)) {
                            couponMineDataBean.selected = 1;
                            break;
                        }
                    }
                }
                mineBean.unavailable = confirmModel.unavailablecoupons;

                mineBean.count = 0;
                if (confirmModel.availablecoupons != null) {
                    mineBean.count += confirmModel.availablecoupons.length;
                }
                if (confirmModel.unavailablecoupons != null) {
                    mineBean.count += confirmModel.unavailablecoupons.length;
                }
                mineBean.maxcouponsnum = confirmModel.maxcouponsnum;
                mineBean.availablecouponshint = confirmModel.availablecouponshint;
                mineBean.availablecouponscombinetoast = confirmModel.availablecouponscombinetoast;
                mineBean.availablecouponsswitchtoast = confirmModel.availablecouponsswitchtoast;

                ((OrderConfirmActivity) view.getContext()).setCouponInfo(mineBean);
            }
            itemList.add(item);
        }
        //Free Delivery
        if (confirmModel.freedeliverycount > 0) {
            FreeDeliveryItem item = new FreeDeliveryItem();
            item.count = confirmModel.freedeliverycount;
            item.message = confirmModel.freedeliverymsg;
            //外卖免配送费
            item.isOrderFood = isOrderFood;
            if (YHSession.getSession().hasAttribute(SessionKey.IS_USE_FREE_FREIGHT)) {
                item.checked = (Boolean) YHSession.getSession().getAttribute(SessionKey.IS_USE_FREE_FREIGHT);
                YHSession.getSession().removeAttribute(SessionKey.IS_USE_FREE_FREIGHT);
            } else {
                item.checked = true;
            }
            item.highlighted = (flag & 0x00000004) > 0;
            itemList.add(item);
        }
        //PointPay

        if (confirmModel.availablepoints > 0) {
            // The point-pay row always starts unchecked; the user's choice is only picked up by
            // later requests from the row's checked flag.
            PointPayItem item = new PointPayItem();
            item.points = confirmModel.availablepoints;
            item.amount = confirmModel.availablepointsamount;
            item.message = confirmModel.availablepointsmsg;
            item.checked = false;
            item.highlighted = (flag & 0x00000001) > 0;
            itemList.add(item);
        }
        //BalancePay
        if (confirmModel.availablebalance > 0) {
            // The balance row is enabled, and checked by default, only when balancepay equals 1.
            BalancePayItem item = new BalancePayItem();
            item.balance = confirmModel.availablebalance;
            item.enabled = confirmModel.balancepay == 1;
            item.checked = item.enabled;
            item.message = confirmModel.balancepaymsg;
            item.messageUrl = confirmModel.balancepaymsgurl;
            item.highlighted = (flag & 0x00000002) > 0;
            itemList.add(item);
        }
        //divider
        itemList.add(new DividerItem());
        //Product items
        addProductItems(itemList, confirmModel, view);
        //freight Item
        if (!pickSelf) {
            // The freight line is a header-style product row whose price is the value of the
            // matching price-detail entry. An empty string is used when nothing matches, and the
            // last match wins because the loop does not break.
            ProductItemBean itemBean = new ProductItemBean();
            String freight = "";
            if (confirmModel.pricedetail != null && confirmModel.pricedetail.size() > 0) {
                for (PromptModel promptModel : confirmModel.pricedetail) {
                    if (promptModel.prompt.equals("配送运费")) {
                        freight = promptModel.value;
                    }
                }
            }
            itemBean.title = view.getContext().getResources().getString(R.string.orderfood_product_freight);
            itemBean.isHeader = true;
            itemBean.price = freight;
            itemList.add(itemBean);
            itemList.add(new ProductHeaderItem());
        }
        //PriceDetail
        if (confirmModel.pricedetail != null) {
            // Besides adding the row, the value of the matching balance entry is pushed to the
            // view through setBalancePay.
            PriceDetailItem item = new PriceDetailItem(confirmModel.pricedetail);
            item.isOrderFood = isOrderFood;
            item.isPickSelf = pickSelf;
            itemList.add(item);
            for (PromptModel promptModel : confirmModel.pricedetail) {
                if (promptModel.prompt.equals("余额支付")) {
                    view.setBalancePay(promptModel.value);
                }
            }
        }
        //total price
        view.setTotalPrice(UiUtil.centToYuanString(view.getContext(), confirmModel.totalpayment));
        // The total is formatted from cents, and the extra area is hidden after each rebuild.
        view.setExtraVisibility(View.GONE);
    }

    /**
     * Patches the rows already in the list after a pricing response instead of rebuilding them. It
     * does nothing unless the list, the provider, the data and its pricing model are all non-null.
     * The provider lookups are expected to return the row objects held in itemList.
     */
    public void updateItems(OrderConfirmView view, List<OrderBaseBean> itemList, OrderItemsProvider provider, OrderData data) {
        if (itemList != null && provider != null && data != null && data.customerBuyGoodsConfirmModel != null) {
            CustomerBuyGoodsConfirmModel confirmModel = data.customerBuyGoodsConfirmModel;
            //Coupon
            ArrayList<OrderBaseBean> couponItems = provider.getItems(ItemType.ITEM_VIEW_TYPE_USE_COUPON);
            // Only the message and the selected mark on the new response's coupons are updated;
            // nothing is pushed to the activity's coupon info here.
            if (couponItems != null && !couponItems.isEmpty()) {
                ((CouponItem) couponItems.get(0)).message = confirmModel.selectedcouponsmsg;
                if (confirmModel.selectedcoupons != null && confirmModel.selectedcoupons.length > 0
                        && confirmModel.availablecoupons != null && confirmModel.availablecoupons.length > 0) {
                    for (int i = 0; i < confirmModel.availablecoupons.length; i++) {
                        CouponMineDataBean couponMineDataBean = confirmModel.availablecoupons[i];
                        if (confirmModel.selectedcoupons[0].equals(couponMineDataBean.code)) {
                            couponMineDataBean.selected = 1;
                            break;
                        }
                    }
                }
            }
            //BalancePay
            ArrayList<OrderBaseBean> balancePayItems = provider.getItems(ItemType.ITEM_VIEW_TYPE_USE_BALANCE);
            if (balancePayItems != null && !balancePayItems.isEmpty()) {
                // When no balance is available any more, the balance row is removed and pricing is
                // requested again, since the balance option sent will now be 0. A request is
                // posted for each row removed.
                if (confirmModel.availablebalance <= 0) {
                    Iterator<OrderBaseBean> iterator = itemList.iterator();
                    while (iterator.hasNext()) {
                        if (iterator.next().getItemType() == ItemType.ITEM_VIEW_TYPE_USE_BALANCE) {
                            iterator.remove();
                            postBuyGoodsRequest(view, provider);
                        }
                    }
                } else {
                    // The user's checked choice is kept while the row stays enabled; disabling the
                    // row forces it to unchecked.
                    BalancePayItem item = (BalancePayItem) balancePayItems.get(0);
                    item.balance = confirmModel.availablebalance;
                    item.enabled = confirmModel.balancepay == 1;
                    if (!item.enabled) {
                        item.checked = false;
                    }
                }
            } else if (confirmModel.availablebalance > 0) {
                // A newly available balance creates a row, checked when enabled, and triggers a
                // new pricing request so that choice is applied.
                BalancePayItem item = new BalancePayItem();
                item.balance = confirmModel.availablebalance;
                item.enabled = confirmModel.balancepay == 1;
                item.checked = item.enabled;
                // Insert just before the price detail item
                Iterator<OrderBaseBean> iterator = itemList.iterator();
                // The loop counts the rows before the first price-detail row, so index ends at
                // that row's position, or at the list size when there is none.
                int index = 0;
                while (iterator.hasNext() && iterator.next().getItemType() != ItemType.ITEM_VIEW_TYPE_PRICE_DETAIL) {
                    index++;
                }
                itemList.add(index - 1, item);
                postBuyGoodsRequest(view, provider);
            }
            //freight Item
            if (!pickSelf) {
                // Takes the last product-type row as the freight row that buildItems appends after
                // the products, so at least one product row must exist. Here the first matching
                // price entry wins because the loop breaks.
                ArrayList<OrderBaseBean> productItems = provider.getItems(ItemType.ITEM_VIEW_TYPE_PRODUCT);
                ProductItemBean freightItem = (ProductItemBean) productItems.get(productItems.size() - 1);
                if (confirmModel.pricedetail != null && confirmModel.pricedetail.size() > 0) {
                    String freight = "";
                    for (PromptModel promptModel : confirmModel.pricedetail) {
                        if (promptModel.prompt.equals("配送运费")) {
                            freight = promptModel.value;
                            break;
                        }
                    }
                    freightItem.price = freight;
                }
            }
            //PriceDetail
            if (confirmModel.pricedetail != null) {
                ArrayList<OrderBaseBean> priceDetailItems = provider.getItems(ItemType.ITEM_VIEW_TYPE_PRICE_DETAIL);
                if (priceDetailItems != null && !priceDetailItems.isEmpty()) {
                    ((PriceDetailItem) priceDetailItems.get(0)).setPriceDetail(confirmModel.pricedetail);
                }
            }
            //total price
            view.setTotalPrice(UiUtil.centToYuanString(view.getContext(), confirmModel.totalpayment));
            // A total of zero or less switches the submit label to the confirm text; any positive
            // amount shows the normal submit text.
            if (confirmModel.totalpayment <= 0) {
                view.setSubmitText(view.getContext().getString(R.string.order_submit_confirm));
                return;
            }
            view.setSubmitText(view.getContext().getString(R.string.order_submit));
        }
    }

    /**
     * Adds a divider and a time chooser only when texpecttimes is non-null. The server's date and
     * slot indices are applied only when appointmentselect exists; otherwise the chooser keeps its
     * own defaults. buildItems passes TODAY as the pattern.
     */
    private void addTimeChooser(List<OrderBaseBean> itemList, CustomerBuyGoodsConfirmModel confirmModel, ProductPattern patternToday) {
        //TimeChooser
        ArrayList deliveryTimeList = confirmModel.texpecttimes;
        int selectedDateIndex = confirmModel.appointmentselect != null ? confirmModel.appointmentselect.tdateindex : 0;
        int selectedTimeIndex = confirmModel.appointmentselect != null ? confirmModel.appointmentselect.ttimeindex : 0;
        if (deliveryTimeList != null) {
            DividerItem item = new DividerItem();
            itemList.add(item);
            TimeChooserBean timeChooserBean = new TimeChooserBean(deliveryTimeList);
            timeChooserBean.setPickSelf(pickSelf);
            timeChooserBean.setPatternToday(patternToday);
            if (confirmModel.appointmentselect != null) {
                timeChooserBean.setSelectedDateIndex(selectedDateIndex);
                timeChooserBean.setSelectedTimeIndex(selectedTimeIndex);
            }
            timeChooserBean.setMixPatternOrder(false);
            itemList.add(timeChooserBean);
        }
    }

    private void addProductItems(List<OrderBaseBean> itemList, CustomerBuyGoodsConfirmModel confirmModel, OrderConfirmView view) {
        // Needs tproducts to be non-null because size() is called on it. Adds a title header, a
        // divider, one row per product with the line total in cents formatted as yuan, and a
        // closing header item. An empty product list adds none of these.
        if (confirmModel != null && confirmModel.tproducts.size() > 0) {
            List<ProductsDataBean> products = confirmModel.tproducts;
            ProductItemBean productItemBean = new ProductItemBean();
            productItemBean.title = view.getContext().getResources().getString(R.string.orderfood_product_detail);
            productItemBean.isHeader = true;
            itemList.add(productItemBean);
            itemList.add(new ProductListDivider());
            for (ProductsDataBean productsDataBean : products) {
                ProductItemBean item = new ProductItemBean();
                item.title = productsDataBean.title;
                item.subtitle = productsDataBean.subtitle;
                item.num = productsDataBean.getNum();
                item.price = UiUtil.centToYuanString(view.getContext(), productsDataBean.price.total);
                itemList.add(item);
            }
            itemList.add(new ProductHeaderItem());
        }
    }
}
