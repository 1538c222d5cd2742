/*
 * Builds the request that trades a refresh token for a new access token. preRequest serializes uid
 * and refresh token to JSON and sends that JSON as the body. It signs an empty out-data model
 * through ParamsFormatter and puts the resulting common query parameters on the URL.
 */
package cn.dalvotix.hyd.lib.utils.http;

import cn.dalvotix.hyd.appframe.net.EmptyOutData;
import cn.dalvotix.hyd.appframe.net.KeepAttr;
import cn.dalvotix.hyd.appframe.net.http.RestBase;
import cn.dalvotix.hyd.lib.utils.auth.AuthManager;
import cn.dalvotix.hyd.lib.utils.util.RestfulMap;

import com.google.gson.Gson;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class RestRefreshToken extends RestBase {
    private String refreshToken;
    private CommonResponseListener listener;

    public RestRefreshToken(String refreshToken, CommonResponseListener listener) {
        this.refreshToken = refreshToken;
        this.listener = listener;
    }

    @Override
    public void preRequest() {
        EmptyOutData outData = new EmptyOutData();
        RefreshTokenModel post = new RefreshTokenModel();
        post.uid = AuthManager.getInstance().getUid();
        post.refresh_token = refreshToken;
        String bodyString = new Gson().toJson(post);
        try {
            JSONObject jsonObject = new JSONObject(bodyString);
            // Passing the body JSON as the signature suffix makes the signature cover the body as
            // well as the query fields.
            ParamsFormatter formatter = new ParamsFormatter(outData, jsonObject.toString());
            String paramsString = formatter.format();

            // With a non-null body, this constructor makes Volley send a POST.
            req = new JsonObjectRequest(RestfulMap.API_REFRESH_ACCESS_TOKEN + "?" + paramsString, jsonObject, listener);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Gson serializes these field names directly as the JSON keys of the refresh body.
     */
    public class RefreshTokenModel implements KeepAttr, Serializable{
        public String refresh_token;
        public String uid;
    }
}
