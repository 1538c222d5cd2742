/*
 * Builds the GET request for the all-site product search. preRequest copies the event's fields
 * into a request model and sets istcs from TrackingEvent. It then serializes the model with Gson,
 * checks and logs that JSON, and formats the same model into query parameters. It stores the
 * JsonObjectRequest in the inherited req field, and responseListener receives the reply. The event
 * passed to the constructor must be non-null before preRequest runs.
 */
package cn.dalvotix.hyd.lib.style.bean.search;

import android.util.Log;

import cn.dalvotix.hyd.appframe.net.http.RestBase;
import cn.dalvotix.hyd.lib.utils.http.CommonResponseListener;
import cn.dalvotix.hyd.lib.utils.http.JsonObjectRequest;
import cn.dalvotix.hyd.lib.utils.http.ParamsFormatter;
import cn.dalvotix.hyd.lib.utils.util.TrackingEvent;
import cn.zenviro.android.sutils.log.DebugLog;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class CategorySearchResultRequest extends RestBase {
    private CategorySearchResultRequestEvent requestEvent;
    private CommonResponseListener responseListener;

    public CategorySearchResultRequest(CategorySearchResultRequestEvent event, CommonResponseListener responseListener) {
        requestEvent = event;
        this.responseListener = responseListener;
    }

    @Override
    public void preRequest() {
        CategorySearchResultRequestModel requestModel = new CategorySearchResultRequestModel();
        // The server gets 1 when TrackingEvent.isTCS() is true and 0 otherwise.
        requestModel.istcs = TrackingEvent.isTCS() ? 1 : 0;
        DebugLog.d(requestModel.istcs + "");
        requestModel.keyword = requestEvent.keyword;
        requestModel.categoryid = requestEvent.categoryId;
        requestModel.lng = requestEvent.lng;
        requestModel.lat = requestEvent.lat;
        requestModel.sellerinfo = requestEvent.sellerinfo;
        requestModel.cityid = requestEvent.cityid;
        requestModel.pickself = requestEvent.pickself;

        Gson gson = new Gson();

        String bodyString = gson.toJson(requestModel);
        // If the JSON check throws, the exception is only printed and req is not assigned in this
        // call.
        try {
            // only checks that the body is valid JSON
            new JSONObject(bodyString);
            Log.d("SEARCH_SERVER", "SEARCH_REQUEST : " + bodyString);
            String fomatterURL = new ParamsFormatter(requestModel).format();
            // The JSON body is only logged; the parameters travel in the URL after '?', and null
            // is passed where a body could go.
            req = new JsonObjectRequest(RestfulSearchUrl.API_PRODUCTS_BY_ALLSITE + '?' + fomatterURL, null, responseListener);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
