/*
 * Serves two store requests that arrive as events: the merchant classification query and the
 * business category list. Each handler first stamps pickself on the event from the current
 * delivery or pick-up mode, then sends the request and posts a response event. Success events
 * carry the parsed model together with fields echoed from the request. Every failure path posts an
 * event with code -1 and a null payload, and attaches the VolleyError when there is one.
 */
package cn.dalvotix.hyd.lib.style.service;

import android.content.Context;
import android.support.annotation.Nullable;

import cn.dalvotix.hyd.appframe.net.BaseDataModel;
import cn.dalvotix.hyd.appframe.net.event.BaseEvent;
import cn.dalvotix.hyd.appframe.net.http.YhO2OService;
import com.android.volley.VolleyError;
import cn.dalvotix.hyd.lib.style.bean.category.BusinessCategoryModel;
import cn.dalvotix.hyd.lib.style.bean.category.BusinessCategoryRequestEvent;
import cn.dalvotix.hyd.lib.style.bean.category.BusinessCategoryResponseEvent;
import cn.dalvotix.hyd.lib.style.bean.category.BusinessCategoryResultRequest;
import cn.dalvotix.hyd.lib.style.bean.category.MerchantClassificationRequestEvent;
import cn.dalvotix.hyd.lib.style.bean.category.MerchantClassificationResponseEvent;
import cn.dalvotix.hyd.lib.style.bean.category.MerchantClassificationResultRequest;
import cn.dalvotix.hyd.lib.style.bean.category.MerchantClassificationSearchModel;
import cn.dalvotix.hyd.lib.utils.address.AddressPreference;
import cn.dalvotix.hyd.lib.utils.http.CommonResponseListener;
import cn.zenviro.android.sutils.bus.EventBusHelper;
import cn.zenviro.android.sutils.log.DebugLog;

import com.google.gson.Gson;

public class MerchantClassificationService extends YhO2OService {
    private static MerchantClassificationService instance = new MerchantClassificationService();
    /**
     * pickself value sent in pick-up mode; DELIVERY_STATUS below is sent in delivery mode.
     */
    public static final String PICK_UP_STATUS = "1";
    public static final String DELIVERY_STATUS = "0";

    private Context context;

    private MerchantClassificationService() {
    }

    @Override
    protected void afterOnEvent(BaseEvent event) {
        // Routes by event type, checking MerchantClassificationRequestEvent first; any other event
        // is ignored.
        if(event instanceof MerchantClassificationRequestEvent){
            requestMerchantClassification((MerchantClassificationRequestEvent) event);
        }else if(event instanceof BusinessCategoryRequestEvent){
            requestBusinessCategory((BusinessCategoryRequestEvent) event);
        }
    }

    public static MerchantClassificationService getsInstance() {
        return instance;
    }

    public void handleEvent(BaseEvent event) {

    }

    private void requestBusinessCategory(final BusinessCategoryRequestEvent requestEvent){
        // A null event returns at once and posts nothing, so listeners get no failure event for
        // it.
        if(requestEvent == null) return;
        // Overwrites any pickself the caller set: for example, with delivery selected it becomes
        // "0", and with pick-up it becomes "1".
        if(AddressPreference.getInstance().isDeliver()){
            requestEvent.pickself = DELIVERY_STATUS;
        }else{
            requestEvent.pickself = PICK_UP_STATUS;
        }
        new BusinessCategoryResultRequest(requestEvent,
                new CommonResponseListener(new CommonResponseListener.Listener() {
                    @Override
                    public void onSuccess(@Nullable String response) {
                        if(response != null){
                            // The raw body is logged before it is parsed.
                            DebugLog.log(response);
                            // The try covers parsing, field copying and posting, so an exception
                            // from any of them leads to the same code -1 event.
                            try{
                                BusinessCategoryModel businessCategoryModel = new Gson().fromJson(response, BusinessCategoryModel.class);
                                BusinessCategoryResponseEvent categoryResponseEvent = new BusinessCategoryResponseEvent();
                                // A body that Gson turns into null, such as an empty string, takes
                                // the failure branch instead of posting an empty success.
                                if(businessCategoryModel != null){
                                    categoryResponseEvent.categorys = businessCategoryModel.categorys;
                                    // The response's shopid is exposed on the event as storeid.
                                    categoryResponseEvent.storeid = businessCategoryModel.shopid;
                                    categoryResponseEvent.sellername = businessCategoryModel.sellername;
                                    categoryResponseEvent.sellerid = businessCategoryModel.sellerid;
                                    categoryResponseEvent.cityid = businessCategoryModel.cityid;
                                    categoryResponseEvent.cityname = businessCategoryModel.cityname;
                                    categoryResponseEvent.isdelivery = businessCategoryModel.isdelivery;
                                    // hasBackIcon is echoed from the request only on success;
                                    // failure events keep its default.
                                    categoryResponseEvent.hasBackIcon = requestEvent.hasBackIcon;
                                    EventBusHelper.INSTANCE.post(categoryResponseEvent);
                                }else{
                                    BusinessCategoryResponseEvent failEvent = new BusinessCategoryResponseEvent();
                                    failEvent.categorys = null;
                                    failEvent.code = -1;
                                    EventBusHelper.INSTANCE.post(failEvent);
                                }

                            }catch (Exception e){
                                BusinessCategoryResponseEvent failEvent = new BusinessCategoryResponseEvent();
                                failEvent.categorys = null;
                                failEvent.code = -1;
                                EventBusHelper.INSTANCE.post(failEvent);
                                e.printStackTrace();
                            }
                        }else{
                            // A null body counts as failure with no error attached, unlike
                            // onError, which carries the VolleyError.
                            BusinessCategoryResponseEvent failEvent = new BusinessCategoryResponseEvent();
                            failEvent.categorys = null;
                            failEvent.code = -1;
                            EventBusHelper.INSTANCE.post(failEvent);
                        }

                    }

                    @Override
                    public void onError(@Nullable VolleyError error, BaseDataModel model) {
                        BusinessCategoryResponseEvent failEvent = new BusinessCategoryResponseEvent();
                        failEvent.categorys = null;
                        failEvent.code = -1;
                        // Attaches the network error so listeners can inspect the cause; code is
                        // still -1, as on every other failure.
                        failEvent.error = error;
                        EventBusHelper.INSTANCE.post(failEvent);
                    }
                })).request();
    }

    private void requestMerchantClassification(final MerchantClassificationRequestEvent requestEvent){
        // Same null guard and pickself stamping as requestBusinessCategory.
        if(requestEvent == null) return;
        if(AddressPreference.getInstance().isDeliver()){
            requestEvent.pickself = DELIVERY_STATUS;
        }else{
            requestEvent.pickself = PICK_UP_STATUS;
        }
        // The request is built from the stamped event and sent at once; results arrive only
        // through the listener below.
        new MerchantClassificationResultRequest(requestEvent,
                new CommonResponseListener(new CommonResponseListener.Listener() {
                    @Override
                    public void onSuccess(@Nullable String response) {
                        if(response != null){
                            // Parse errors become a code -1 event instead of escaping onSuccess.
                            MerchantClassificationSearchModel merchantClassificationSearchModel;
                            try{
                                merchantClassificationSearchModel = new Gson().fromJson(response, MerchantClassificationSearchModel.class);
                            }catch (Exception e){
                                MerchantClassificationResponseEvent failEvent = new MerchantClassificationResponseEvent();
                                failEvent.merchantClassificationSearchModel = null;
                                failEvent.code = -1;
                                failEvent.isSearchRequest = requestEvent.isSearchRequest;
                                EventBusHelper.INSTANCE.post(failEvent);
                                e.printStackTrace();
                                return;
                            }
                            // Unlike the business category path, the parsed model is not
                            // null-checked, so a body Gson turns into null is posted as a normal
                            // event with a null model and its code left at the default.
                            MerchantClassificationResponseEvent responseEvent = new MerchantClassificationResponseEvent();
                            responseEvent.merchantClassificationSearchModel = merchantClassificationSearchModel;
                            // isSearchRequest is copied on success and on every failure path, so
                            // listeners can always route the result. hasBackIcon is copied only on
                            // success.
                            responseEvent.isSearchRequest = requestEvent.isSearchRequest;
                            responseEvent.hasBackIcon = requestEvent.hasBackIcon;
                            EventBusHelper.INSTANCE.post(responseEvent);
                        }else{
                            // A null body yields the same code -1 event as a parse error.
                            MerchantClassificationResponseEvent failEvent = new MerchantClassificationResponseEvent();
                            failEvent.merchantClassificationSearchModel = null;
                            failEvent.code = -1;
                            failEvent.isSearchRequest = requestEvent.isSearchRequest;
                            EventBusHelper.INSTANCE.post(failEvent);
                        }
                    }

                    @Override
                    public void onError(@Nullable VolleyError error, BaseDataModel model) {
                        MerchantClassificationResponseEvent failEvent = new MerchantClassificationResponseEvent();
                        failEvent.merchantClassificationSearchModel = null;
                        failEvent.code = -1;
                        failEvent.isSearchRequest = requestEvent.isSearchRequest;
                        // Carries the VolleyError, which no other failure path in this handler
                        // sets.
                        failEvent.error = error;
                        EventBusHelper.INSTANCE.post(failEvent);
                    }
                })).request();
    }


    public void init(Context context) {
        this.context = context;
    }
}
