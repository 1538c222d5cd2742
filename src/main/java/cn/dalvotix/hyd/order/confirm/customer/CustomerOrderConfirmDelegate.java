/*
 * Drives the order-confirm screen for a customer cart order by turning cart data and server quotes
 * into a list of display items, then reading the user's choices back out of that list.
 * loadOrderData copies the cart into the products field and fixes pickSelf from the address
 * preference. requestBuyGoods posts a quote request on the event bus. onBuyGoodsResponse stores
 * the quote in confirmModel and either builds the whole item list or patches it in place.
 * submitOrder validates the items and posts the confirm event, and onConfirmedOrder clears the
 * bought cart lines and hands off to payment. loadOrderData must run before requestBuyGoods or
 * submitOrder, because both read orderModel, and submitOrder and onConfirmedOrder also need a
 * stored quote in confirmModel.
 */
package cn.dalvotix.hyd.order.confirm.customer;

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
import cn.dalvotix.hyd.lib.style.tempmodel.ordermodel.InvoiceModel;
import cn.dalvotix.hyd.lib.style.tempmodel.ordermodel.ItemType;
import cn.dalvotix.hyd.lib.style.tempmodel.ordermodel.OrderBaseBean;
import cn.dalvotix.hyd.lib.style.tempmodel.ordermodel.OrderData;
import cn.dalvotix.hyd.lib.style.tempmodel.ordermodel.ProductSimpleModel;
import cn.dalvotix.hyd.lib.style.tempmodel.ordermodel.event.BuyGoodsRequestEvent;
import cn.dalvotix.hyd.lib.style.tempmodel.ordermodel.event.BuyGoodsResponseEvent;
import cn.dalvotix.hyd.lib.style.tempmodel.ordermodel.time.DeliverTimeModel;
import cn.dalvotix.hyd.lib.style.tempmodel.ordermodel.time.TimeChooserBean;
import cn.dalvotix.hyd.lib.style.tempmodel.pay.ConfirmPayInfoModel;
import cn.dalvotix.hyd.lib.style.widget.YHDrawerLayout;
import cn.dalvotix.hyd.lib.utils.address.AddressPreference;
import cn.dalvotix.hyd.lib.utils.address.model.DeliverAddressModel;
import cn.dalvotix.hyd.lib.utils.auth.AuthInfo;
import cn.dalvotix.hyd.lib.utils.auth.AuthManager;
import cn.dalvotix.hyd.lib.utils.util.RestfulMap;
import cn.dalvotix.hyd.lib.utils.util.SessionKey;
import cn.dalvotix.hyd.lib.utils.util.YHSession;
import cn.dalvotix.hyd.middleware.order.AddressEditItem;
import cn.dalvotix.hyd.middleware.order.CouponItem;
import cn.dalvotix.hyd.middleware.order.DividerItem;
import cn.dalvotix.hyd.middleware.order.InvoiceItem;
import cn.dalvotix.hyd.middleware.order.OrderConfirmResult;
import cn.dalvotix.hyd.middleware.order.PriceDetailItem;
import cn.dalvotix.hyd.middleware.order.ProductHeaderItem;
import cn.dalvotix.hyd.order.OrderConfirmPresenter;
import cn.dalvotix.hyd.order.address.DeliverAddressItem;
import cn.dalvotix.hyd.order.address.PickSelfItem;
import cn.dalvotix.hyd.order.balance.BalancePayItem;
import cn.dalvotix.hyd.order.confirm.OrderConfirmActivity;
import cn.dalvotix.hyd.order.confirm.OrderConfirmAdapter;
import cn.dalvotix.hyd.order.confirm.OrderConfirmDelegate;
import cn.dalvotix.hyd.order.confirm.OrderConfirmView;
import cn.dalvotix.hyd.order.confirm.base.ViewHolderTimeChooser;
import cn.dalvotix.hyd.order.point.PointPayItem;
import cn.dalvotix.hyd.order.freedelivery.FreeDeliveryItem;
import cn.dalvotix.hyd.order.event.CustomerConfirmOrderEvent;
import cn.dalvotix.hyd.order.product.ProductItem;
import cn.zenviro.android.sutils.BaseApplication;
import cn.zenviro.android.sutils.bus.EventBusHelper;
import cn.zenviro.android.sutils.util.DeviceInfoUtil;
import cn.zenviro.android.sutils.util.EmailValidator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * One delegate instance holds the per-order state that all callbacks share: the products list, the
 * pickSelf flag, the loaded cart order, the latest server quote and the focused comment row. reset
 * clears this state so the instance can serve another order.
 */
public class CustomerOrderConfirmDelegate implements OrderConfirmDelegate {
    /**
     * 商品列表
     */
    private ArrayList<ProductSimpleModel> products = new ArrayList<>();
    /**
     * 是否是自提
     */
    private boolean pickSelf = false;
    /**
     * CustomerOrderModel
     */

    private CustomerOrderModel orderModel;
    /**
     * CustomerBuyGoodsConfirmModel
     */
    private CustomerBuyGoodsConfirmModel confirmModel;
    boolean initialized;
    /**
     * Adapter position of the comment editor that last reported focus, or -1 for none; it is
     * handed back to the holder on every bind so focus can be restored after the ListView recycles
     * rows.
     */
    private int focusPosition = -1;

    public CustomerOrderConfirmDelegate() {
        initialized = true;
    }

    /**
     * Appends the time chooser (only when time slots exist), a product header and a product item,
     * but only when there is at least one product. The products, slots, selection and sum come from
     * the t-prefixed fields, which hold today's products only, so only the TODAY section is built;
     * the next-day and staff-buy sections have no lists in the response and stay empty.
     */
    private void addProductSection(List<OrderBaseBean> items,
                                   CustomerBuyGoodsConfirmModel confirmModel,
                                   ProductPattern productPattern) {
        List<ProductsDataBean> products = productPattern == ProductPattern.TODAY ? confirmModel.tproducts : null;
        // 配送时间段
        ArrayList<DeliverTimeModel> texpecttimes = confirmModel.texpecttimes;
        // 选中的日期及时间段
        int selectedDateIndex = confirmModel.appointmentselect != null ? confirmModel.appointmentselect.tdateindex : 0;
        // The selected indices fall back to 0 when the response has no appointment selection, but
        // they are only pushed into the bean when that selection exists, so otherwise the bean
        // keeps its own defaults.
        int selectedTimeIndex = confirmModel.appointmentselect != null ? confirmModel.appointmentselect.ttimeindex : 0;
        long tsumprice = confirmModel.tsumprice;

        if (products != null && products.size() > 0) {
            // A chooser is added whenever the slot list is non-null, even if it is empty; the
            // divider is added only together with the chooser, so it separates it from the rows
            // above.
            if (texpecttimes != null) {
                items.add(new DividerItem());
                TimeChooserBean todayTimeBean = new TimeChooserBean(texpecttimes);
                todayTimeBean.setPickSelf(pickSelf);
                todayTimeBean.setPatternToday(productPattern);
                if (confirmModel.appointmentselect != null) {
                    todayTimeBean.setSelectedDateIndex(selectedDateIndex);
                    todayTimeBean.setSelectedTimeIndex(selectedTimeIndex);
                }
                // Each pattern gets its own chooser built from its own section, so none of them is
                // marked as a mixed-pattern order.
                todayTimeBean.setMixPatternOrder(false);
                items.add(todayTimeBean);
            }

            items.add(new ProductHeaderItem());

            // The item holds the response's product list and sum directly, so later changes to
            // those objects show up in the row.
            ProductItem item = new ProductItem();
            item.products = products;
            item.pattern = productPattern;
            item.sumPrice = tsumprice;
            items.add(item);
        }
    }

    /**
     * No header row is supplied for customer orders.
     */
    @Override
    public View createHeaderView(Context context) {
        return null;
    }

    @Override
    public View getDeliverAddressView(Context context,
                                      List<OrderBaseBean> items,
                                      int position, ViewGroup parent, View convertView) {
        DeliverAddressViewHolder holder;
        // The adapter may pass a recycled view inflated for another row type, so the holder is
        // reused only when the tag is this holder class; otherwise a fresh view is inflated and
        // tagged.
        if (convertView != null && convertView.getTag() instanceof DeliverAddressViewHolder) {
            holder = (DeliverAddressViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.customer_order_deliver_address_item, parent, false);
            holder = new DeliverAddressViewHolder(context, convertView);
            convertView.setTag(holder);
        }
        // The row at this position must be a DeliverAddressItem, or the cast throws
        // ClassCastException.
        holder.bind((DeliverAddressItem) items.get(position));
        return convertView;
    }

    @Override
    public String getBuyGoodsApi() {
        return RestfulMap.API_BUY_GOODS;
    }

    /**
     * Customer rows need no extra binding beyond their own view getters.
     */
    @Override
    public void onBindItem(Context context, View itemView,
                           List<OrderBaseBean> items, int position) {
    }

    @Override
    public void loadOrderData(OrderData data, OrderConfirmPresenter presenter) {
        orderModel = data.customerOrderModel;

        // Pickup mode is the inverse of the stored delivery preference, so isDeliver() returning
        // false means the user collects the order in store.
        pickSelf = !AddressPreference.getInstance().isDeliver();

        // reset sets products to null, so the list is recreated here before it is cleared and
        // refilled.
        if (products == null) {
            products = new ArrayList<>();
        }
        products.clear();
        // With no cart order the products list is left empty and nothing else is set up.
        if (orderModel == null) {
            return;
        }
        // A missing cart list is replaced on the shared order model itself, so onConfirmedOrder
        // can later loop over it without its own null check.
        if (orderModel.cartList == null) {
            orderModel.cartList = new ArrayList<>();
        }
        for (ProductsDataBean item : orderModel.cartList) {
            ProductSimpleModel productSimpleModel = new ProductSimpleModel();
            productSimpleModel.id = item.id;
            // Only id, quantity and pattern are sent to the server; the quantity is narrowed to
            // int.
            productSimpleModel.num = (int) item.getNum();
            productSimpleModel.pattern = item.pattern;
            products.add(productSimpleModel);
        }
    }

    @Override
    public void onBuyGoodsResponse(BuyGoodsResponseEvent event,
                                   OrderConfirmView confirmView, List<OrderBaseBean> items,
                                   OrderConfirmAdapter orderConfirmAdapter, boolean isFirstResponse) {
        // The quote is kept in a field because submitOrder and onConfirmedOrder later read its
        // total, description and balance values.
        confirmModel = event.getCustomerBuyGoodsConfirmModel();

        OrderData data = new OrderData();
        data.customerBuyGoodsConfirmModel = confirmModel;
        // The first reply builds the full list and then asks for a new quote at once, this time
        // with the adapter, so the request carries the option states of the rows just built. Later
        // replies only patch the existing rows, which keeps text the user typed into them.
        if (isFirstResponse){
            buildOrderItems(confirmView, items, data);
            requestBuyGoods(confirmView, orderConfirmAdapter);
        }else {
            refreshOrderItems(confirmView, items, orderConfirmAdapter, data);
        }


    }

    @Override
    public void onDrawerBound(YHDrawerLayout drawerLayout, ListView listView) {

    }

    @Override
    public void onConfirmedOrder(OrderConfirmResult result, OrderConfirmView confirmView) {
        // 清空购物车中刚下单的商品
        List<String> productIds = new ArrayList<String>();
        // Cart lines are cleared before the result is checked, so the bought products leave the
        // cart even when the server returns no confirmed-order model.
        if (orderModel.cartList == null) {
            orderModel.cartList = new ArrayList<>();
        }
        for (ProductsDataBean item : orderModel.cartList) {
            productIds.add(item.id);
        }
        CartDBStateContext.getInstance().getCartState().clearPurchasedProductInSeller(productIds);

        CustomerConfirmedOrderModel model = result.getCustomerConfirmedOrderModel();
        if (model == null) {
            return;
        }

        // A non-zero continuepay opens the payment screen directly with balance details, using an
        // intent built from a class name; otherwise the view's own startPay flow gets a smaller
        // info object without the balance fields.
        if (model.continuepay != 0) {
            // 订单已提交，继续支付
            ConfirmPayInfoModel orderInfo = new ConfirmPayInfoModel();
            orderInfo.orderid = model.orderid;
            // The amount is the stored quote's total, which is kept in cents and formatted by
            // UiUtil.centToYuanString.
            orderInfo.payprice = UiUtil.centToYuanString(
                    confirmView.getContext(), confirmModel.totalpayment);
            orderInfo.desc = confirmModel.desc;
            orderInfo.totalbalance = confirmModel.totalbalance;
            orderInfo.balancepay = confirmModel.balancepay;
            orderInfo.isPickSelf = pickSelf;

            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setClassName(confirmView.getContext(), "cn.dalvotix.hyd.pay.PayActivity");
            intent.putExtra("order_info", orderInfo);
            confirmView.getContext().startActivity(intent);

            // Loading is ended here because this branch leaves for another activity, not the
            // view's pay flow.
            confirmView.finishLoading();
        } else {
            ConfirmPayInfoModel orderInfo = new ConfirmPayInfoModel();
            orderInfo.orderid = model.orderid;
            orderInfo.payprice = UiUtil.centToYuanString(confirmView.getContext(),
                    confirmModel.totalpayment);
            orderInfo.desc = confirmModel.desc;
            orderInfo.isPickSelf = pickSelf;

            confirmView.startPay(orderInfo);
        }
    }

    @Override
    public void requestBuyGoods(OrderConfirmView confirmView, OrderConfirmAdapter orderConfirmAdapter) {
        BuyGoodsRequestEvent event = new BuyGoodsRequestEvent();
        CustomerBuyGoodsModel customerBuyGoodsModel = new CustomerBuyGoodsModel();
        // Presale carts are tagged by type; other orders leave the type unset.
        if (orderModel.isPresale) {
            customerBuyGoodsModel.type = "presale";
        }
        customerBuyGoodsModel.pickself = pickSelf ? 1 : 0;
        customerBuyGoodsModel.recvinfo = orderModel.deliverAddress;
        // Integer.parseInt throws NumberFormatException for null as well as non-numeric text, so a
        // seller id such as "12" is sent as 12, while null or "abc" falls back to the HYD merchant
        // value.
        try {
            customerBuyGoodsModel.sellerid = Integer.parseInt(orderModel.sellerId);
        } catch (NumberFormatException e) {
            customerBuyGoodsModel.sellerid = MerType.HYD.value();
        }
        customerBuyGoodsModel.storeid = orderModel.storeId;
        customerBuyGoodsModel.products = products;
        customerBuyGoodsModel.uid = AuthManager.getInstance().getAccessToken().uid;
        // These defaults apply when no adapter exists yet: the server picks coupons, free delivery
        // and balance pay are on, and points are off. They match the initial check states that
        // buildOrderItems gives the option rows.
        customerBuyGoodsModel.autocoupon = 1;
        customerBuyGoodsModel.freedeliveryoption = 1;
        customerBuyGoodsModel.pointpayoption = 0;
        customerBuyGoodsModel.balancepayoption = 1;

        // Once rows exist, the user's choices replace the defaults: coupons come from the
        // activity, so the view's context must be an OrderConfirmActivity, and server
        // auto-selection is turned off.
        if (orderConfirmAdapter != null) {
            customerBuyGoodsModel.selectedcoupons = ((OrderConfirmActivity) confirmView.getContext()).getSelectedCouponCodes();
            customerBuyGoodsModel.autocoupon = 0;

            // 免运费
            ArrayList findItems = orderConfirmAdapter.findItems(ItemType.ITEM_VIEW_TYPE_USE_POST_FREE);
            // Each option is read from the first row of its type; when that row is absent the
            // option is sent as 0, so a hidden row always means off.
            if (findItems != null && !findItems.isEmpty()) {
                FreeDeliveryItem freeDeliveryItem = (FreeDeliveryItem) findItems.get(0);
                customerBuyGoodsModel.freedeliveryoption = freeDeliveryItem.checked ? 1 : 0;
            } else {
                customerBuyGoodsModel.freedeliveryoption = 0;
            }

            // 积分支付
            findItems = orderConfirmAdapter.findItems(ItemType.ITEM_VIEW_TYPE_USE_CREDIT);
            if (findItems != null && !findItems.isEmpty()) {
                PointPayItem pointPayItem = (PointPayItem) findItems.get(0);
                customerBuyGoodsModel.pointpayoption = pointPayItem.checked ? 1 : 0;
            } else {
                customerBuyGoodsModel.pointpayoption = 0;
            }

            // 余额支付
            findItems = orderConfirmAdapter.findItems(ItemType.ITEM_VIEW_TYPE_USE_BALANCE);
            if (findItems != null && !findItems.isEmpty()) {
                BalancePayItem balancePayItem = (BalancePayItem) findItems.get(0);
                customerBuyGoodsModel.balancepayoption = balancePayItem.checked ? 1 : 0;
            } else {
                customerBuyGoodsModel.balancepayoption = 0;
            }
        }

        // 先把下订单过程中的编辑状态设为false
        confirmView.setSubmitEnabled(false);

        event.setCustomerBuyGoodsModel(customerBuyGoodsModel);
        EventBusHelper.INSTANCE.post(event);
    }

    @Override
    public void submitOrder(OrderConfirmView confirmView, OrderConfirmAdapter orderConfirmAdapter, String passWord, String smscode) {
        Context context = confirmView.getContext();

        CustomerConfirmOrderEvent event = new CustomerConfirmOrderEvent();
        CustomerConfirmOrderModel model = new CustomerConfirmOrderModel();
        // The password type is set only when a password is given; the SMS code is likewise sent
        // only when non-empty.
        if (!TextUtils.isEmpty(passWord)) {
            // 需要输入密码确定订单
            model.paypassword = passWord;
            model.paypasswordtype = 1;
        }
        if (!TextUtils.isEmpty(smscode)) {
            model.smscode = smscode;
        }
        if (orderModel.isPresale) {
            model.type = "presale";
        }

        // A missing token leaves uid unset here, where requestBuyGoods reads it without a check.
        model.device_info = DeviceInfoUtil.getDeviceInfo(BaseApplication.getInstance());
        AuthInfo accessToken = AuthManager.getInstance().getAccessToken();
        if (accessToken != null) {
            model.uid = accessToken.uid;
        }
        model.storeid = orderModel.storeId;
        // Same seller-id fallback as requestBuyGoods, so both requests name the same seller.
        try {
            model.sellerid = Integer.parseInt(orderModel.sellerId);
        } catch (NumberFormatException e) {
            model.sellerid = MerType.HYD.value();
        }
        model.pickself = pickSelf ? 1 : 0;
        if (!pickSelf) {
            // recvinfo is the order model's own address object, not a copy, so the fields written
            // below also change orderModel.deliverAddress.
            model.recvinfo = orderModel.deliverAddress;
            // An address with no id has not been saved yet, so its detail, name and phone must
            // come from the edit row of view type 1; a saved address is sent as is.
            if (model.recvinfo != null && (model.recvinfo.id == null || model.recvinfo.id.isEmpty())) {
                // 地址编辑项
                ArrayList findItems = orderConfirmAdapter.findItems(1);
                if (findItems != null && !findItems.isEmpty()) {
                    AddressEditItem addressEditItem = (AddressEditItem) findItems.get(0);
                    // Checks run in order: detail, then name, then phone presence, then phone
                    // format. The first failure shows a toast and returns before anything is
                    // posted, so loading and submit state stay unchanged.
                    if (addressEditItem.address.detail == null || addressEditItem.address.detail.isEmpty()) {
                        UiUtil.showToast(R.string.input_address_hint);
                        return;
                    } else {
                        model.recvinfo.address.detail = addressEditItem.address.detail;
                    }
                    if (addressEditItem.name == null || addressEditItem.name.isEmpty()) {
                        UiUtil.showToast(R.string.input_receive_name_hint);
                        return;
                    } else {
                        model.recvinfo.name = addressEditItem.name;
                    }
                    if (addressEditItem.phone == null || addressEditItem.phone.isEmpty()) {
                        UiUtil.showToast(R.string.input_phone_hint);
                        return;
                    } else {
                        // The phone text is checked with EmailValidator.isValid, and any value it
                        // rejects stops the submission.
                        if (!EmailValidator.isValid(addressEditItem.phone)) {
                            UiUtil.showToast(R.string.input_phone_illegal);
                            return;
                        }
                        model.recvinfo.phone = addressEditItem.phone;
                    }
                    // Alias and default flag are copied without checks, so they may be empty.
                    model.recvinfo.alias = addressEditItem.alias;
                    model.recvinfo.isdefault = addressEditItem.isDefault;
                }
            }
        } else {
            // Pickup orders send a fresh address that carries only the contact name and phone from
            // the pickup row of view type 5.
            model.recvinfo = new DeliverAddressModel();

            // 自提项
            ArrayList findItems = orderConfirmAdapter.findItems(5);
            if (findItems != null && !findItems.isEmpty()) {
                PickSelfItem pickSelfItem = (PickSelfItem) findItems.get(0);
                if (pickSelfItem.name == null || pickSelfItem.name.isEmpty()) {
                    UiUtil.showToast(R.string.input_receive_name_hint);
                    return;
                }else {
                    // A name of only spaces, such as "  ", passes the emptiness check above but
                    // fails here after trimming; the stored name keeps its original spacing.
                    if (TextUtils.isEmpty(pickSelfItem.name.trim())){
                        UiUtil.showToast(R.string.input_receive_name_hint);
                        return;
                    }
                    model.recvinfo.name = pickSelfItem.name;
                }
                if (pickSelfItem.phone == null || pickSelfItem.phone.isEmpty()) {
                    UiUtil.showToast(R.string.input_phone_hint);
                    return;
                } else {
                    if (!EmailValidator.isValid(pickSelfItem.phone)) {
                        UiUtil.showToast(R.string.input_phone_illegal);
                        return;
                    }
                    model.recvinfo.phone = pickSelfItem.phone;
                }
            }
        }

        ArrayList findItems;

        // 配送时间选择项
        findItems = orderConfirmAdapter.findItems(ItemType.ITEM_VIEW_TYPE_TIME_CHOOSER);
        if (findItems != null && !findItems.isEmpty()) {
            for (Object item : findItems) {
                if (item instanceof TimeChooserBean) {
                    TimeChooserBean timeChooserBean = (TimeChooserBean) item;
                    ProductPattern pattern = timeChooserBean.getPattern();

                    String msg = null;
                    if (pattern == ProductPattern.STAFF_BUY) {
                        msg = confirmView.getContext().getString(R.string.cart_staff_by_tip);
                    } else if (pattern == ProductPattern.TODAY) {
                        msg = confirmView.getContext().getString(R.string.order_deliver_today);
                    } else {
                        msg = confirmView.getContext().getString(R.string.order_deliver_nextday);
                    }
                    // The section label (staff buy, today or next day) is placed into the hint
                    // format string, so the toast tells which chooser is incomplete.
                    msg = confirmView.getContext().getString(R.string.input_deliver_time_hint1, msg);
                    DeliverTimeModel timeSlot = new DeliverTimeModel();
                    List<DeliverTimeModel> deliverTimeList = timeChooserBean.getDeliverTimeList();
                    int dateIndex = timeChooserBean.getSelectedDateIndex();
                    // For a list of 3 dates, indices 0 to 2 pass, while -1 or 3 go to the else
                    // branch and abort.
                    if (deliverTimeList != null && dateIndex >= 0
                            && dateIndex <= deliverTimeList.size() - 1) {
                        int i = 0;
                        Iterator<DeliverTimeModel> iterator = deliverTimeList.iterator();
                        // The list is walked with an iterator and a counter, so any List works;
                        // only the entry whose counter equals dateIndex is copied.
                        while (iterator.hasNext()) {
                            DeliverTimeModel deliverTimeModel = iterator.next();
                            if (i == dateIndex) {
                                timeSlot.date = deliverTimeModel.date;
                                // The slot list is shallow-cloned so that trimming it below does
                                // not change the chooser's own list on screen.
                                timeSlot.timeslots = deliverTimeModel.timeslots == null
                                        ? null : (ArrayList) deliverTimeModel.timeslots.clone();

                                int timeIndex = timeChooserBean.getSelectedTimeIndex();
                                if (timeSlot.timeslots == null
                                        || timeIndex < 0
                                        || timeIndex > timeSlot.timeslots.size() - 1) {
                                    UiUtil.showToast(msg);

                                    return;
                                } else if (timeSlot.timeslots != null) {
                                    // 只保留选中的时间段
                                    int j = 0;
                                    Iterator timeSlotIterator = timeSlot.timeslots.iterator();
                                    while (timeSlotIterator.hasNext()) {
                                        timeSlotIterator.next();
                                        if (j != timeIndex) {
                                            timeSlotIterator.remove();
                                        }
                                        j++;
                                    }
                                }
                            }
                            i++;
                        }

                        // The trimmed slot goes into the field for the chooser's pattern; any
                        // pattern other than staff buy or today is sent as the next-day time.
                        if (timeChooserBean.getPattern() == ProductPattern.STAFF_BUY) {
                            model.cexpecttime = timeSlot;
                        } else if (timeChooserBean.getPattern() == ProductPattern.TODAY) {
                            model.texpecttime = timeSlot;
                        } else {
                            model.nexpecttime = timeSlot;
                        }
                    } else {
                        UiUtil.showToast(msg);

                        return;
                    }
                }
            }
        }

        // The total comes from the latest stored quote, so a buy-goods response must have arrived
        // before submitting.
        model.products = products;
        model.totalpayment = confirmModel.totalpayment;

        if (orderConfirmAdapter != null) {
            // Coupons and the three pay options are collected the same way as in requestBuyGoods,
            // so the confirm request matches the last quote request.
            model.selectedcoupons = ((OrderConfirmActivity) confirmView.getContext()).getSelectedCouponCodes();

            // 免运费
            findItems = orderConfirmAdapter.findItems(ItemType.ITEM_VIEW_TYPE_USE_POST_FREE);
            if (findItems != null && !findItems.isEmpty()) {
                FreeDeliveryItem freeDeliveryItem = (FreeDeliveryItem) findItems.get(0);
                model.freedeliveryoption = freeDeliveryItem.checked ? 1 : 0;
            } else {
                model.freedeliveryoption = 0;
            }

            // 积分支付
            findItems = orderConfirmAdapter.findItems(ItemType.ITEM_VIEW_TYPE_USE_CREDIT);
            if (findItems != null && !findItems.isEmpty()) {
                PointPayItem pointPayItem = (PointPayItem) findItems.get(0);
                model.pointpayoption = pointPayItem.checked ? 1 : 0;
            } else {
                model.pointpayoption = 0;
            }

            // 余额支付
            findItems = orderConfirmAdapter.findItems(ItemType.ITEM_VIEW_TYPE_USE_BALANCE);
            if (findItems != null && !findItems.isEmpty()) {
                BalancePayItem balancePayItem = (BalancePayItem) findItems.get(0);
                model.balancepayoption = balancePayItem.checked ? 1 : 0;
            } else {
                model.balancepayoption = 0;
            }

            // 备注
            findItems = orderConfirmAdapter.findItems(ItemType.ITEM_VIEW_TYPE_COMMENT_EDITOR);
            if (findItems != null && !findItems.isEmpty()) {
                CommentEditorBean commentEditorBean = (CommentEditorBean) findItems.get(0);
                // A comment is sent only when non-empty; otherwise the field stays unset.
                if (commentEditorBean != null
                        && commentEditorBean.comment != null
                        && !commentEditorBean.comment.isEmpty()) {
                    model.comment = commentEditorBean.comment;
                }
            }

            // 发票
            findItems = orderConfirmAdapter.findItems(ItemType.ITEM_VIEW_TYPE_INVOICE);
            if (findItems != null && !findItems.isEmpty()) {
                InvoiceItem invoiceItem = (InvoiceItem) findItems.get(0);
                // The invoice is sent only when a content name was chosen; reftype is written onto
                // the row's own invoice object, which the row shares.
                if (invoiceItem != null && invoiceItem.invoice != null && !TextUtils.isEmpty(invoiceItem.invoice.invoicecontentname)) {
                    model.invoicereq = invoiceItem.invoice;
                    model.invoicereq.reftype = 3;
                }
            }
        }

        // Loading is shown and submit disabled only after every check has passed, just before the
        // event is posted.
        confirmView.setLoading(true);
        confirmView.setSubmitEnabled(false);

        event.setCustomerConfirmOrderModel(model);
        EventBusHelper.INSTANCE.post(event);
    }

    /**
     * Rebuilds the whole list in a fixed order: address or pickup row, product sections, divider,
     * coupon, free delivery, balance and points rows, divider, invoice, comment editor, then
     * divider and price detail. The footer total, balance text and submit label are set at the
     * end.
     */
    public void buildOrderItems(OrderConfirmView confirmView,
                                List<OrderBaseBean> items, OrderData data) {
        if (data == null) {
            return;
        }
        if (items != null) {
            items.clear();
        }
        CustomerBuyGoodsConfirmModel model = data.customerBuyGoodsConfirmModel;

        if (pickSelf) {
            PickSelfItem pickSelfItem = new PickSelfItem();
            // Shop details come from the quote, and the contact fields are prefilled only with
            // non-empty values the server returned.
            if (model.pickself != null) {
                pickSelfItem.shopName = model.pickself.shopname;
                pickSelfItem.shopAddress = model.pickself.shopaddr;
            }

            if (model.recvinfo != null) {
                if (model.recvinfo.name != null && !model.recvinfo.name.isEmpty()) {
                    pickSelfItem.name = model.recvinfo.name;
                }
                if (model.recvinfo.phone != null && !model.recvinfo.phone.isEmpty()) {
                    pickSelfItem.phone = model.recvinfo.phone;
                }
            }

            items.add(pickSelfItem);
        } else {
            // A returned address with an id is a saved address and is shown read-only; without an
            // id the user must fill in an edit row.
            if (model.recvinfo != null
                    && model.recvinfo.id != null && !model.recvinfo.id.isEmpty()) {
                DeliverAddressItem addressItem = new DeliverAddressItem();
                addressItem.id = model.recvinfo.id;
                addressItem.name = model.recvinfo.name;
                addressItem.alias = model.recvinfo.alias;
                addressItem.address = model.recvinfo.address;
                addressItem.phone = model.recvinfo.phone;

                items.add(addressItem);
            } else {
                // For a searched address the server's name and phone are copied onto the local
                // address, which then becomes the quote's recvinfo, so the edit row and a later
                // submit see the same object.
                if (orderModel.deliverAddress.isSearch && model.recvinfo != null) {
                    orderModel.deliverAddress.name = model.recvinfo.name;
                    orderModel.deliverAddress.phone = model.recvinfo.phone;
                    model.recvinfo = orderModel.deliverAddress;

                    AddressEditItem addressEditItem = new AddressEditItem();
                    addressEditItem.address = model.recvinfo.address;
                    addressEditItem.name = model.recvinfo.name;
                    addressEditItem.phone = model.recvinfo.phone;
                    items.add(addressEditItem);

                    // toggleSoftInput flips keyboard visibility when the edit row appears, so the
                    // user can type the missing details.
                    InputMethodManager imm = (InputMethodManager) confirmView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                } else {
                    // Without a searched address only the address text is prefilled, leaving name
                    // and phone for the user.
                    model.recvinfo = orderModel.deliverAddress;

                    AddressEditItem addressEditItem = new AddressEditItem();
                    addressEditItem.address = model.recvinfo.address;
                    items.add(addressEditItem);

                    InputMethodManager imm = (InputMethodManager) confirmView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        }

        // 动态添加商品列表
        addProductSection(items, model, ProductPattern.TODAY);
        // Called for all three patterns, but only the TODAY call reads a product list, so the
        // other two add nothing.
        addProductSection(items, model, ProductPattern.TOMORROW);
        addProductSection(items, model, ProductPattern.STAFF_BUY);

        // 位标记：8 优惠券，4 免运费，2 余额，1 积分
        int filter = 2;
        // At most one bit is set, so at most one option row is marked filtered. With no free
        // delivery, balance or points, filter is 0 and no divider is added. Any points give 1; a
        // positive balance with no points keeps 2; only free delivery gives 4. Example: points 0,
        // balance 500, free 0 leaves 2, so the balance row is filtered.
        if (model.freedeliverycount <= 0 && model.availablebalance <= 0
                && model.availablepoints <= 0) {
            filter = 0;
        } else {
            items.add(new DividerItem());

            if (model.availablepoints > 0) {
                filter = 1;
            } else if (model.availablebalance <= 0) {
                if (model.freedeliverycount > 0) {
                    filter = 4;
                } else {
                    filter = 8;
                }
            }
        }

        // The coupon row appears when either coupon list has entries, but its count includes only
        // the usable ones: 2 usable and 3 unusable coupons show 2.
        if ((model.availablecoupons != null && model.availablecoupons.length > 0)
                || (model.unavailablecoupons != null && model.unavailablecoupons.length > 0)) {
            CouponItem couponItem = new CouponItem();
            couponItem.message = model.selectedcouponsmsg;
            couponItem.count = 0;
            couponItem.filtered = (filter & 8) > 0;
            if (model.availablecoupons != null) {
                couponItem.count = couponItem.count + model.availablecoupons.length;
            }
            if (confirmView.getContext() instanceof OrderConfirmActivity) {
                CouponMineBean couponMineBean = new CouponMineBean();
                couponMineBean.available = model.availablecoupons;
                // Only the first selected code is matched, and the matching coupon object in the
                // quote is marked selected so the activity's picker shows it as chosen.
                if (model.selectedcoupons != null && model.selectedcoupons.length > 0
                        && couponMineBean.available != null && couponMineBean.available.length > 0) {
                    for (int i = 0; i < couponMineBean.available.length; i++) {
                        CouponMineDataBean dataBean = couponMineBean.available[i];
                        if (model.selectedcoupons[0].equals(dataBean.code)) {
                            dataBean.selected = 1;
                            break;
                        }
                    }
                }
                couponMineBean.unavailable = model.unavailablecoupons;
                // The picker's count covers both lists, unlike the row's count: 2 usable and 3
                // unusable give 5.
                couponMineBean.count = 0;
                if (model.availablecoupons != null) {
                    couponMineBean.count = couponMineBean.count + model.availablecoupons.length;
                }
                if (model.unavailablecoupons != null) {
                    couponMineBean.count = couponMineBean.count + model.unavailablecoupons.length;
                }
                couponMineBean.maxcouponsnum = model.maxcouponsnum;
                couponMineBean.availablecouponshint = model.availablecouponshint;
                couponMineBean.availablecouponscombinetoast = model.availablecouponscombinetoast;
                couponMineBean.availablecouponsswitchtoast = model.availablecouponsswitchtoast;
                ((OrderConfirmActivity) confirmView.getContext()).setCouponInfo(couponMineBean);
            }
            items.add(couponItem);
        }

        if (model.freedeliverycount > 0) {
            FreeDeliveryItem freeDeliveryItem = new FreeDeliveryItem();
            freeDeliveryItem.count = model.freedeliverycount;
            freeDeliveryItem.message = model.freedeliverymsg;
            // Free delivery starts checked, balance starts checked only when the server allows
            // balance pay, and points start unchecked; requestBuyGoods reads these states back on
            // the next quote.
            freeDeliveryItem.checked = true;
            freeDeliveryItem.filtered = (filter & 4) > 0;
            items.add(freeDeliveryItem);
        }
        if (model.availablebalance > 0) {
            BalancePayItem balancePayItem = new BalancePayItem();
            balancePayItem.balance = model.availablebalance;
            balancePayItem.enabled = model.balancepay == 1;
            balancePayItem.checked = balancePayItem.enabled;
            balancePayItem.message = model.balancepaymsg;
            balancePayItem.messageUrl = model.balancepaymsgurl;
            balancePayItem.filtered = (filter & 2) > 0;
            items.add(balancePayItem);
        }
        if (model.availablepoints > 0) {
            PointPayItem pointPayItem = new PointPayItem();
            pointPayItem.points = model.availablepoints;
            pointPayItem.amount = model.availablepointsamount;
            pointPayItem.message = model.availablepointsmsg;
            pointPayItem.checked = false;
            pointPayItem.filtered = (filter & 1) > 0;
            items.add(pointPayItem);
        }
        items.add(new DividerItem());

        // 电子发票
        if (model.invoicenotersp != null && model.invoicenotersp.showflag == 1) {
            InvoiceItem invoiceItem = new InvoiceItem();
            invoiceItem.invoice = model.invoicenotersp;
            // The invoice row uses mode 1 for a zero total and mode 4 otherwise; refreshOrderItems
            // applies the same rule again.
            if (model.totalpayment == 0) {
                //免支付
                invoiceItem.mode = 1;
            } else {
                invoiceItem.mode = 4;
            }

            items.add(invoiceItem);
        }

        // 添加商品备注
        CommentEditorBean commentEditorBean = new CommentEditorBean();
        items.add(commentEditorBean);

        // 添加费用详情
        if (model.pricedetail != null) {
            items.add(new DividerItem());
            items.add(new PriceDetailItem(model.pricedetail));
        }
        confirmView.setTotalPrice(UiUtil.centToYuanString(confirmView.getContext(), model.totalpayment));
        // On the first build the balance text is shown whenever any balance exists, regardless of
        // whether the balance row is checked.
        confirmView.setBalanceInfo(model.availablebalance > 0,
                UiUtil.centToYuanNoUnitString(confirmView.getContext(), model.availablebalance)
                        + confirmView.getContext().getString(R.string.yuan_string));

        // A total of zero or less switches the button to the confirm wording, since nothing is
        // left to pay.
        if (model.totalpayment <= 0) {
            confirmView.setSubmitText(confirmView.getContext().getString(R.string.order_submit_confirm));
        } else {
            confirmView.setSubmitText(confirmView.getContext().getString(R.string.order_submit));
        }
    }

    /**
     * Patches the existing rows from a new quote instead of rebuilding them, so typed comments,
     * address fields and check states survive. Only the coupon, balance, invoice and price-detail
     * rows and the footer are touched.
     */
    public void refreshOrderItems(OrderConfirmView confirmView, List<OrderBaseBean> items, OrderConfirmAdapter adapter, OrderData data) {

        if (items == null ||
                adapter == null || data == null ||
                data.customerBuyGoodsConfirmModel == null)
            return;

        CustomerBuyGoodsConfirmModel model = data.customerBuyGoodsConfirmModel;
        // 优惠券
        ArrayList findItems = adapter.findItems(ItemType.ITEM_VIEW_TYPE_USE_COUPON);
        if (findItems != null && !findItems.isEmpty()) {
            CouponItem couponItem = (CouponItem) findItems.get(0);
            couponItem.message = model.selectedcouponsmsg;
            // Selection is marked on the new quote's coupon objects, not on the row; the row
            // itself only gets the new message.
            if (model.selectedcoupons != null && model.selectedcoupons.length > 0
                    && model.availablecoupons != null && model.availablecoupons.length > 0) {
                for (int i = 0; i < model.availablecoupons.length; i++) {
                    CouponMineDataBean dataBean = model.availablecoupons[i];
                    if (model.selectedcoupons[0].equals(dataBean.code)) {
                        dataBean.selected = 1;
                        break;
                    }
                }
            }
        }

        // 余额支付
        findItems = adapter.findItems(ItemType.ITEM_VIEW_TYPE_USE_BALANCE);
        if (findItems != null && !findItems.isEmpty()) {
            // When the balance drops to zero the balance row is removed and a new quote is
            // requested, so the server recalculates without balance pay.
            if (model.availablebalance <= 0) {
                Iterator<OrderBaseBean> iterator = items.iterator();
                while (iterator.hasNext()) {
                    OrderBaseBean item = iterator.next();
                    if (item.getItemType() == ItemType.ITEM_VIEW_TYPE_USE_BALANCE) {
                        iterator.remove();
                        requestBuyGoods(confirmView, adapter);
                    }
                }
            } else {
                // An existing row keeps the user's check unless the server now disallows balance
                // pay, in which case it is forced off.
                BalancePayItem balancePayItem = (BalancePayItem) findItems.get(0);
                balancePayItem.balance = model.availablebalance;
                balancePayItem.enabled = model.balancepay == 1;
                if (!balancePayItem.enabled) {
                    balancePayItem.checked = false;
                }
            }
        } else {
            if (model.availablebalance > 0) {
                BalancePayItem balancePayItem = new BalancePayItem();
                balancePayItem.balance = model.availablebalance;
                balancePayItem.enabled = model.balancepay == 1;
                balancePayItem.checked = balancePayItem.enabled;

                // index counts rows before the price detail, and the new row goes in at index - 1,
                // just ahead of the divider that precedes it. Example: comment at 5, divider at 6,
                // price at 7 gives index 7 and an insert at 6. With no price row, index equals the
                // list size and the row goes before the last row.
                int index = 0;
                Iterator<OrderBaseBean> iterator = items.iterator();
                while (iterator.hasNext()) {
                    OrderBaseBean item = iterator.next();
                    if (item.getItemType() == ItemType.ITEM_VIEW_TYPE_PRICE_DETAIL) {
                        break;
                    }
                    index++;
                }
                items.add(index - 1, balancePayItem);
                // A newly shown balance row starts checked when allowed, so the quote is requested
                // again to apply it.
                requestBuyGoods(confirmView, adapter);
            }
        }

        // 发票
        findItems = adapter.findItems(ItemType.ITEM_VIEW_TYPE_INVOICE);
        if (findItems != null && findItems.size() != 0) {
            InvoiceItem invoiceitem = (InvoiceItem) findItems.get(0);
            // An invoice waiting in the session replaces the row's invoice once and is then
            // removed, so it is not applied again on the next refresh.
            InvoiceModel invoiceModel = (InvoiceModel) YHSession.getSession().getAttribute(SessionKey.INVOICE_DATA);
            if (invoiceModel != null) {
                invoiceitem.invoice = invoiceModel;
                YHSession.getSession().removeAttribute(SessionKey.INVOICE_DATA);
            }
            if (model.totalpayment == 0) {
                //免支付
                invoiceitem.mode = 1;
            } else {
                invoiceitem.mode = 4;
            }
        }


        if (model.pricedetail != null) {
            // 费用详情
            findItems = adapter.findItems(ItemType.ITEM_VIEW_TYPE_PRICE_DETAIL);
            if (findItems != null && !findItems.isEmpty()) {
                PriceDetailItem priceDetailItem = (PriceDetailItem) findItems.get(0);
                priceDetailItem.setPriceDetail(model.pricedetail);
            }
        }

        confirmView.setTotalPrice(UiUtil.centToYuanString(confirmView.getContext(), model.totalpayment));
        // The rows are looked up again because the balance row may have just been removed or
        // inserted above.
        findItems = adapter.findItems(ItemType.ITEM_VIEW_TYPE_USE_BALANCE);
        boolean isBalancePayChoose = false;
        if (findItems != null && !findItems.isEmpty()) {
            BalancePayItem balancePayItem = (BalancePayItem) findItems.get(0);

            // Unlike the first build, the balance text is shown only while the row is checked and
            // a balance remains.
            if (balancePayItem.checked && model.availablebalance > 0) {
                isBalancePayChoose = true;
            }

        }
        confirmView.setBalanceInfo(isBalancePayChoose,
                UiUtil.centToYuanNoUnitString(confirmView.getContext(), model.availablebalance)
                        + confirmView.getContext().getString(R.string.yuan_string));

        if (model.totalpayment <= 0) {
            confirmView.setSubmitText(confirmView.getContext().getString(R.string.order_submit_confirm));
        } else {
            confirmView.setSubmitText(confirmView.getContext().getString(R.string.order_submit));
        }
    }

    @Override
    public View getProductView(Context context, List<OrderBaseBean> items, int position, ViewGroup parent, View convertView) {
        ProductViewHolder holder;
        // Same reuse rule as the address row: a recycled view is reused only when its tag is a
        // ProductViewHolder.
        if (convertView != null && convertView.getTag() instanceof ProductViewHolder) {
            holder = (ProductViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.order_product_item,
                    parent, false);
            holder = new ProductViewHolder(context, convertView, false);
            convertView.setTag(holder);
        }
        holder.bind((ProductItem) items.get(position));
        return convertView;
    }

    @Override
    public String getConfirmOrderApi() {
        return RestfulMap.API_CONFIRM_ORDER;
    }

    /**
     * Customer orders add no footer or placeholder rows.
     */
    @Override
    public View createFooterView(Context context, List<OrderBaseBean> items, int postion, ViewGroup parent, View convertView) {
        return null;
    }

    @Override
    public void reset() {
        // products is set to null rather than cleared; loadOrderData recreates it before the next
        // use.
        pickSelf = false;
        // CustomerOrderModel
        orderModel = null;
        // CustomerBuyGoodsConfirmModel
        confirmModel = null;
        // 其他
        products = null;
        focusPosition = -1;
        // The session flag is reset so a later screen does not act as if it is returning to this
        // confirm page.
        YHSession.getSession().putAttribute(SessionKey.IS_GO_BACK_TO_ORDER_CONFIRM, false);
    }

    @Override
    public View createPlaceholderView(Context context, List<OrderBaseBean> items, int postion, ViewGroup parent, View convertView) {
        return null;
    }

    @Override
    public View getTimeChooserView(Context context, List<OrderBaseBean> items, int position, ViewGroup parent, View convertView) {
        ViewHolderTimeChooser holder;
        // Time chooser rows follow the same tag-checked reuse, and the row must hold a
        // TimeChooserBean.
        if (convertView != null && convertView.getTag() instanceof ViewHolderTimeChooser) {
            holder = (ViewHolderTimeChooser) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.order_timechooser_item,
                    parent, false);
            holder = new ViewHolderTimeChooser(context, convertView, false);
            convertView.setTag(holder);
        }
        holder.bind((TimeChooserBean) items.get(position));
        return convertView;
    }

    @Override
    public View getCommentEditorView(Context context, List<OrderBaseBean> items, int position, ViewGroup parent, View convertView) {
        ViewHolderCommentEditor holder;
        if (convertView != null && convertView.getTag() instanceof ViewHolderCommentEditor) {
            holder = (ViewHolderCommentEditor) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.order_comment_editor_item,
                    parent, false);
            holder = new ViewHolderCommentEditor(context, convertView);
            // The comment field is looked up once when the view is created and kept on the holder
            // for reuse.
            holder.txtComment = (EditText) convertView.findViewById(R.id.edt_comment);
            convertView.setTag(holder);
        }
        // The listener is set on every bind, not only at creation, so a recycled holder always
        // writes focus changes into this delegate.
        holder.setOnItemFocusChangedListener(new ViewHolderCommentEditor.OnItemFocusChangedListener() {
            @Override
            public void onItemFocusChangedListener(int position) {
                focusPosition = position;
            }
        });
        // The stored focus position lets the holder put focus back on the editor after a rebind.
        holder.setData((CommentEditorBean) items.get(position), focusPosition);
        return convertView;
    }
}
