/*
 * Singleton that turns search request events into network requests and reports their results on
 * the shared event bus. afterOnEvent routes each incoming event by its runtime type to one
 * handler. Each handler builds a request with a CommonResponseListener and fires it; when the
 * request completes, the handler posts a response event holding the Gson-parsed model, or a null
 * model with code -1 on error. The hot-word handler works differently: it fills the city and
 * coordinates from the saved address, and on success only writes the raw response into the REST
 * cache that init checks. init must run first, because the hot-word callback builds its cache
 * helper from the Context that init stores.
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
import cn.dalvotix.hyd.lib.style.bean.search.CategorySearchResultModel;
import cn.dalvotix.hyd.lib.style.bean.search.CategorySearchResultRequest;
import cn.dalvotix.hyd.lib.style.bean.search.CategorySearchResultRequestEvent;
import cn.dalvotix.hyd.lib.style.bean.search.CategorySearchResultResponseEvent;
import cn.dalvotix.hyd.lib.style.bean.search.RestfulSearchUrl;
import cn.dalvotix.hyd.lib.style.bean.search.SearchHotWordRequest;
import cn.dalvotix.hyd.lib.style.bean.search.SearchResultCategoryRequest;
import cn.dalvotix.hyd.lib.style.bean.search.SearchResultCategoryRequestEvent;
import cn.dalvotix.hyd.lib.style.bean.search.SearchResultDataBean;
import cn.dalvotix.hyd.lib.style.bean.search.SearchResultResponseEvent;
import cn.dalvotix.hyd.lib.style.bean.search.SearchResultWordsRequest;
import cn.dalvotix.hyd.lib.style.bean.search.SearchResultWordsRequestEvent;
import cn.dalvotix.hyd.lib.style.bean.search.SearchSuggestRequest;
import cn.dalvotix.hyd.lib.style.bean.search.SearchSuggestRequestEvent;
import cn.dalvotix.hyd.lib.style.bean.search.SearchSuggestResponseEvent;
import cn.dalvotix.hyd.lib.style.bean.search.SuggestWordsDataBean;
import cn.dalvotix.hyd.lib.utils.address.AddressPreference;
import cn.dalvotix.hyd.lib.utils.address.model.CurrentCityBean;
import cn.dalvotix.hyd.lib.utils.address.model.EnterpriseAddress;
import cn.dalvotix.hyd.lib.utils.address.model.EnterpriseDeliverAddress;
import cn.dalvotix.hyd.lib.utils.address.model.LocationDataBean;
import cn.dalvotix.hyd.lib.utils.auth.AuthManager;
import cn.dalvotix.hyd.lib.utils.http.CommonResponseListener;
import cn.dalvotix.hyd.lib.utils.http.SearchHotWordRequestEvent;
import cn.zenviro.android.sutils.bus.EventBusHelper;

import com.google.gson.Gson;

public class SearchService extends YhO2OService {

    /**
     * Created eagerly when the class loads; the private constructor keeps this the only instance,
     * and getsInstance hands it out.
     */
    private static SearchService sInstance = new SearchService();

    public static SearchService getsInstance() {
        return sInstance;
    }

    /**
     * Set only by init and read later inside the hot-word success callback to write the cache, so
     * it must be assigned before any hot-word request completes.
     */
    private Context context;

    private SearchService() {
    }


    public void init(Context context) {
        this.context = context;
        // A cached hot-word response from an earlier successful request skips the network call;
        // only an empty or missing cache entry triggers a fresh fetch with a blank event.
        String hotWordResult = new RestCacheHelper(this.context).hitRestCache(RestfulSearchUrl.API_SEARCH_HOT_WORDS);
        if (TextUtils.isEmpty(hotWordResult)) {
            handleSearchHotWordRequest(new SearchHotWordRequestEvent());
        }
    }

    public void handleEvent(BaseEvent event) {

    }

    @Override
    protected void afterOnEvent(BaseEvent event) {
        // Checks run in order and the first matching type wins; an event of none of these five
        // types is ignored.
        if (event instanceof SearchResultWordsRequestEvent) {
            handleSearchRequest((SearchResultWordsRequestEvent) event);
        } else if (event instanceof SearchResultCategoryRequestEvent) {
            handleSearchCategoryRequest((SearchResultCategoryRequestEvent) event);
        } else if (event instanceof SearchSuggestRequestEvent) {
            handleSearchSuggestWordRequest((SearchSuggestRequestEvent) event);
        } else if (event instanceof CategorySearchResultRequestEvent) {
            handleCategorySearchRequest((CategorySearchResultRequestEvent) event);
        } else if (event instanceof SearchHotWordRequestEvent) {
            handleSearchHotWordRequest((SearchHotWordRequestEvent) event);
        }

    }


    /**
     * Fills location fields on the event from the saved address, then sends the request only if a
     * city id ended up set. Example: for a non-enterprise user whose selected city has an id but
     * an empty lat, lat and lng keep whatever the event held, and the request still goes out
     * because cityid is non-empty. If neither the event nor the address supplies a city id,
     * nothing is sent and the cache stays as it was.
     */
    public void handleSearchHotWordRequest(SearchHotWordRequestEvent event) {
        // A null event is ignored without any response.
        if (event != null) {
            //设置默认值
            if (AuthManager.getInstance().isEnterpriseLogin()) {
                EnterpriseDeliverAddress address = AddressPreference.getInstance().getEnterpriseDeliverAddress();
                if (address != null) {
                    LocationDataBean locationDataBean = address.location;
                    // Latitude and longitude are copied only as a pair; if either is empty, both
                    // stay untouched.
                    if (locationDataBean != null && !TextUtils.isEmpty(locationDataBean.lat) && !TextUtils.isEmpty(locationDataBean.lng)) {
                        event.lat = locationDataBean.lat;
                        event.lng = locationDataBean.lng;
                    }
                    EnterpriseAddress enterpriseAddress = address.address;
                    if (enterpriseAddress != null && !TextUtils.isEmpty(enterpriseAddress.cityid)) {
                        event.cityid = enterpriseAddress.cityid;
                    }
                }
            } else {
                // Other users take the city id and coordinates from the currently selected city.
                CurrentCityBean cityBean = AddressPreference.getInstance().getCurrentSelectCity();
                if (!TextUtils.isEmpty(cityBean.id)) {
                    event.cityid = cityBean.id;
                }
                LocationDataBean locationDataBean = cityBean.location;
                if (!TextUtils.isEmpty(locationDataBean.lat) && !TextUtils.isEmpty(locationDataBean.lng)) {
                    event.lat = locationDataBean.lat;
                    event.lng = locationDataBean.lng;
                }
            }


            if (!TextUtils.isEmpty(event.cityid)) {
                SearchHotWordRequest request = new SearchHotWordRequest(event,
                    new CommonResponseListener(new CommonResponseListener.Listener() {
                        @Override
                        public void onError(@Nullable VolleyError volleyError, BaseDataModel baseDataModel) {


                        }

                        @Override
                        public void onSuccess(@Nullable String responseString) {
                            // The raw JSON string is stored under the hot-words URL key, the same
                            // key init reads, so the next init finds it and skips the request;
                            // failures store nothing.
                            if (responseString != null) {
                                new RestCacheHelper(context).putRestCache(
                                    RestfulSearchUrl.API_SEARCH_HOT_WORDS, responseString);
                            }
                        }
                    }));
                request.request();
            }
        }
    }

    /*
         *
         *@Title
         * 搜索结果处理接口
         *@Description
         * 根据搜索结果接口协议处理
         */
    public void handleSearchRequest(SearchResultWordsRequestEvent requestEvent) {
        SearchResultWordsRequest request = new SearchResultWordsRequest(requestEvent, new CommonResponseListener(new CommonResponseListener.Listener() {
            @Override
            public void onError(@Nullable VolleyError volleyError, BaseDataModel baseDataModel) {
                // Failure is reported with a null model, code -1 and the Volley error, which lets
                // subscribers tell it apart from a success.
                SearchResultResponseEvent event = new SearchResultResponseEvent();
                event.searchResultDataBean = null;
                event.code = -1;
                event.error = volleyError;
                EventBusHelper.bus.post(event);
            }

            @Override
            public void onSuccess(@Nullable String responseString) {
                // A null body posts nothing, so a subscriber waiting for this search receives no
                // event at all.
                if (responseString != null) {
                    Gson gson = new Gson();
                    SearchResultDataBean searchResultDataBean = gson.fromJson(responseString, SearchResultDataBean.class);
                    SearchResultResponseEvent searchResultResponseEvent = new SearchResultResponseEvent();
                    searchResultResponseEvent.searchResultDataBean = searchResultDataBean;
                    EventBusHelper.bus.post(searchResultResponseEvent);
                }
            }
        }));
        request.request();

    }

   /*
         *
         *@Title
         * 分类查询接口
         *@Description
         * 根据分类查询接口协议处理
         */

    public void handleSearchCategoryRequest(SearchResultCategoryRequestEvent requestEvent) {
        // Handled exactly like the keyword search and posts the same SearchResultResponseEvent
        // type, so the event type alone does not tell a subscriber which of the two searches
        // produced it.
        SearchResultCategoryRequest request
            = new SearchResultCategoryRequest(requestEvent, new CommonResponseListener(new CommonResponseListener.Listener() {
            @Override
            public void onError(@Nullable VolleyError volleyError, BaseDataModel baseDataModel) {
                SearchResultResponseEvent event = new SearchResultResponseEvent();
                event.searchResultDataBean = null;
                event.code = -1;
                event.error = volleyError;
                EventBusHelper.bus.post(event);

            }

            @Override
            public void onSuccess(@Nullable String responseString) {
                if (responseString != null) {
                    Gson gson = new Gson();
                    SearchResultDataBean searchResultDataBean = gson.fromJson(responseString, SearchResultDataBean.class);
                    SearchResultResponseEvent searchResultResponseEvent = new SearchResultResponseEvent();
                    searchResultResponseEvent.searchResultDataBean = searchResultDataBean;
                    EventBusHelper.bus.post(searchResultResponseEvent);
                }
            }
        }));
        request.request();
    }


    public void handleSearchSuggestWordRequest(SearchSuggestRequestEvent requestEvent) {
        SearchSuggestRequest request = new SearchSuggestRequest(requestEvent, new CommonResponseListener(new CommonResponseListener.Listener() {
            @Override
            public void onError(@Nullable VolleyError volleyError, BaseDataModel baseDataModel) {
                SearchSuggestResponseEvent event = new SearchSuggestResponseEvent();
                event.suggestWordsDataBean = null;
                event.code = -1;
                event.error = volleyError;
                EventBusHelper.bus.post(event);
            }

            @Override
            public void onSuccess(@Nullable String responseString) {
                if (responseString != null) {
                    Gson gson = new Gson();
                    SuggestWordsDataBean searchSuggestWordBean = gson.fromJson(responseString, SuggestWordsDataBean.class);
                    SearchSuggestResponseEvent suggestResponseEvent = new SearchSuggestResponseEvent();
                    suggestResponseEvent.suggestWordsDataBean = searchSuggestWordBean;
                    // The request keyword is echoed back as searchWord, letting a subscriber match
                    // each suggestion list to the text it was requested for.
                    suggestResponseEvent.searchWord = requestEvent.keyword;
                    EventBusHelper.bus.post(suggestResponseEvent);

                }
            }
        }));
        request.request();
    }


    public void handleCategorySearchRequest(CategorySearchResultRequestEvent requestEvent) {
        CategorySearchResultRequest request = new CategorySearchResultRequest(requestEvent, new CommonResponseListener(new CommonResponseListener.Listener() {
            @Override
            public void onError(@Nullable VolleyError volleyError, BaseDataModel baseDataModel) {
                CategorySearchResultResponseEvent event = new CategorySearchResultResponseEvent();
                event.searchResultDataBean = null;
                event.code = -1;
                event.error = volleyError;
                EventBusHelper.bus.post(event);

            }

            @Override
            public void onSuccess(@Nullable String responseString) {
                if (responseString != null) {
                    Gson gson = new Gson();
                    CategorySearchResultModel resultDataBean = gson.fromJson(responseString, CategorySearchResultModel.class);
                    CategorySearchResultResponseEvent responseEvent = new CategorySearchResultResponseEvent();
                    // The parsed model's name is replaced with the keyword the request was made
                    // with.
                    resultDataBean.name = requestEvent.keyword;
                    responseEvent.searchResultDataBean = resultDataBean;
                    EventBusHelper.bus.post(responseEvent);
                } else {
                    // Unlike the other searches, a null success body here still posts a failure
                    // event with a null model and code -1, though no error object is attached.
                    CategorySearchResultResponseEvent event = new CategorySearchResultResponseEvent();
                    event.searchResultDataBean = null;
                    event.code = -1;
                    EventBusHelper.bus.post(event);
                }
            }
        }));
        request.request();
    }
}
