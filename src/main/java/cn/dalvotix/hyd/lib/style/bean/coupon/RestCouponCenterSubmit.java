/*
 * Builds the request that claims a coupon. preRequest takes the promotion code and captcha ticket
 * from the request event through getModle, serializes them to JSON with Gson, and passes that JSON
 * both to ParamsFormatter for the query string and as the request body. The listener given to the
 * constructor receives the response, or an error if the JSON step throws.
 */
package cn.dalvotix.hyd.lib.style.bean.coupon;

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

public class RestCouponCenterSubmit extends RestBase {
    private CouponCenterSubmitRequestEvent requestEvent;
    private CommonResponseListener listener;

    public RestCouponCenterSubmit(
            CouponCenterSubmitRequestEvent requestEvent,
            CommonResponseListener listener) {
        this.requestEvent = requestEvent;
        this.listener = listener;
    }
    @Override
    public void preRequest() {
        CouponCenterSubmitModel couponCenterSubmitModel=requestEvent.getModle();
        Gson gson=new Gson();
        // Gson leaves out null fields by default, so a missing captchaticket produces a body
        // holding only promotioncode.
        String jsonBody=gson.toJson(couponCenterSubmitModel);

        try {
            JSONObject jsonObject=new JSONObject(jsonBody);
            // The model handed to ParamsFormatter is empty, so the query string is built from the
            // JSON text alone rather than from fields of the model.
            String formatGetStr = new ParamsFormatter(new EmptyOutData(),jsonObject.toString()).format();
            req = new JsonObjectRequest(RestfulMap.API_POST_COUPON_CENTER+ "?" + formatGetStr,jsonObject,listener);
        } catch (JSONException e) {
            e.printStackTrace();
            // On a JSON parse failure no request is assigned to req; the listener is told through
            // onErrorResponse instead, with the exception text wrapped in a VolleyError.
            listener.onErrorResponse(new VolleyError(e.toString()));
        }

    }
}
