/*
 * Builds the keyword suggestion GET request. preRequest calls HttpRestService.cancelAll with this
 * object, then puts only the keyword into a model. It formats the model as query parameters and
 * stores a JsonObjectRequest to API_SEARCH_SUGGEST_WORDS in req.
 */
package cn.dalvotix.hyd.lib.style.bean.search;

import cn.dalvotix.hyd.appframe.net.http.HttpRestService;
import cn.dalvotix.hyd.appframe.net.http.RestBase;
import cn.dalvotix.hyd.lib.utils.http.CommonResponseListener;
import cn.dalvotix.hyd.lib.utils.http.JsonObjectRequest;
import cn.dalvotix.hyd.lib.utils.http.ParamsFormatter;

public class SearchSuggestRequest extends RestBase {

    private CommonResponseListener responseListener;
    private SearchSuggestRequestEvent requestEvent;

    public SearchSuggestRequest(SearchSuggestRequestEvent requestEvent, CommonResponseListener listener) {
        this.requestEvent = requestEvent;
        this.responseListener = listener;
    }

    @Override
    public void preRequest() {
        // Done before req is rebuilt, as in the hot-words request.
        HttpRestService.getInstance().cancelAll(this);
        // 	提交参数
        SearchSuggestRequestModel requestModel = new SearchSuggestRequestModel();
        requestModel.keyword = requestEvent.keyword;

        String fomatterURL = new ParamsFormatter(requestModel).format();
        req = new JsonObjectRequest(RestfulSearchUrl.API_SEARCH_SUGGEST_WORDS + '?' + fomatterURL, null, responseListener);
    }

}
