/*
 * Adapts Volley callbacks to a simpler success/error listener. Both responses and errors are
 * parsed through CommonResponseParser. A success code hands the data payload to onSuccess as a raw
 * JSON string, and every other outcome goes to onError with the parsed model. Server messages are
 * shown as a toast unless they are empty, an invalid access token or pay-verification code, or the
 * request path equals the product recommendation endpoint set via setFullPath.
 */
package cn.dalvotix.hyd.lib.utils.http;

import android.support.annotation.Nullable;

import cn.dalvotix.hyd.appframe.net.BaseDataModel;
import cn.dalvotix.hyd.appframe.net.http.StatusCode;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import cn.dalvotix.hyd.appframe.util.ToastUtil;
import cn.dalvotix.hyd.lib.utils.util.RestfulMap;

import org.json.JSONObject;

public class CommonResponseListener implements Response.ErrorListener, Response.Listener<JSONObject> {
    /**
     * Empty default keeps the equals checks below free of null when setFullPath is never called.
     */
    private String fullPath = "";

    public interface Listener {
        void onSuccess(@Nullable String rawJSON);

        void onError(@Nullable VolleyError error, BaseDataModel errorResponse);
    }

    private Listener listener;

    public CommonResponseListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        // parseError returns null for timeouts, after its own toast, and for bodies it cannot
        // read; the listener is still called, with a null model.
        BaseDataModel errorResponse = CommonResponseParser.parseError(error);
        if (errorResponse != null) {
            if (errorResponse.message != null &&
                    !errorResponse.message.isEmpty() &&
                    errorResponse.code != StatusCode.INVALID_ACCESS_TOKEN_CODE &&
                    !StatusCode.isPayneedVerification(errorResponse.code) &&
                    !fullPath.equals(RestfulMap.API_PRODUCT_DETAIL_RECOM)) {
                ToastUtil.Companion.getInstance().showToast(errorResponse.message);
            }
        }
        if (listener != null) {
            listener.onError(error, errorResponse);
        }
    }

    @Override
    public final void onResponse(JSONObject response) {
        try {
            BaseDataModel dataModel = CommonResponseParser.parse(response);
            // A null parse result ends without calling the listener at all.
            if (dataModel == null) return;
            if (dataModel.code == StatusCode.ERRORCODE_OK) {
                if (listener != null) {
                    // data is passed through toString, so a missing payload reaches onSuccess as
                    // null.
                    listener.onSuccess(dataModel.data != null ? dataModel.data.toString() : null);
                }
            } else {
                if (dataModel.message != null &&
                        !dataModel.message.isEmpty() &&
                        dataModel.code != StatusCode.INVALID_ACCESS_TOKEN_CODE &&
                        !StatusCode.isPayneedVerification(dataModel.code) &&
                        !fullPath.equals(RestfulMap.API_PRODUCT_DETAIL_RECOM)) {
                    ToastUtil.Companion.getInstance().showToast(dataModel.message);
                }
                // The toast decision above is independent of whether a listener is attached.
                if (listener == null) return;
                listener.onError(null, dataModel);
            }
        } catch (Exception e) {
            // Reached when parsing throws or onSuccess throws. The listener then gets a blank but
            // non-null model, which CommonService treats as retryable.
            BaseDataModel emptyModel = new BaseDataModel();
            if (listener != null) {
                listener.onError(null, emptyModel);
            }
        }
    }

    public void setFullPath(String fullPath) {
        this.fullPath = fullPath;
    }
}
