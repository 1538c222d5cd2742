/*
 * Builds the balance-payment request. preRequest copies the order id, device id, pay password,
 * password type and SMS code from the event into a BalancePayModel. It turns that model into a
 * JSONObject through Gson and stores in the inherited req a JsonObjectRequest to API_BALANCE_PAY.
 * The query string of that request comes from ParamsFormatter, given the model and the JSON text,
 * and the constructor's listener receives the response.
 */
package cn.dalvotix.hyd.order.http;

import cn.dalvotix.hyd.appframe.net.BaseOutDataModel;
import cn.dalvotix.hyd.appframe.net.KeepAttr;
import cn.dalvotix.hyd.appframe.net.http.RestBase;
import cn.dalvotix.hyd.lib.style.tempmodel.BalancePayRequestEvent;
import cn.dalvotix.hyd.lib.utils.http.CommonResponseListener;
import cn.dalvotix.hyd.lib.utils.http.JsonObjectRequest;
import cn.dalvotix.hyd.lib.utils.http.ParamsFormatter;
import cn.dalvotix.hyd.lib.utils.util.RestfulMap;

import com.google.gson.Gson;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class RestBalancePay extends RestBase{

    private BalancePayRequestEvent balancePayEvent;

    private CommonResponseListener balancePayListener;

    public RestBalancePay(BalancePayRequestEvent event, CommonResponseListener listener) {
        this.balancePayEvent = event;
        this.balancePayListener = listener;
    }

    @Override
    public void preRequest() {
        BalancePayModel balancePayModel = new BalancePayModel();
        balancePayModel.orderid = balancePayEvent.getOrderId();
        // deviceid is not declared in BalancePayModel, so this assignment fills the field
        // inherited from BaseOutDataModel.
        balancePayModel.deviceid = balancePayEvent.getDeviceid();
        balancePayModel.paypassword = balancePayEvent.getPaypassword();
        balancePayModel.paypasswordtype = balancePayEvent.getPaypasswordtype();
        balancePayModel.smscode = balancePayEvent.getSmscode();
        final Gson gson = new Gson();
        // By default Gson omits null fields, so a null smscode is absent from the body rather than
        // sent as null; paypasswordtype is an int and is written even when it is 0.
        String body = gson.toJson(balancePayModel);
        try {
            JSONObject json = new JSONObject(body);
            String url = RestfulMap.API_BALANCE_PAY+"?"+new ParamsFormatter(balancePayModel,json.toString()).format();
            req = new JsonObjectRequest(url,json,balancePayListener);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public class BalancePayModel extends BaseOutDataModel{
        public String orderid;
        public String paypassword;
        public int paypasswordtype;
        public String smscode;
    }

    public class OrderIdModel implements KeepAttr,Serializable {
        public String orderid;
    }


}
