/*
 * Builds the GET request that lists products in a subcategory. preRequest copies the paging,
 * store, category, sort and pattern fields from the event into a model. It adds the user id from
 * AuthManager when one exists, formats the model as query parameters and stores the
 * JsonObjectRequest to API_SUBCATEGORYLIST_LIST in req.
 */
package cn.dalvotix.hyd.lib.style.bean.search;

import cn.dalvotix.hyd.appframe.net.http.RestBase;
import cn.dalvotix.hyd.lib.utils.auth.AuthInfo;
import cn.dalvotix.hyd.lib.utils.auth.AuthManager;
import cn.dalvotix.hyd.lib.utils.http.CommonResponseListener;
import cn.dalvotix.hyd.lib.utils.http.JsonObjectRequest;
import cn.dalvotix.hyd.lib.utils.http.ParamsFormatter;

public class SearchResultCategoryRequest extends RestBase {
    private SearchResultCategoryRequestEvent requestEvent;
    private CommonResponseListener responseListener;

    public SearchResultCategoryRequest(SearchResultCategoryRequestEvent event, CommonResponseListener responseListener) {
        requestEvent = event;
        this.responseListener = responseListener;
    }

    @Override
    public void preRequest() {
        SearchResultCategoryRequestModel requestModel = new SearchResultCategoryRequestModel();
        requestModel.page = requestEvent.page;
        requestModel.storeid = requestEvent.storeid;
        requestModel.categoryid = requestEvent.categoryid;
        requestModel.ot = requestEvent.ot;
        requestModel.order = requestEvent.order;
        requestModel.pattern = requestEvent.pattern;
        // uid is set only when a token exists and its uid is non-null and non-empty; otherwise the
        // model's uid stays null.
        AuthInfo info = AuthManager.getInstance().getAccessToken();
        if (info != null && info.uid != null && !info.uid.isEmpty()) {
            requestModel.uid = info.uid;
        }
        String fomatterURL = new ParamsFormatter(requestModel).format();
        // The parameters go in the query string and the body argument is null.
        req = new JsonObjectRequest(RestfulSearchUrl.API_SUBCATEGORYLIST_LIST + '?' + fomatterURL, null, responseListener);
    }
}
