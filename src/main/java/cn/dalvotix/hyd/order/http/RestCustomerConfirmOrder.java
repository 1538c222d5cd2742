/*
 * Sends the customer's order confirmation to the endpoint that the current OrderConfirmManager
 * delegate reports. preRequest serializes the event's CustomerConfirmOrderModel only when that
 * delegate is a CustomerOrderConfirmDelegate. It drops the diner count for orders that are not
 * food and stores the resulting JsonObjectRequest in req. The query string is formatted from an
 * EmptyOutData plus the JSON text.
 */
package cn.dalvotix.hyd.order.http;

import cn.dalvotix.hyd.appframe.net.EmptyOutData;
import cn.dalvotix.hyd.appframe.net.http.RestBase;
import cn.dalvotix.hyd.lib.utils.http.CommonResponseListener;
import cn.dalvotix.hyd.lib.utils.http.JsonObjectRequest;
import cn.dalvotix.hyd.lib.utils.http.ParamsFormatter;
import cn.dalvotix.hyd.order.confirm.OrderConfirmManager;
import cn.dalvotix.hyd.order.confirm.customer.CustomerConfirmOrderModel;
import cn.dalvotix.hyd.order.confirm.customer.CustomerOrderConfirmDelegate;
import cn.dalvotix.hyd.order.event.CustomerConfirmOrderEvent;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class RestCustomerConfirmOrder extends RestBase {

    private CustomerConfirmOrderEvent customerConfirmEvent;
    private CommonResponseListener listener;

    public RestCustomerConfirmOrder(CustomerConfirmOrderEvent event, CommonResponseListener listener) {
        this.customerConfirmEvent = event;
        this.listener = listener;
    }

    @Override
    public void preRequest() {
        EmptyOutData emptyOutData = new EmptyOutData();
        String body = "";
        // Stays false when the delegate is some other type, so dinnersnumber is also removed in
        // that case.
        boolean isFood = false;
        if (OrderConfirmManager.getInstance().getDelegate() instanceof CustomerOrderConfirmDelegate) {
            CustomerConfirmOrderModel model = customerConfirmEvent.getCustomerConfirmOrderModel();
            // The null check comes first so a missing type counts as non-food instead of throwing;
            // only the exact, case-sensitive "food" sets isFood.
            if (model.type != null && model.type.equals("food")) {
                isFood = true;
            }
            Gson gson = new Gson();
            body = gson.toJson(model);
        }
        try {
            // When the delegate check fails, body keeps its initial value and is still parsed
            // here; a JSONException skips building req.
            JSONObject json = new JSONObject(body);
            // Only food orders send the number of diners
            if (!isFood) {
                json.remove("dinnersnumber");
            }
            // The delegate is read again, so the URL comes from getConfirmOrderApi of whatever
            // delegate is current at this moment.
            String url = OrderConfirmManager.getInstance().getDelegate().getConfirmOrderApi() + "?" + new ParamsFormatter(emptyOutData, json.toString()).format();
            req = new JsonObjectRequest(url, json, listener);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
