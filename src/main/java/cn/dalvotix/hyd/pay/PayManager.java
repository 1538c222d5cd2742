/*
 * Drives the payment of one order against the server and the pay apps, and reports every outcome
 * to a single PayCallback. Each request builds its request event, sends it through a Rest call and
 * parses the answer with Gson. The pay-app path runs the prepay, then the app on a worker thread,
 * then a status check posted back to the main thread. Balance payment goes straight to the server
 * and turns a refused answer into a BalancePayResponseEvent. mPayInfo is only handed back in
 * callbacks, and release() cuts off every later answer by nulling the callback.
 */
package cn.dalvotix.hyd.pay;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;

import cn.dalvotix.hyd.appframe.YhStoreApplication;
import cn.dalvotix.hyd.appframe.net.BaseDataModel;
import cn.dalvotix.hyd.appframe.net.http.WxService;
import cn.dalvotix.hyd.lib.style.tempmodel.BalancePayRequestEvent;
import cn.dalvotix.hyd.lib.style.tempmodel.BalancePayResponseEvent;
import cn.dalvotix.hyd.lib.style.tempmodel.OrderDetailRequestEvent;
import cn.dalvotix.hyd.lib.style.tempmodel.OrderIdModel;
import cn.dalvotix.hyd.lib.style.tempmodel.PayConfirmModel;
import cn.dalvotix.hyd.lib.style.tempmodel.PrepayInfoModel;
import cn.dalvotix.hyd.lib.style.tempmodel.PrepayModel;
import cn.dalvotix.hyd.lib.style.tempmodel.PrepayRequestEvent;
import cn.dalvotix.hyd.lib.style.tempmodel.ordermodel.OrderDetailModel;
import cn.dalvotix.hyd.lib.style.tempmodel.pay.ConfirmPayInfoModel;
import cn.dalvotix.hyd.lib.style.tempmodel.pay.ConfirmPayRequestEvent;
import cn.dalvotix.hyd.lib.utils.http.CommonResponseListener;
import cn.dalvotix.hyd.order.http.RestBalancePay;
import cn.dalvotix.hyd.order.http.RestOrderDetail;
import cn.dalvotix.hyd.order.http.RestPayStatus;
import cn.dalvotix.hyd.order.http.RestPrepay;

import com.alipay.sdk.app.PayTask;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.jdpaysdk.author.JDPayAuthor;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

/**
 * Pays one order: the order detail, the prepay of a pay app (WeChat, Alipay, JD) and its status
 * check, and the balance payment with its verifications. Results go to the PayCallback.
 */
public class PayManager {
    /**
     * Pay method codes compared with the method argument of pay. Any other value ends in
     * onPayResult(false) without starting an app.
     */
    private static final String WECHAT = "pay.weixin.app", ALIPAY = "pay.alipay.app", JD = "pay.jd.pay";

    /**
     * Null after release(). Every answer checks it before reporting, so network answers that
     * arrive after release are dropped.
     */
    private PayCallback mCallback;
    /**
     * Only passed back through onPaySuccess and onPayAborted. It stays null when setPayInfo was
     * never called.
     */
    private ConfirmPayInfoModel mPayInfo;
    /**
     * Brings the result of the blocking pay SDK calls back to the main thread before the status
     * request is made.
     */
    private final Handler mMain = new Handler(Looper.getMainLooper());

    public PayManager(PayCallback callback) {
        mCallback = callback;
    }

    public void setPayInfo(ConfirmPayInfoModel payInfo) {
        mPayInfo = payInfo;
    }

    /**
     * Same as setPayInfo.
     */
    public void setModel(ConfirmPayInfoModel payInfo) {
        setPayInfo(payInfo);
    }

    public void release() {
        mCallback = null;
    }

    /**
     * The WeChat API is built from this context. It is the host activity when the callback has
     * one, else the application instance.
     */
    private Context context() {
        Context c = mCallback != null ? mCallback.getHostActivity() : null;
        return c != null ? c : YhStoreApplication.getInstance();
    }

    /**
     * Shared error handling for the order detail, prepay and status requests: any failure is
     * reported as an unpaid result. The balance payment uses its own listener because its errors
     * carry verification data.
     */
    private abstract class Listener implements CommonResponseListener.Listener {
        @Override
        public void onError(@Nullable VolleyError error, BaseDataModel response) {
            if (mCallback != null) mCallback.onPayResult(false);
        }
    }

    /**
     * Loads the order detail by id. An answer that Gson parses to null is dropped, and a failure
     * only reports onPayResult(false).
     */
    public void requestOrderDetail(String orderId) {
        OrderIdModel model = new OrderIdModel();
        model.orderid = orderId;
        OrderDetailRequestEvent event = new OrderDetailRequestEvent();
        event.setOrderIdModel(model);
        new RestOrderDetail(event, new CommonResponseListener(new Listener() {
            @Override
            public void onSuccess(@Nullable String rawJSON) {
                OrderDetailModel detail = new Gson().fromJson(rawJSON, OrderDetailModel.class);
                if (mCallback != null && detail != null) mCallback.onOrderDetailLoaded(detail);
            }
        })).request();
    }

    /** Asks the server for the pay app's order, then hands it to that app. */
    public void pay(final String orderId, final String method) {
        PrepayModel model = new PrepayModel();
        model.orderId = orderId;
        model.payType = method;
        PrepayRequestEvent event = new PrepayRequestEvent();
        event.setPrepayModel(model);
        new RestPrepay(event, new CommonResponseListener(new Listener() {
            @Override
            public void onSuccess(@Nullable String rawJSON) {
                PrepayInfoModel info = new Gson().fromJson(rawJSON, PrepayInfoModel.class);
                // startPayApp uses mCallback without checking it, relying on this check made right
                // before.
                if (info != null && mCallback != null) startPayApp(method, info);
            }
        })).request();
    }

    /**
     * Routes by method. WeChat returns at once after sending its request. Alipay and JD run on a
     * new thread and end with checkPayStatus(info.payId) on the main thread, whatever the app
     * returned. Anything else is reported unpaid.
     */
    private void startPayApp(String method, final PrepayInfoModel info) {
        if (WECHAT.equals(method)) {
            PayReq req = new PayReq();
            req.appId = info.appid;
            req.partnerId = info.partnerid;
            req.prepayId = info.payId;
            req.nonceStr = info.noncestr;
            req.timeStamp = info.timestamp;
            req.packageValue = info.packageStr;
            req.sign = info.sign;
            IWXAPI api = WxService.getInstance(context()).getIWxApi();
            // WeChat answers later through its own activity; a request it did not take ends here
            if (api == null || !api.sendReq(req)) {
                mCallback.onPayResult(false);
                mCallback.onPayAborted(mPayInfo);
            }
            return;
        }
        // Read before the thread starts; it is null when the callback has no host activity.
        final android.app.Activity activity = mCallback.getHostActivity();
        final boolean ali = ALIPAY.equals(method);
        if (!ali && !JD.equals(method)) {
            mCallback.onPayResult(false);
            return;
        }
        // the pay apps block while the user pays: off the main thread, then the server says whether it is paid
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (ali) {
                    // The result of payV2 is not read; only the server's status answer decides
                    // success.
                    new PayTask(activity).payV2(info.payInfo, true);
                } else {
                    new JDPayAuthor().author(activity, info.orderId, info.merchant, info.appid, info.sign);
                }
                mMain.post(new Runnable() {
                    @Override
                    public void run() {
                        checkPayStatus(info.payId);
                    }
                });
            }
        }).start();
    }

    /**
     * Any successful answer to the status request counts as paid and reports
     * onPaySuccess(mPayInfo). A failure reports onPayResult(false) through Listener.
     */
    private void checkPayStatus(String payId) {
        PayConfirmModel model = new PayConfirmModel();
        model.payId = payId;
        ConfirmPayRequestEvent event = new ConfirmPayRequestEvent();
        event.setPayConfirmModel(model);
        new RestPayStatus(event, new CommonResponseListener(new Listener() {
            @Override
            public void onSuccess(@Nullable String rawJSON) {
                if (mCallback != null) mCallback.onPaySuccess(mPayInfo);
            }
        })).request();
    }

    /**
     * First attempt without verification: password type 0 and no password or SMS code. If the
     * server asks for one, the answer arrives through onBalancePayResponse, and the caller can
     * retry through confirmBalancePay with it.
     */
    public void payByBalance(String orderId) {
        confirmBalancePay(orderId, 0, null, null);
    }

    /** The balance payment; paypassword is RSA("securitycode:password"), smscode the verified SMS code. */
    public void confirmBalancePay(String orderId, int paypasswordtype, String paypassword, String smscode) {
        BalancePayRequestEvent event = new BalancePayRequestEvent();
        event.setOrderId(orderId);
        event.setPaypasswordtype(paypasswordtype);
        event.setPaypassword(paypassword);
        event.setSmscode(smscode);
        new RestBalancePay(event, new CommonResponseListener(new CommonResponseListener.Listener() {
            @Override
            public void onSuccess(@Nullable String rawJSON) {
                if (mCallback != null) mCallback.onPaySuccess(mPayInfo);
            }

            @Override
            public void onError(@Nullable VolleyError error, BaseDataModel response) {
                // Every failure first reports onPayResult(false). A null response or code 500
                // stops there, so onBalancePayResponse only sees answers the server returned with
                // another code.
                if (mCallback == null) return;
                mCallback.onPayResult(false);
                if (response == null || response.code == 500) return;
                BalancePayResponseEvent e = new BalancePayResponseEvent();
                // Each data field is optional: a missing one stays null (securitycode, hint) or 0
                // (locked, remainwrongcount). For example, data with securitycode and
                // remainwrongcount 2 gives hint null, locked 0 and remainwrongcount 2. Data that
                // is not a JSON object leaves all four at the event's defaults.
                if (response.data != null && response.data.isJsonObject()) {
                    JsonObject d = response.data.getAsJsonObject();
                    e.securitycode = d.has("securitycode") ? d.get("securitycode").getAsString() : null;
                    e.hint = d.has("hint") ? d.get("hint").getAsString() : null;
                    e.locked = d.has("locked") ? d.get("locked").getAsInt() : 0;
                    e.remainwrongcount = d.has("remainwrongcount") ? d.get("remainwrongcount").getAsInt() : 0;
                }
                // code, message and now are copied from the response whether or not data was
                // readable.
                e.isSuccess = false;
                e.code = response.code;
                e.message = response.message;
                e.now = response.now;
                mCallback.onBalancePayResponse(e);
            }
        })).request();
    }
}
