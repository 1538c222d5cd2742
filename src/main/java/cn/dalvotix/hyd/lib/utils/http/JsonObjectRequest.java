/*
 * Volley JSON request that applies the same retry policy in every constructor and supplies headers
 * from CustomHttpHeaderUtil. In non-release builds it also merges in headers configured through
 * DebugHelper. The CommonResponseListener constructors pass one object as both the success and the
 * error listener.
 */
package cn.dalvotix.hyd.lib.utils.http;

import cn.dalvotix.hyd.appframe.AppBuildConfig;
import cn.dalvotix.hyd.appframe.DebugHelper;
import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;

import java.util.Map;

import org.json.JSONObject;

public class JsonObjectRequest extends com.android.volley.toolbox.JsonObjectRequest {
    public JsonObjectRequest(int method,
                             String url,
                             JSONObject jsonRequest,
                             Response.Listener<JSONObject> listener,
                             Response.ErrorListener errorListener) {
        super(method, url, jsonRequest, listener, errorListener);
        applyRetryPolicy();
    }

    public JsonObjectRequest(int method,
                             String url,
                             JSONObject jsonRequest,
                             CommonResponseListener listener) {
        super(method, url, jsonRequest, listener, listener);
        applyRetryPolicy();
    }

    public JsonObjectRequest(String url,
                             JSONObject jsonRequest,
                             Response.Listener<JSONObject> listener,
                             Response.ErrorListener errorListener) {
        super(url, jsonRequest, listener, errorListener);
        applyRetryPolicy();
    }

    public JsonObjectRequest(String url,
                             JSONObject jsonRequest,
                             CommonResponseListener listener) {
        // Volley's constructor without a method uses POST when jsonRequest is non-null and GET
        // otherwise.
        super(url, jsonRequest, listener, listener);
        applyRetryPolicy();
    }

    private void applyRetryPolicy() {
        // A 5000 ms timeout, one retry and a backoff multiplier of 1. In Volley the retry timeout
        // grows by 5000 × 1, so the two attempts wait 5 s and then 10 s.
        setRetryPolicy(new DefaultRetryPolicy(5 * 1000, 1, 1f));
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> headers = CustomHttpHeaderUtil.INSTANCE.getHeader();
        if (AppBuildConfig.isNotRelease()) {
            Map<String, String> map = DebugHelper.getInstance().getCustomizedHeader();
            if (map != null) {
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    // Debug entries are put into the map that getHeader returned, replacing any
                    // base header of the same name.
                    headers.put(entry.getKey(), entry.getValue());
                }
            }
        }
        return headers;
    }
}
