/*
 * Builds the call to the RestfulMap.API_CARD_BUYCARD endpoint. preRequest copies the event's six
 * fields into a BuyCardRequestModel and turns it into JSON with Gson. That JSON is sent as the
 * body, ParamsFormatter builds the query string, and the result is stored in the inherited req.
 */
package cn.dalvotix.hyd.lib.style.tempmodel.card;

import cn.dalvotix.hyd.appframe.net.EmptyOutData;
import cn.dalvotix.hyd.appframe.net.http.RestBase;
import cn.dalvotix.hyd.lib.utils.http.CommonResponseListener;
import cn.dalvotix.hyd.lib.utils.http.JsonObjectRequest;
import cn.dalvotix.hyd.lib.utils.http.ParamsFormatter;
import cn.dalvotix.hyd.lib.utils.util.RestfulMap;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class BuyCardRequest extends RestBase {

    private CommonResponseListener listener;
    private BuyCardEvent event;
     public  BuyCardRequest(BuyCardEvent requestEvent, CommonResponseListener listener){
         this.event = requestEvent;
         this.listener = listener;
     }
    @Override
    public void preRequest() {
        BuyCardRequestModel requestModel=new BuyCardRequestModel();

        EmptyOutData indata = new EmptyOutData();
        requestModel.amount=event.amount;
        requestModel.device_info=event.device_info;
        requestModel.pay_mode=event.pay_mode;
        requestModel.invitationcode=event.invitationcode;
        requestModel.lat=event.lat;
        requestModel.lng=event.lng;

        // Gson skips null fields by default, so unset strings are absent from the body, while
        // amount always appears, as 0 if it was never set.
        String json = new Gson().toJson(requestModel);
        String paramsJson = "";
        try {
            JSONObject jsonObject = new JSONObject(json);
            paramsJson = new ParamsFormatter(indata, jsonObject.toString()).format();
            req = new JsonObjectRequest(RestfulMap.API_CARD_BUYCARD + "?" + paramsJson, jsonObject, listener);
        } catch (JSONException e) {
            // On a JSONException the trace is printed and this call does not set req.
            e.printStackTrace();
        }

    }


}
