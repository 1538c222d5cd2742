/*
 * Turns server JSON into BaseDataModel and reacts to status codes as a side effect. Auth-failure
 * codes clear the token, an invalid access token starts a token refresh, and a signature-timeout
 * code requests a fresh common config. parse handles normal responses and also syncs the clock
 * from the server time. parseError reads the body of a failed response. Both methods share
 * lastCode, which suppresses repeated config requests.
 */
package cn.dalvotix.hyd.lib.utils.http;

import cn.dalvotix.hyd.appframe.net.BaseDataModel;
import cn.dalvotix.hyd.appframe.net.http.StatusCode;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import cn.dalvotix.hyd.appframe.util.ToastUtil;
import cn.dalvotix.hyd.lib.utils.auth.AuthManager;
import cn.dalvotix.hyd.lib.utils.config.ConfigManager;
import cn.zenviro.android.corehttp.util.TimeSyncUtil;
import cn.zenviro.android.sutils.log.DebugLog;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import org.json.JSONObject;

public class CommonResponseParser {

    /**
     * Static and shared by parse and parseError, starting at -1. Example: the sequence TIMEOUT,
     * TIMEOUT requests the config once, and TIMEOUT, OK, TIMEOUT requests it twice.
     */
    private static int lastCode = -1;

    public static BaseDataModel parse(JSONObject response) {
        BaseDataModel model = new Gson().fromJson(response.toString(), BaseDataModel.class);

        // Only a positive server timestamp is synced, so a missing or zero value leaves the clock
        // alone.
        if (model.now > 0) {
            //同步手机时间
            TimeSyncUtil.getDefault().syncTimeStamp(model.now);
        }
        switch (model.code) {
            case StatusCode.ERRORCODE_INVALID_ADAPTERREST_TOKEN:
            case StatusCode.INVALID_REFRESH_TOKEN_CODE:
            case StatusCode.MEMBER_NOT_LOGGED_CODE:
                AuthManager.getInstance().emptyToken();
                break;
            case StatusCode.ERRORCODE_API_SIGN_TIMEOUT:
                if (lastCode != StatusCode.ERRORCODE_API_SIGN_TIMEOUT) {
                    ConfigManager.getDefault().requestCommonConfig();
                }
                break;
            case StatusCode.INVALID_ACCESS_TOKEN_CODE:
                AuthManager.getInstance().handleRefreshAccessToken();
                break;
        }

        // Recorded for every code, including success, so the suppression only spans consecutive
        // timeout responses.
        lastCode = model.code;
        return model;
    }

    public static BaseDataModel parseError(VolleyError error) {



        // A timeout shows a fixed toast and returns null without touching lastCode.
        if (error instanceof TimeoutError) {
            ToastUtil.Companion.getInstance().showToast("网络请求超时，请稍后再试");
            return null;
        }
        if (error != null && error.networkResponse != null && error.networkResponse.data != null) {
            // The bytes are decoded with the platform default charset.
            String errorStr = new String(error.networkResponse.data);
            try {
                BaseDataModel model = new Gson().fromJson(errorStr, BaseDataModel.class);
                // Gson returns null for an empty body, and that case skips all status handling.
                if (model == null) return null;
                DebugLog.d("!!ERR:" + model.code);
                switch (model.code) {
                    case StatusCode.ERRORCODE_INVALID_ADAPTERREST_TOKEN:
                    case StatusCode.INVALID_REFRESH_TOKEN_CODE:
                    case StatusCode.MEMBER_NOT_LOGGED_CODE:
                        AuthManager.getInstance().emptyToken();
                        break;
                    case StatusCode.ERRORCODE_API_SIGN_TIMEOUT:
                        if (lastCode != StatusCode.ERRORCODE_API_SIGN_TIMEOUT) {
                            ConfigManager.getDefault().requestCommonConfig();
                        }
                        break;
                    case StatusCode.INVALID_ACCESS_TOKEN_CODE:
                        AuthManager.getInstance().handleRefreshAccessToken();
                        break;
                }
                lastCode = model.code;
                return model;
            } catch (JsonSyntaxException ignored) {
            }
        }
        // Reached when there is no error or response body, or when the body is not valid JSON;
        // lastCode stays unchanged.
        return null;
    }
}
