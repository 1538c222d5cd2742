/*
 * Posts an order-return request. preRequest serializes the event's OrderReturnModel with Gson and
 * reparses it into a JSONObject body. It stores in req a JsonObjectRequest to the API_ORDER_CANCEL
 * endpoint, whose query string is formatted from an EmptyOutData together with that JSON text.
 */
package cn.dalvotix.hyd.order.http;

import cn.dalvotix.hyd.appframe.net.EmptyOutData;
import cn.dalvotix.hyd.appframe.net.http.RestBase;
import cn.dalvotix.hyd.lib.utils.http.CommonResponseListener;
import cn.dalvotix.hyd.lib.utils.http.JsonObjectRequest;
import cn.dalvotix.hyd.lib.utils.http.ParamsFormatter;
import cn.dalvotix.hyd.lib.utils.util.RestfulMap;
import cn.dalvotix.hyd.order.event.OrderReturnModel;
import cn.dalvotix.hyd.order.event.OrderReturnEvent;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class RestOrderReturn extends RestBase {

    private OrderReturnEvent orderReturnEvent;
    private CommonResponseListener listener;

    public RestOrderReturn(OrderReturnEvent event, CommonResponseListener listener) {
        this.orderReturnEvent = event;
        this.listener = listener;
    }

    @Override
    public void preRequest() {
        EmptyOutData emptyOutData = new EmptyOutData();
        OrderReturnModel model = orderReturnEvent.getOrderReturnModel();
        String body = "";
        final Gson gson = new Gson();
        // The Gson string is reparsed because JsonObjectRequest needs an org.json JSONObject, not
        // text.
        body = gson.toJson(model);
        try {
            JSONObject json = new JSONObject(body);
            String url = RestfulMap.API_ORDER_CANCEL+"?"+ new ParamsFormatter(emptyOutData,json.toString()).format();
            req = new JsonObjectRequest(url,json,listener);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
