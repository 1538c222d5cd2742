/*
 * Builds the hot-words GET request. preRequest first calls HttpRestService.cancelAll with this
 * object. It then copies the city id and coordinates into a request model and formats them as
 * query parameters. The JsonObjectRequest to API_SEARCH_HOT_WORDS goes into req, with the listener
 * as its response callback. The event given to the constructor must be non-null by then.
 */
package cn.dalvotix.hyd.lib.style.bean.search;

import cn.dalvotix.hyd.appframe.net.http.HttpRestService;
import cn.dalvotix.hyd.appframe.net.http.RestBase;
import cn.dalvotix.hyd.lib.utils.http.CommonResponseListener;
import cn.dalvotix.hyd.lib.utils.http.JsonObjectRequest;
import cn.dalvotix.hyd.lib.utils.http.ParamsFormatter;
import cn.dalvotix.hyd.lib.utils.http.SearchHotWordRequestEvent;

public class SearchHotWordRequest extends RestBase {

    private CommonResponseListener responseListener;
    private SearchHotWordRequestEvent requestEvent;

    public SearchHotWordRequest(SearchHotWordRequestEvent requestEvent, CommonResponseListener listener) {
        this.requestEvent = requestEvent;
        this.responseListener = listener;
    }

    @Override
    public void preRequest() {
        // Runs before req is replaced, so the cancel call goes through the shared service ahead of
        // the new request.
        HttpRestService.getInstance().cancelAll(this);
        // 	提交参数
        SearchHotWordRequestModel requestModel = new SearchHotWordRequestModel();
        requestModel.cityid = requestEvent.cityid;
        requestModel.lat = requestEvent.lat;
        requestModel.lng = requestEvent.lng;

        String fomatterURL = new ParamsFormatter(requestModel).format();
        req = new JsonObjectRequest(RestfulSearchUrl.API_SEARCH_HOT_WORDS + '?' + fomatterURL, null, responseListener);
    }

}
