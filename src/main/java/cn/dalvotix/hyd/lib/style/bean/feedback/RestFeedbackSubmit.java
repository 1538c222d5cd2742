/*
 * Turns a FeedbackRequestEvent into a network request. preRequest converts the event's model to
 * JSON with Gson, formats that JSON into a query string, and stores a JsonObjectRequest in the
 * inherited req field. The request targets the feedback URL with the query appended and uses the
 * same JSON as its body. The listener given to the constructor receives the response.
 */
package cn.dalvotix.hyd.lib.style.bean.feedback;

import cn.dalvotix.hyd.appframe.net.EmptyOutData;
import cn.dalvotix.hyd.appframe.net.http.RestBase;
import com.android.volley.VolleyError;
import cn.dalvotix.hyd.lib.utils.http.CommonResponseListener;
import cn.dalvotix.hyd.lib.utils.http.JsonObjectRequest;
import cn.dalvotix.hyd.lib.utils.http.ParamsFormatter;
import cn.dalvotix.hyd.lib.utils.util.RestfulMap;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class RestFeedbackSubmit extends RestBase {

    private FeedbackRequestEvent requestEvent;

    private CommonResponseListener listener;

    public RestFeedbackSubmit(FeedbackRequestEvent requestEvent, CommonResponseListener listener) {
        this.requestEvent = requestEvent;
        this.listener = listener;
    }

    @Override
    public void preRequest() {
        JSONObject mJsonObject;
        FeedbackSubmitModle feedSubModle = requestEvent.getModle();

        try {
            Gson gson = new Gson();
            String json = gson.toJson(feedSubModle);

            // Gson's string output is parsed back into a JSONObject because JsonObjectRequest
            // takes one as its body.
            mJsonObject = new JSONObject(json);

            String querystr = new ParamsFormatter(new EmptyOutData(), mJsonObject.toString()).format();

            req = new JsonObjectRequest(RestfulMap.API_SUBMIT_FEEDBACK + "?" + querystr, mJsonObject, listener);

        } catch (JSONException e) {
            e.printStackTrace();
            // On a parse failure req is not assigned in this call, and the listener is told
            // through onErrorResponse instead.
            listener.onErrorResponse(new VolleyError(e.toString()));
        }
    }
}
