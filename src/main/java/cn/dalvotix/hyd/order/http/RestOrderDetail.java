/*
 * Fetches one order's details. preRequest formats the event's OrderIdModel into the query string
 * of API_ORDER_DETAIL. It then stores in req a JsonObjectRequest with a null body, so every
 * parameter travels in the URL and the constructor's listener receives the reply.
 */
package cn.dalvotix.hyd.order.http;

import cn.dalvotix.hyd.appframe.net.http.RestBase;
import cn.dalvotix.hyd.lib.style.tempmodel.OrderDetailRequestEvent;
import cn.dalvotix.hyd.lib.utils.http.CommonResponseListener;
import cn.dalvotix.hyd.lib.utils.http.JsonObjectRequest;
import cn.dalvotix.hyd.lib.utils.http.ParamsFormatter;
import cn.dalvotix.hyd.lib.utils.util.RestfulMap;

public class RestOrderDetail extends RestBase {

    private OrderDetailRequestEvent orderDetailEvent;
    private CommonResponseListener listener;

    public RestOrderDetail(OrderDetailRequestEvent event, CommonResponseListener listener) {
        this.orderDetailEvent = event;
        this.listener = listener;
    }

    @Override
    public void preRequest() {
        String url = RestfulMap.API_ORDER_DETAIL+"?"+new ParamsFormatter(orderDetailEvent.getOrderIdModel()).format();
        req = new JsonObjectRequest(url,null,listener);
    }
}
