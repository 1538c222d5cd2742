/*
 * Serialises the buy-goods selection to JSON and sends it as the request body to the current
 * delegate's endpoint. The same JSON text is also passed to the parameter formatter for the query
 * string, and the responses go to the given listener.
 */
package cn.dalvotix.hyd.order.event;

import cn.dalvotix.hyd.appframe.net.EmptyOutData;
import cn.dalvotix.hyd.appframe.net.http.RestBase;
import cn.dalvotix.hyd.lib.style.tempmodel.ordermodel.event.BuyGoodsRequestEvent;
import cn.dalvotix.hyd.lib.utils.http.CommonResponseListener;
import cn.dalvotix.hyd.lib.utils.http.JsonObjectRequest;
import cn.dalvotix.hyd.lib.utils.http.ParamsFormatter;
import cn.dalvotix.hyd.order.confirm.OrderConfirmManager;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 买单（结算）请求：把购物车里的商品及用户的选择发给当前delegate的买单接口（客户订单是API_BUY_GOODS），
 * 服务端据此计算出确认页要显示的订单。
 */
public class RestBuyGoods extends RestBase {
    private BuyGoodsRequestEvent event;
    private CommonResponseListener listener;

    public RestBuyGoods(BuyGoodsRequestEvent event, CommonResponseListener listener) {
        this.event = event;
        this.listener = listener;
    }

    @Override
    public void preRequest() {
        // Prefers the customer model and falls back to the business model only when the customer
        // model is null.
        Object model = event.getCustomerBuyGoodsModel() != null ? event.getCustomerBuyGoodsModel() : event.getBusinessGoodsModel();
        try {
            // Gson turns a null model into the text "null", which JSONObject rejects. The catch
            // then prints the exception and leaves req unassigned.
            JSONObject json = new JSONObject(new Gson().toJson(model));
            // The endpoint comes from the OrderConfirmManager delegate, so a delegate must be set
            // before preRequest runs. The formatter receives the body text together with the empty
            // input data.
            String url = OrderConfirmManager.getInstance().getDelegate().getBuyGoodsApi() + "?"
                    + new ParamsFormatter(new EmptyOutData(), json.toString()).format();
            req = new JsonObjectRequest(url, json, listener);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
