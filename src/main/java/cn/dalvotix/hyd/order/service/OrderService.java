/*
 * Turns order-related request events into HTTP calls and republishes each outcome as a typed event
 * on the shared event bus. Events arrive through afterOnEvent, and dispatchEvent picks a private
 * request method by event type. That method builds a Rest* request with a CommonResponseListener
 * whose onSuccess and onError callbacks parse the JSON with Gson and post a result or error event.
 * One eager instance is shared, and the Context it holds must be set through setContext before a
 * submit-order failure without a response body is handled. Buy and submit results also depend on
 * which delegate OrderConfirmManager holds when the response arrives, and buy responses have their
 * appointment windows expanded into bookable delivery slots.
 */
package cn.dalvotix.hyd.order.service;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import cn.dalvotix.hyd.R;
import cn.dalvotix.hyd.appframe.net.BaseDataModel;
import cn.dalvotix.hyd.appframe.net.event.BaseEvent;
import cn.dalvotix.hyd.appframe.net.http.OrderFreightDesResponseEvent;
import cn.dalvotix.hyd.appframe.net.http.YhO2OService;
import com.android.volley.VolleyError;
import cn.dalvotix.hyd.appframe.util.ToastUtil;
import cn.dalvotix.hyd.lib.style.UiUtil;
import cn.dalvotix.hyd.lib.style.tempmodel.BalancePayRequestEvent;
import cn.dalvotix.hyd.lib.style.tempmodel.BalancePayResponseEvent;
import cn.dalvotix.hyd.lib.style.tempmodel.OrderDetailRequestEvent;
import cn.dalvotix.hyd.lib.style.tempmodel.OrderDetailResponseEvent;
import cn.dalvotix.hyd.lib.style.tempmodel.PrepayInfoModel;
import cn.dalvotix.hyd.lib.style.tempmodel.PrepayRequestEvent;
import cn.dalvotix.hyd.lib.style.tempmodel.PrepayResponseEvent;
import cn.dalvotix.hyd.lib.style.tempmodel.PublishCommentEvent;
import cn.dalvotix.hyd.lib.style.tempmodel.PublishCommentResponseEvent;
import cn.dalvotix.hyd.lib.style.tempmodel.RestrictResponse;
import cn.dalvotix.hyd.lib.style.tempmodel.RestrictResponseEvent;
import cn.dalvotix.hyd.lib.style.tempmodel.ordermodel.BusinessBuyGoodsConfirmModel;
import cn.dalvotix.hyd.lib.style.tempmodel.ordermodel.CustomerBuyGoodsConfirmModel;
import cn.dalvotix.hyd.lib.style.tempmodel.ordermodel.CustomerConfirmedOrderModel;
import cn.dalvotix.hyd.lib.style.tempmodel.ordermodel.OrderDetailModel;
import cn.dalvotix.hyd.lib.style.tempmodel.ordermodel.event.BuyGoodsErrResponseEvent;
import cn.dalvotix.hyd.lib.style.tempmodel.ordermodel.event.BuyGoodsRequestEvent;
import cn.dalvotix.hyd.lib.style.tempmodel.ordermodel.event.BuyGoodsResponseEvent;
import cn.dalvotix.hyd.lib.style.tempmodel.ordermodel.time.AppointSlot;
import cn.dalvotix.hyd.lib.style.tempmodel.ordermodel.time.AppointTimeModel;
import cn.dalvotix.hyd.lib.style.tempmodel.ordermodel.time.DeliverSlot;
import cn.dalvotix.hyd.lib.style.tempmodel.ordermodel.time.DeliverTimeModel;
import cn.dalvotix.hyd.lib.style.tempmodel.pay.ConfirmPayRequestEvent;
import cn.dalvotix.hyd.lib.style.tempmodel.pay.ConfirmPayResponseEvent;
import cn.dalvotix.hyd.lib.utils.http.CommonResponseListener;
import cn.dalvotix.hyd.middleware.order.OrderFreightDesRequestEvent;
import cn.dalvotix.hyd.middleware.order.OrderListRequestEvent;
import cn.dalvotix.hyd.middleware.order.OrderConfirmResult;
import cn.dalvotix.hyd.middleware.order.OrderErrorEvent;
import cn.dalvotix.hyd.order.base.SecurityCodeBean;
import cn.dalvotix.hyd.order.confirm.OrderConfirmManager;
import cn.dalvotix.hyd.order.confirm.customer.CustomerOrderConfirmDelegate;
import cn.dalvotix.hyd.order.event.CustomerConfirmOrderEvent;
import cn.dalvotix.hyd.order.event.OrderFreightDesRequest;
import cn.dalvotix.hyd.order.event.OrderDetailErrorEvent;
import cn.dalvotix.hyd.order.event.OrderListErrorEvent;
import cn.dalvotix.hyd.order.event.OrderListResponseEvent;
import cn.dalvotix.hyd.order.event.OrderReturnRequestEvent;
import cn.dalvotix.hyd.order.event.OrderReturnResponseEvent;
import cn.dalvotix.hyd.order.event.OrderCancelRequestEvent;
import cn.dalvotix.hyd.order.event.OrderCancelResponseEvent;
import cn.dalvotix.hyd.order.event.OrderRefundRequestEvent;
import cn.dalvotix.hyd.order.event.OrderRefundResponseEvent;
import cn.dalvotix.hyd.order.event.OrderRecordRequestEvent;
import cn.dalvotix.hyd.order.event.RestBuyGoods;
import cn.dalvotix.hyd.order.http.RestBalancePay;
import cn.dalvotix.hyd.order.http.RestOrderList;
import cn.dalvotix.hyd.order.http.RestOrderReturn;
import cn.dalvotix.hyd.order.http.RestPrepay;
import cn.dalvotix.hyd.order.http.RestPublishComment;
import cn.dalvotix.hyd.order.http.RestPayStatus;
import cn.dalvotix.hyd.order.http.RestOrderCancel;
import cn.dalvotix.hyd.order.http.RestOrderDetail;
import cn.dalvotix.hyd.order.http.RestOrderRefund;
import cn.dalvotix.hyd.order.http.RestCustomerConfirmOrder;
import cn.dalvotix.hyd.order.list.OrderPageModel;

import cn.zenviro.android.sutils.bus.EventBusHelper;

import com.adhoc.adhocsdk.AdhocTracker;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;

/**
 * Holds no per-request state apart from the context field. Each request method creates a fresh
 * request, listener and Gson instance, so concurrent requests share only context and the
 * confirm-manager lookup.
 */
public class OrderService extends YhO2OService {

    /**
     * Read only in requestSubmitOrder's error path, to fetch the localized network-error text; it
     * stays null until setContext is called.
     */
    private Context context;

    private OrderService() {
    }

    /**
     * Created eagerly when the class loads, so getInstance never returns null and needs no
     * locking.
     */
    private static OrderService instance = new OrderService();

    public static OrderService getInstance() {
        return instance;
    }

    /**
     * Replaces the stored context for all later callbacks; the singleton keeps this reference
     * until the next call.
     */
    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Routes by runtime type through an instanceof chain where the first match wins. An event that
     * matches no branch is dropped and gets no response event. Each branch only hands off to a
     * request method, and results are posted later from that method's listener callbacks.
     */
    public void dispatchEvent(BaseEvent event) {
        if (event instanceof BuyGoodsRequestEvent) {// 买单
            requestBuyGoods((BuyGoodsRequestEvent) event);
        } else if (event instanceof CustomerConfirmOrderEvent) {// 提交订单
            requestSubmitOrder((CustomerConfirmOrderEvent) event);
        } else if (event instanceof ConfirmPayRequestEvent) {
            requestConfirmPay((ConfirmPayRequestEvent) event);
        } else if (event instanceof PrepayRequestEvent) {
            requestPrepay((PrepayRequestEvent) event);
        } else if (event instanceof BalancePayRequestEvent) {
            // 余额支付
            requestBalancePay((BalancePayRequestEvent) event);
        } else if (event instanceof OrderListRequestEvent) {
            // 订单列表
            requestOrderList((OrderListRequestEvent) event);
        } else if (event instanceof OrderDetailRequestEvent) {
            // 详情列表
            requestOrderDetail((OrderDetailRequestEvent) event);
        } else if (event instanceof OrderReturnRequestEvent) {
            requestOrderReturn((OrderReturnRequestEvent) event);
        } else if (event instanceof OrderCancelRequestEvent) {
            requestOrderCancel((OrderCancelRequestEvent) event);
        } else if (event instanceof PublishCommentEvent) {
            // 订单评论
            requestPublishComment((PublishCommentEvent) event);
        } else if (event instanceof OrderRefundRequestEvent) {
            requestOrderRefund((OrderRefundRequestEvent) event);
        } else if (event instanceof OrderFreightDesRequestEvent) {
            requestOrderFreight((OrderFreightDesRequestEvent) event);
        } else if (event instanceof OrderRecordRequestEvent) {
            requestOrderRecord((OrderRecordRequestEvent) event);
        }
    }

    @Override
    protected void afterOnEvent(BaseEvent event) {
        // Every event the base service passes on goes through the dispatcher, so supporting a new
        // request type needs only a new branch there.
        dispatchEvent(event);
    }

    private void requestBuyGoods(BuyGoodsRequestEvent event) {
        RestBuyGoods restBuyGoods = new RestBuyGoods(event, new CommonResponseListener(new CommonResponseListener.Listener() {
            @Override
            public void onError(@Nullable VolleyError error, BaseDataModel response) {
                // Only a failure with code 20082 and a non-null data field becomes a
                // RestrictResponseEvent. Its restrict member is deserialized from data, which must
                // be a JSON object, because getAsJsonObject throws for anything else. A 20082
                // response without data falls through to the generic error below.
                if (response != null && response.code == 20082) {
                    RestrictResponseEvent restrictResponseEvent = new RestrictResponseEvent();
                    if (response.data != null) {
                        Gson gson = new Gson();
                        RestrictResponse restricts = gson.fromJson(response.data.getAsJsonObject().get("restrict"), RestrictResponse.class);
                        restrictResponseEvent.restrictResponse = restricts;
                        EventBusHelper.INS.post(restrictResponseEvent);
                        return;
                    }
                }

                // Every other failure, including a missing response, posts an empty
                // BuyGoodsErrResponseEvent that carries no code or message.
                BuyGoodsErrResponseEvent buyGoodsErrResponseEvent = new BuyGoodsErrResponseEvent();
                EventBusHelper.INS.post(buyGoodsErrResponseEvent);
            }

            @Override
            public void onSuccess(@Nullable String response) {
                if (response != null) {
                    BuyGoodsResponseEvent responseEvent = new BuyGoodsResponseEvent();
                    OrderConfirmManager confirmManager = OrderConfirmManager.getInstance();
                    // The model shape depends on the delegate OrderConfirmManager holds when the
                    // response arrives, not when the request was sent. A customer delegate gets
                    // CustomerBuyGoodsConfirmModel with texpecttimes built from tappointments. Any
                    // other delegate, including null, gets the business model with expecttimes
                    // built from appointments.
                    if (confirmManager.getDelegate() instanceof CustomerOrderConfirmDelegate) {
                        CustomerBuyGoodsConfirmModel customerBuyGoodsConfirmModel = new Gson().fromJson(response, CustomerBuyGoodsConfirmModel.class);
                        customerBuyGoodsConfirmModel.texpecttimes = convertAppointTimes(customerBuyGoodsConfirmModel.tappointments);
                        responseEvent.setCustomerBuyGoodsConfirmModel(customerBuyGoodsConfirmModel);
                    } else {
                        BusinessBuyGoodsConfirmModel businessBuyGoodsConfirmModel = new Gson().fromJson(response, BusinessBuyGoodsConfirmModel.class);
                        businessBuyGoodsConfirmModel.expecttimes = convertAppointTimes(businessBuyGoodsConfirmModel.appointments);
                        responseEvent.setBusinessBuyGoodsConfrimModel(businessBuyGoodsConfirmModel);
                    }
                    // Posted only for a non-null body, so a null success body produces neither a
                    // result nor an error event.
                    EventBusHelper.INS.post(responseEvent);
                }
            }
        }));
        restBuyGoods.request();
    }

    private void requestSubmitOrder(CustomerConfirmOrderEvent event) {
        RestCustomerConfirmOrder restConfirmOrder = new RestCustomerConfirmOrder(event, new CommonResponseListener(new CommonResponseListener.Listener() {
            @Override
            public void onError(@Nullable VolleyError error, BaseDataModel response) {
                OrderErrorEvent errorEvent = new OrderErrorEvent();

                // With no server body, the message comes from the context's string resources, so
                // setContext must already have run. The message is both toasted here and carried
                // on the posted event.
                if (response == null) {
                    errorEvent.message = context.getString(R.string.network_unknow_error);
                    ToastUtil.Companion.getInstance().showToast(errorEvent.message);
                    EventBusHelper.INS.post(errorEvent);
                } else {
                    errorEvent.code = response.code;
                    errorEvent.message = response.message;
                    errorEvent.now = response.now;

                    // data is read as a SecurityCodeBean so the event carries verification-code
                    // state for the caller: code, hint, success flag, wrong and remaining attempt
                    // counts, and lock flag. If parsing fails, a fixed toast is shown, but the
                    // event is still posted with only code, message and now.
                    if (response.data != null && !TextUtils.isEmpty(response.data.toString())) {
                        try {
                            SecurityCodeBean bean = new Gson().fromJson(response.data, SecurityCodeBean.class);
                            if (bean != null) {
                                errorEvent.securitycode = bean.securitycode;
                                errorEvent.hint = bean.hint;
                                errorEvent.success = bean.success;
                                errorEvent.wrongcount = bean.wrongcount;
                                errorEvent.remainwrongcount = bean.remainwrongcount;
                                errorEvent.locked = bean.locked;
                            }
                        } catch (JsonSyntaxException e) {
                            UiUtil.showToast("JsonSyntaxException");
                        }

                    }
                    EventBusHelper.INS.post(errorEvent);
                }

            }

            @Override
            public void onSuccess(@Nullable String response) {
                if (response != null) {
                    OrderConfirmResult orderConfirmResult = new OrderConfirmResult();
                    OrderConfirmManager confirmManager = OrderConfirmManager.getInstance();
                    // OrderConfirmResult is posted for any delegate, but it carries a parsed model
                    // only when the delegate is the customer one. For other delegates the result
                    // is posted without a model.
                    if (confirmManager.getDelegate() instanceof CustomerOrderConfirmDelegate) {
                        CustomerConfirmedOrderModel customerConfirmedOrderModel = new Gson().fromJson(response, CustomerConfirmedOrderModel.class);
                        orderConfirmResult.setCustomerConfirmedOrderModel(customerConfirmedOrderModel);
                    }
                    EventBusHelper.INS.post(orderConfirmResult);
                    // Records one submitOrderDetail occurrence with the tracking SDK after the
                    // result is posted, and only for non-null bodies.
                    AdhocTracker.track("submitOrderDetail", 1);
                }
            }
        }));
        restConfirmOrder.request();
    }

    private void requestConfirmPay(ConfirmPayRequestEvent event) {
        RestPayStatus restPayStatus = new RestPayStatus(event, new CommonResponseListener(new CommonResponseListener.Listener() {
            @Override
            public void onError(@Nullable VolleyError error, BaseDataModel response) {
                ConfirmPayResponseEvent responseEvent = new ConfirmPayResponseEvent();
                responseEvent.success = false;
                // The message falls back to an empty string, never null, when there is no body or
                // the server message is empty.
                responseEvent.message = (response != null && !TextUtils.isEmpty(response.message)) ? response.message : "";
                EventBusHelper.INS.post(responseEvent);

            }

            @Override
            public void onSuccess(@Nullable String response) {
                // Success is reported without reading the body, so even a null body counts as a
                // successful confirmation.
                ConfirmPayResponseEvent responseEvent = new ConfirmPayResponseEvent();
                responseEvent.success = true;
                EventBusHelper.INS.post(responseEvent);
            }
        }));
        restPayStatus.request();
    }

    private void requestPrepay(final PrepayRequestEvent event) {
        RestPrepay prepay = new RestPrepay(event, new CommonResponseListener(new CommonResponseListener.Listener() {
            @Override
            public void onError(@Nullable VolleyError error, BaseDataModel response) {

            }

            @Override
            public void onSuccess(@Nullable String response) {
                if (response != null) {
                    // The whole body maps to PrepayInfoModel, and the event is posted only for a
                    // non-null body.
                    PrepayInfoModel prepayInfoModel = new Gson().fromJson(response, PrepayInfoModel.class);
                    PrepayResponseEvent responseEvent = new PrepayResponseEvent();
                    responseEvent.setPrepayInfoModel(prepayInfoModel);
                    EventBusHelper.INS.post(responseEvent);
                }

            }
        }));
        prepay.request();
    }

    private void requestBalancePay(BalancePayRequestEvent event) {
        RestBalancePay restBalancePay = new RestBalancePay(event, new CommonResponseListener(new CommonResponseListener.Listener() {
            @Override
            public void onError(@Nullable VolleyError error, BaseDataModel response) {
                // A failure without a body, or with code 500, posts no BalancePayResponseEvent.
                // Subscribers only hear about failures the server described with some other code.
                if (response == null) {
                    return;
                }
                if (response != null && response.code != 500) {
                    BalancePayResponseEvent responseEvent = new BalancePayResponseEvent();
                    responseEvent.isSuccess = false;
                    responseEvent.code = response.code;
                    responseEvent.message = response.message;
                    responseEvent.now = response.now;

                    // Only securitycode is taken from data here, unlike the submit-order path,
                    // which copies every verification field.
                    try {
                        SecurityCodeBean bean = new Gson().fromJson(response.data, SecurityCodeBean.class);
                        if (bean != null) {
                            responseEvent.securitycode = bean.securitycode;
                        }
                    } catch (JsonSyntaxException e) {
                        // Data that is not an object leaves securitycode unset.
                    }

                    EventBusHelper.INS.post(responseEvent);
                }
            }

            @Override
            public void onSuccess(@Nullable String response) {
                // A null success body posts nothing. Otherwise the event carries only isSuccess,
                // with no code or message.
                if (response != null) {
                    BalancePayResponseEvent responseEvent = new BalancePayResponseEvent();
                    responseEvent.isSuccess = true;
                    EventBusHelper.INS.post(responseEvent);

                }
            }
        }));
        restBalancePay.request();
    }

    private void requestOrderList(final OrderListRequestEvent event) {
        RestOrderList restOrderList = new RestOrderList(event, new CommonResponseListener(new CommonResponseListener.Listener() {
            @Override
            public void onError(@Nullable VolleyError error, BaseDataModel response) {
                OrderListErrorEvent errorEvent = new OrderListErrorEvent();
                // The request's type is echoed on both the error and the success event, so a
                // subscriber showing several lists can route the result. The error event carries
                // no code or message.
                errorEvent.type = event.getType();
                EventBusHelper.INS.post(errorEvent);
            }

            @Override
            public void onSuccess(@Nullable String response) {
                if (response != null) {
                    OrderPageModel pageModel = new Gson().fromJson(response, OrderPageModel.class);
                    OrderListResponseEvent listResponseEvent = new OrderListResponseEvent();
                    listResponseEvent.setOrderPageModel(pageModel);
                    listResponseEvent.setType(event.getType());
                    EventBusHelper.INS.post(listResponseEvent);
                }
            }
        }));
        restOrderList.request();
    }

    private void requestOrderDetail(final OrderDetailRequestEvent event) {
        RestOrderDetail restOrderDetail = new RestOrderDetail(event, new CommonResponseListener(new CommonResponseListener.Listener() {
            @Override
            public void onError(@Nullable VolleyError error, BaseDataModel response) {
                OrderDetailErrorEvent errorEvent = new OrderDetailErrorEvent();
                EventBusHelper.INS.post(errorEvent);
            }

            @Override
            public void onSuccess(@Nullable String response) {
                if (response != null) {
                    // Nothing is posted when the body is null or parses to null, so a caller
                    // waiting on its requestId gets neither a success nor an error event in that
                    // case.
                    OrderDetailModel detailModel = new Gson().fromJson(response, OrderDetailModel.class);
                    if (detailModel != null) {
                        OrderDetailResponseEvent responseEvent = new OrderDetailResponseEvent();
                        responseEvent.setOrderDetailModel(detailModel);
                        // requestId is copied from the request so a subscriber can match this
                        // detail to the request it sent.
                        responseEvent.setRequestId(event.getRequestId());
                        EventBusHelper.INS.post(responseEvent);
                    }
                }
            }
        }));
        restOrderDetail.request();
    }

    private void requestOrderReturn(OrderReturnRequestEvent event) {
        RestOrderReturn restOrderReturn = new RestOrderReturn(event, new CommonResponseListener(new CommonResponseListener.Listener() {
            @Override
            public void onError(@Nullable VolleyError error, BaseDataModel response) {

            }

            @Override
            public void onSuccess(@Nullable String response) {
                // Posted for any success callback without reading the body, so the event carries
                // no server data.
                OrderReturnResponseEvent responseEvent = new OrderReturnResponseEvent();
                EventBusHelper.INS.post(responseEvent);
            }
        }));
        restOrderReturn.request();
    }

    private void requestOrderCancel(final OrderCancelRequestEvent event) {
        RestOrderCancel restOrderCancel = new RestOrderCancel(event, new CommonResponseListener(new CommonResponseListener.Listener() {
            @Override
            public void onError(@Nullable VolleyError error, BaseDataModel response) {

            }

            @Override
            public void onSuccess(@Nullable String response) {
                // Like the return call, success posts an empty event regardless of the body.
                OrderCancelResponseEvent responseEvent = new OrderCancelResponseEvent();
                EventBusHelper.INS.post(responseEvent);
            }
        }));
        restOrderCancel.request();
    }

    private void requestPublishComment(PublishCommentEvent event) {
        RestPublishComment restPublishComment = new RestPublishComment(event, new CommonResponseListener(new CommonResponseListener.Listener() {
            @Override
            public void onError(@Nullable VolleyError error, BaseDataModel response) {
                // A failed publish posts an event with only isError set, so subscribers can tell
                // it apart from a server reply.
                PublishCommentResponseEvent responseEvent = new PublishCommentResponseEvent();
                responseEvent.isError = true;
                EventBusHelper.INS.post(responseEvent);

            }

            @Override
            public void onSuccess(@Nullable String response) {
                // The body maps directly onto the response event type, so its fields come straight
                // from the server JSON. A null body makes Gson return null, and then nothing is
                // posted.
                PublishCommentResponseEvent responseEvent = new Gson().fromJson(response, PublishCommentResponseEvent.class);
                if (responseEvent != null) {
                    EventBusHelper.INS.post(responseEvent);
                }
            }
        }));
        restPublishComment.request();
    }

    private void requestOrderRefund(final OrderRefundRequestEvent event) {
        RestOrderRefund restOrderRefund = new RestOrderRefund(event, new CommonResponseListener(new CommonResponseListener.Listener() {
            @Override
            public void onError(@Nullable VolleyError error, BaseDataModel response) {

            }

            @Override
            public void onSuccess(@Nullable String response) {
                // Success posts an empty refund event without reading the body.
                OrderRefundResponseEvent responseEvent = new OrderRefundResponseEvent();
                EventBusHelper.INS.post(responseEvent);
            }
        }));
        restOrderRefund.request();
    }

    private void requestOrderFreight(OrderFreightDesRequestEvent event) {
        CommonResponseListener listener = new CommonResponseListener(new CommonResponseListener.Listener() {
            @Override
            public void onError(@Nullable VolleyError error, BaseDataModel response) {

            }

            @Override
            public void onSuccess(@Nullable String response) {
                if (response != null) {
                    // The body is parsed into the nested response type and wrapped in its event
                    // through the constructor.
                    OrderFreightDesResponseEvent.OrderFreightDesResponse freightResponse = new Gson().fromJson(response, OrderFreightDesResponseEvent.OrderFreightDesResponse.class);
                    OrderFreightDesResponseEvent responseEvent = new OrderFreightDesResponseEvent(freightResponse);
                    EventBusHelper.INS.post(responseEvent);
                }
            }
        });
        // Unlike the other calls, this request is built from the event's URL suffix rather than
        // from the event itself, and the listener is created first.
        OrderFreightDesRequest request = new OrderFreightDesRequest(event.getUrlSuffix(), listener);
        request.request();
    }

    private void requestOrderRecord(OrderRecordRequestEvent event) {

    }

    /**
     * Expands appointment windows into per-date delivery slot lists. It returns null, not an empty
     * list, when the input is null or empty. Each date in each AppointTimeModel becomes one
     * DeliverTimeModel, holding an optional immediate slot per time range followed by
     * fixed-interval expected-time slots. The AppointSlot objects are rewritten in place by the
     * rounding below.
     */
    private ArrayList<DeliverTimeModel> convertAppointTimes(ArrayList<AppointTimeModel> appointTimes) {
        if (appointTimes == null || appointTimes.isEmpty()) {
            return null;
        }

        ArrayList<DeliverTimeModel> deliverTimeModels = new ArrayList<DeliverTimeModel>();

        if (appointTimes != null) {
            for (AppointTimeModel appointTimeModel : appointTimes) {
                if (appointTimeModel.dates != null) {
                    for (long date : appointTimeModel.dates) {
                        // A date's model is added to the result only when its times list is
                        // non-null. Input that has dates but no times can therefore yield an
                        // empty, non-null list.
                        DeliverTimeModel deliverTimeModel = new DeliverTimeModel();
                        deliverTimeModel.date = date;
                        deliverTimeModel.timeslots = new ArrayList<DeliverSlot>();
                        if (appointTimeModel.times != null) {
                            for (AppointSlot appointSlot : appointTimeModel.times) {
                                // 立即送达
                                if (appointSlot.isimmediatesupport == 1) {
                                    // A range flagged with 1 contributes an immediate entry ahead
                                    // of its own timed slots. Its description is set only when
                                    // non-empty; otherwise immediatedesc is left unset.
                                    DeliverSlot deliverSlot = new DeliverSlot();
                                    deliverSlot.slottype = "immediate";

                                    if (appointSlot.immediatedescription != null && !appointSlot.immediatedescription.isEmpty()) {
                                        deliverSlot.immediatedesc = appointSlot.immediatedescription;
                                    }

                                    deliverTimeModel.timeslots.add(deliverSlot);
                                }

                                // Round minutes to the nearest half hour
                                if (appointSlot.fromminute >= 40) {
                                    // Minutes of 40 and above roll to the next whole hour, minutes
                                    // under 10 drop to the hour, and 10 to 39 become half past.
                                    // For example, 9:45 becomes 10:00 and 11:20 becomes 11:30.
                                    // Because the slot is rewritten, later dates sharing it see
                                    // already-rounded values, which these bands map to themselves.
                                    appointSlot.fromhour = appointSlot.fromhour + 1;
                                    appointSlot.fromminute = 0;
                                } else if (appointSlot.fromminute < 10) {
                                    appointSlot.fromminute = 0;
                                } else {
                                    appointSlot.fromminute = 30;
                                }

                                // The end time uses the same bands, so an end of 23:45 becomes
                                // hour 24. That gives toTime 1440, which the formatting below
                                // prints as 24:00.
                                if (appointSlot.tominute >= 40) {
                                    appointSlot.tohour = appointSlot.tohour + 1;
                                    appointSlot.tominute = 0;
                                } else if (appointSlot.tominute < 10) {
                                    appointSlot.tominute = 0;
                                } else {
                                    appointSlot.tominute = 30;
                                }

                                // Both ends become minutes since midnight. Continuing the example
                                // with an interval of 60, 10:00 to 11:30 gives fromTime 600 and
                                // toTime 690.
                                int fromTime = appointSlot.fromhour * 60 + appointSlot.fromminute;
                                int toTime = appointSlot.tohour * 60 + appointSlot.tominute;
                                // Tracing 600 to 690: the first slot is 10:00 to 11:00, leaving
                                // fromTime at 660. The second starts at 11:00 and fromTime becomes
                                // 720, which passes 690, so its end is clamped to 11:30 and the
                                // loop ends. The last slot can be shorter than the interval but
                                // never ends after toTime.
                                while (fromTime < toTime) {
                                    DeliverSlot deliverSlot = new DeliverSlot();
                                    // %02d zero-pads hours and minutes, so 570 minutes formats as
                                    // 09:30.
                                    deliverSlot.from = String.format("%02d:%02d", fromTime / 60, fromTime % 60);
                                    fromTime += appointSlot.interval;
                                    if (fromTime > toTime) {
                                        deliverSlot.to = String.format("%02d:%02d", toTime / 60, toTime % 60);
                                    } else {
                                        deliverSlot.to = String.format("%02d:%02d", fromTime / 60, fromTime % 60);
                                    }
                                    deliverSlot.slottype = "expectTime";
                                    deliverTimeModel.timeslots.add(deliverSlot);
                                }
                            }
                            // Each date is added once, after slots from all of its time ranges
                            // have been appended in input order.
                            deliverTimeModels.add(deliverTimeModel);
                        }
                    }
                }
            }
        }

        // Dates appear in the order they were listed, grouped by their source AppointTimeModel; no
        // sorting is applied.
        return deliverTimeModels;
    }
}
