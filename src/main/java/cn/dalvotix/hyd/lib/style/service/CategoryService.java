/*
 * Builds the category list request and reports its outcome on the event bus. An incoming
 * CategoryRequestEvent gets a CategoryOutModel filled with city id and coordinates, plus the
 * nearby stores saved for the home page. The city and coordinates come from the enterprise
 * delivery address when an enterprise user is logged in, and from the selected city otherwise. The
 * raw response is compared with the last cached body to decide whether listeners should refresh,
 * and is then stored as the new cache. init must supply a context before any request, because the
 * cache helper is built from it.
 */
package cn.dalvotix.hyd.lib.style.service;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import cn.dalvotix.hyd.appframe.net.BaseDataModel;
import cn.dalvotix.hyd.appframe.net.cache.RestCacheHelper;
import cn.dalvotix.hyd.appframe.net.event.BaseEvent;
import cn.dalvotix.hyd.appframe.net.http.YhO2OService;
import com.android.volley.VolleyError;
import cn.dalvotix.hyd.lib.style.bean.category.CategoryListModel;
import cn.dalvotix.hyd.lib.style.bean.category.CategoryOutModel;
import cn.dalvotix.hyd.lib.style.bean.category.CategoryRequestEvent;
import cn.dalvotix.hyd.lib.style.bean.category.CategoryRequestFailEvent;
import cn.dalvotix.hyd.lib.style.bean.category.CategoryResponseEvent;
import cn.dalvotix.hyd.lib.style.bean.category.CategoryStoreModel;
import cn.dalvotix.hyd.lib.style.bean.category.RestCategory;
import cn.dalvotix.hyd.lib.utils.address.AddressPreference;
import cn.dalvotix.hyd.lib.utils.address.YHPreference;
import cn.dalvotix.hyd.lib.utils.address.model.CurrentCityBean;
import cn.dalvotix.hyd.lib.utils.address.model.EnterpriseAddress;
import cn.dalvotix.hyd.lib.utils.address.model.EnterpriseDeliverAddress;
import cn.dalvotix.hyd.lib.utils.address.model.LocationDataBean;
import cn.dalvotix.hyd.lib.utils.address.model.NearByStoreDataBean;
import cn.dalvotix.hyd.lib.utils.address.shopbean.LinkArrayMap;
import cn.dalvotix.hyd.lib.utils.auth.AuthManager;
import cn.dalvotix.hyd.lib.utils.http.CommonResponseListener;
import cn.dalvotix.hyd.lib.utils.util.RestfulMap;
import cn.zenviro.android.sutils.bus.EventBusHelper;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Map;

public class CategoryService extends YhO2OService {

    /**
     * Eagerly created single instance returned by getsInstance; the constructor is private.
     */
    private static CategoryService instance = new CategoryService();

    private Context context;

    private CategoryService() {
    }

    @Override
    protected void afterOnEvent(BaseEvent event) {
        // Only CategoryRequestEvent is acted on; any other event reaching this override is
        // ignored.
        if (event instanceof CategoryRequestEvent) {
            requestCategories((CategoryRequestEvent) event);
        }
    }

    public static CategoryService getsInstance() {
        return instance;
    }

    public void handleEvent(BaseEvent event) {

    }

    private void requestCategories(CategoryRequestEvent event) {

        final CategoryOutModel categoryOutModel = new CategoryOutModel();
        // The model is attached now and filled in place afterwards, so every field set below
        // travels with the event handed to RestCategory.
        event.setCategoryOutModel(categoryOutModel);

        if (AuthManager.getInstance().isEnterpriseLogin()) {
            EnterpriseDeliverAddress address = AddressPreference.getInstance().getEnterpriseDeliverAddress();

            if (address != null ) {
                LocationDataBean location = address.location;
                // Coordinates are copied only when both lat and lng are non-empty, so a
                // half-filled location leaves both unset.
                if(location!=null&&!TextUtils.isEmpty(location.lat)&&!TextUtils.isEmpty(location.lng)){
                    categoryOutModel.lat =  location.lat;
                    categoryOutModel.lng = location.lng;
                }
                EnterpriseAddress enterpriseAddress = address.address;
                if(enterpriseAddress!=null&&!TextUtils.isEmpty(enterpriseAddress.cityid)){
                    categoryOutModel.cityid = enterpriseAddress.cityid;
                }

            }
        } else {
            CurrentCityBean currentCityBean = AddressPreference.getInstance().getCurrentSelectCity();
            if (!TextUtils.isEmpty(currentCityBean.id)) {
                categoryOutModel.cityid = currentCityBean.id;
            }
            LocationDataBean location = currentCityBean.location;
            if(!TextUtils.isEmpty(location.lat)&&!TextUtils.isEmpty(location.lng)){
                categoryOutModel.lat =  location.lat;
                categoryOutModel.lng = location.lng;
            }
        }

        // Starts empty, so the request carries an empty store list when no nearby data is saved.
        categoryOutModel.stores = new ArrayList<>();
        LinkArrayMap<String, NearByStoreDataBean> nearByStoreMsgLinkArrayMap = YHPreference.getInstance().getHomeNearbyMsg();
        if(nearByStoreMsgLinkArrayMap != null){
            for(Map.Entry<String, NearByStoreDataBean> entry : nearByStoreMsgLinkArrayMap.entrySet()) {
                NearByStoreDataBean shop = entry.getValue();
                // Entries with a null or empty sellerid are skipped; shopid is copied as it is,
                // even if empty.
                if(shop != null && shop.sellerid != null && !shop.sellerid.isEmpty()) {
                    CategoryStoreModel categoryStoreModel = new CategoryStoreModel();
                    categoryStoreModel.sellerid = shop.sellerid;
                    categoryStoreModel.storeid = shop.shopid;
                    categoryOutModel.stores.add(categoryStoreModel);
                }
            }
        }

        final RestCacheHelper cacheHelper = new RestCacheHelper(context);
        // Read before the request is sent, so the comparison below is against the body saved by
        // the previous successful call.
        final String cachedValue = cacheHelper.hitRestCache(RestfulMap.API_CATEGORYS);
        new RestCategory(event, new CommonResponseListener(new CommonResponseListener.Listener() {
            @Override
            public void onSuccess(@Nullable String response) {
                if (response != null) {
                    // 与缓存内容不同时才需要刷新
                    if (!response.equals(cachedValue)) {
                        // A body that differs from the cached one, as on a first call with nothing
                        // matching cached, is posted with needRefresh true; an identical body is
                        // posted with false.
                        dispatchCategories(response, true);
                    } else {
                        dispatchCategories(response, false);
                    }
                    // Every non-null response overwrites the cache, even when unchanged; a null
                    // response posts nothing and leaves the cache as it was.
                    cacheHelper.putRestCache(RestfulMap.API_CATEGORYS, response);
                }
            }

            @Override
            public void onError(@Nullable VolleyError error, BaseDataModel model) {
                // The failure event carries neither the VolleyError nor the model; listeners only
                // learn that the request failed.
                CategoryRequestFailEvent categoryRequestFailEvent = new CategoryRequestFailEvent();
                EventBusHelper.INSTANCE.post(categoryRequestFailEvent);
            }
        })).request();
    }

    private void dispatchCategories(@Nullable String response, boolean needRefresh) {
        // Both the changed and the unchanged paths end here: the JSON is parsed into
        // CategoryListModel and posted together with the refresh flag.
        CategoryListModel categoryListModel = new Gson().fromJson(response, CategoryListModel.class);
        CategoryResponseEvent categoryResponseEvent = new CategoryResponseEvent();
        categoryResponseEvent.setCategorys(categoryListModel);
        categoryResponseEvent.setNeedRefresh(needRefresh);
        EventBusHelper.INSTANCE.post(categoryResponseEvent);
    }

    public void init(Context context) {
        // Must run before the first request event, because requestCategories builds its cache
        // helper from this context.
        this.context = context;
    }
}
