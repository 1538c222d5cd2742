/*
 * Turns coupon-center list and claim requests that arrive on the event bus into network calls, and
 * posts a response event for each outcome. The list call parses the body into a
 * CouponCenterPageModel or posts a bare error event. The claim call echoes the requesting row's
 * itemIndex with an isError flag, and adds code and message on failure. init must run before any
 * request event is handled.
 */
package cn.dalvotix.hyd.lib.style.service;

import android.content.Context;
import android.support.annotation.Nullable;

import cn.dalvotix.hyd.appframe.net.BaseDataModel;
import cn.dalvotix.hyd.appframe.net.event.BaseEvent;
import com.android.volley.VolleyError;
import cn.dalvotix.hyd.lib.style.bean.coupon.CouponCenterListErrResponseEvent;
import cn.dalvotix.hyd.lib.style.bean.coupon.CouponCenterListRequestEvent;
import cn.dalvotix.hyd.lib.style.bean.coupon.CouponCenterListResponseEvent;
import cn.dalvotix.hyd.lib.style.bean.coupon.CouponCenterPageModel;
import cn.dalvotix.hyd.lib.style.bean.coupon.CouponCenterSubmitRequestEvent;
import cn.dalvotix.hyd.lib.style.bean.coupon.CouponCenterSubmitResponseEvent;
import cn.dalvotix.hyd.lib.style.bean.coupon.RestCouponCenterList;
import cn.dalvotix.hyd.lib.style.bean.coupon.RestCouponCenterSubmit;
import cn.dalvotix.hyd.lib.utils.http.CommonResponseListener;
import cn.zenviro.android.sutils.bus.EventBusHelper;

import com.google.gson.Gson;

import org.greenrobot.eventbus.Subscribe;

/**
 * Not a YhO2OService: init registers it on the bus, whose events reach handleEvent. Event types other
 * than the list and submit requests are ignored.
 */
public class CouponCenterService {
    /**
     * Single instance created eagerly; getInstance returns it and the constructor is private.
     */
    private static CouponCenterService instance = new CouponCenterService();

    private CouponCenterService() {
    }

    private Context context;

    public static CouponCenterService getInstance() {
        return instance;
    }

    /**
     * Dispatches on the runtime type of the posted event, so subclasses of either request type
     * also match.
     */
    @Subscribe
    public void handleEvent(BaseEvent event) {
        if (event instanceof CouponCenterListRequestEvent) {
            requestCouponCenterList((CouponCenterListRequestEvent) event);
        } else if (event instanceof CouponCenterSubmitRequestEvent) {
            submitCoupon((CouponCenterSubmitRequestEvent) event);
        }
    }

    public void init(Context context) {
        this.context = context;
        EventBusHelper.INSTANCE.register(this);
    }

    private void requestCouponCenterList(CouponCenterListRequestEvent couponCenterListRequestEvent) {
        new RestCouponCenterList(couponCenterListRequestEvent, new CommonResponseListener(new CommonResponseListener.Listener() {
            @Override
            public void onSuccess(@Nullable String response) {
                // Whatever Gson returns is posted without a null check, so listeners must handle a
                // missing page model.
                CouponCenterPageModel couponCenterPageModel = new Gson().fromJson(response, CouponCenterPageModel.class);
                CouponCenterListResponseEvent couponCenterListResponseEvent = new CouponCenterListResponseEvent();
                couponCenterListResponseEvent.setCouponCenterPageModel(couponCenterPageModel);
                EventBusHelper.INSTANCE.post(couponCenterListResponseEvent);
            }

            @Override
            public void onError(@Nullable VolleyError error, BaseDataModel model) {
                // The error event carries no details from the VolleyError or the model.
                CouponCenterListErrResponseEvent couponCenterListErrResponseEvent = new CouponCenterListErrResponseEvent();
                EventBusHelper.INSTANCE.post(couponCenterListErrResponseEvent);
            }
        })).request();
    }

    private void submitCoupon(final CouponCenterSubmitRequestEvent requestEvent) {
        new RestCouponCenterSubmit(requestEvent, new CommonResponseListener(new CommonResponseListener.Listener() {
            @Override
            public void onSuccess(@Nullable String response) {
                CouponCenterSubmitResponseEvent event = new CouponCenterSubmitResponseEvent();
                event.isError = false;
                // itemIndex is copied from the request so the listener can update the row that was
                // claimed; the failure path does the same.
                event.itemIndex = requestEvent.itemIndex;
                EventBusHelper.INSTANCE.post(event);
            }

            @Override
            public void onError(@Nullable VolleyError error, BaseDataModel model) {
                // No answer from the server (a timeout, no network): an error with no code or
                // message, so the coupon's row is still reset.
                if (model == null){
                    model = new BaseDataModel();
                }
                CouponCenterSubmitResponseEvent event = new CouponCenterSubmitResponseEvent();
                // The message is copied only when non-empty, so a blank server message leaves the
                // event's default message in place.
                if(model.message != null && !model.message.isEmpty()){
                    event.message = model.message;
                }
                // For the substituted empty model this is the model's default code.
                event.code = model.code;
                event.isError = true;
                event.itemIndex = requestEvent.itemIndex;
                EventBusHelper.INSTANCE.post(event);

            }
        })).request();
    }

}
