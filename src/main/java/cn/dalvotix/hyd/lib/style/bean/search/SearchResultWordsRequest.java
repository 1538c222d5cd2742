/*
 * Builds the keyword product search GET request. preRequest copies the words, store, paging, sort
 * and pattern fields from the event into a model. It fixes env and adds the user id when one is
 * logged in, then formats the model as query parameters. The JsonObjectRequest to
 * API_PRODUCTS_LIST goes into req, with the listener as its callback.
 */
package cn.dalvotix.hyd.lib.style.bean.search;

import cn.dalvotix.hyd.appframe.net.http.RestBase;
import cn.dalvotix.hyd.lib.utils.auth.AuthInfo;
import cn.dalvotix.hyd.lib.utils.auth.AuthManager;
import cn.dalvotix.hyd.lib.utils.http.CommonResponseListener;
import cn.dalvotix.hyd.lib.utils.http.JsonObjectRequest;
import cn.dalvotix.hyd.lib.utils.http.ParamsFormatter;

public class SearchResultWordsRequest extends RestBase {
    private SearchResultWordsRequestEvent requestEvent;
    private CommonResponseListener responseListener;

    public SearchResultWordsRequest(SearchResultWordsRequestEvent event, CommonResponseListener responseListener) {
        requestEvent = event;
        this.responseListener = responseListener;
    }

    @Override
    public void preRequest() {
        SearchResultWordsRequestModel requestModel = new SearchResultWordsRequestModel();
        requestModel.page = requestEvent.page;
        requestModel.storeid = requestEvent.storeid;
        requestModel.words = requestEvent.words;
        // env is always the empty string in this request, whatever the event's env holds.
        requestModel.env = "";
        requestModel.ot = requestEvent.ot;
        requestModel.order = requestEvent.order;
        requestModel.pattern = requestEvent.pattern;

        // Same uid rule as the category request: only a non-null, non-empty uid from a present
        // token is sent.
        AuthInfo info = AuthManager.getInstance().getAccessToken();
        if (info != null && info.uid != null && !info.uid.isEmpty()) {
            requestModel.uid = info.uid;
        }
        String fomatterURL = new ParamsFormatter(requestModel).format();
        req = new JsonObjectRequest(RestfulSearchUrl.API_PRODUCTS_LIST + '?' + fomatterURL, null, responseListener);
    }
}
