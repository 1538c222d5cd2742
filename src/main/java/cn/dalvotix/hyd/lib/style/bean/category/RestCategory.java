/*
 * Builds the platform category request from a CategoryRequestEvent. Its CategoryOutModel is
 * serialized with Gson and parsed into a JSONObject. That object is sent as the request body and,
 * through ParamsFormatter with an EmptyOutData, also supplies the query string.
 */
package cn.dalvotix.hyd.lib.style.bean.category;

import cn.dalvotix.hyd.appframe.net.EmptyOutData;
import cn.dalvotix.hyd.appframe.net.http.RestBase;
import cn.dalvotix.hyd.lib.utils.http.CommonResponseListener;
import cn.dalvotix.hyd.lib.utils.http.JsonObjectRequest;
import cn.dalvotix.hyd.lib.utils.http.ParamsFormatter;
import cn.dalvotix.hyd.lib.utils.util.RestfulMap;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Describe: 请求商品分类的类
 */

public class RestCategory extends RestBase {

    private CommonResponseListener listener;
    private CategoryRequestEvent requestEvent;

    public RestCategory(CategoryRequestEvent requestEvent,
                        CommonResponseListener listener) {
        this.requestEvent = requestEvent;
        this.listener = listener;
    }

    @Override
    public void preRequest() {
        EmptyOutData emptyOutData = new EmptyOutData();

        // This must be non-null: Gson turns null into the text "null", which JSONObject rejects,
        // and req then stays unassigned.
        CategoryOutModel categoryOutModel = requestEvent.getCategoryOutModel();

        Gson gson = new Gson();
        String json = gson.toJson(categoryOutModel);
        try {
            JSONObject body = new JSONObject(json);
            // Unlike the other two requests, the formatter here gets the model's JSON text rather
            // than the model object.
            ParamsFormatter paramsFormatter = new ParamsFormatter(emptyOutData, body
                    .toString());
            String param = paramsFormatter.format();
            // The same JSONObject that fed the query string is sent as the request body.
            req = new JsonObjectRequest(RestfulMap.API_PLATFORM_CATEGORY + "?" + param, body,
                    listener);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
