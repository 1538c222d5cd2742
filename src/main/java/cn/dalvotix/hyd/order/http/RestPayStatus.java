/*
 * Asks for a payment's status. preRequest formats the event's pay-confirm model into the query
 * string of API_PAY_STATUS and stores in req a JsonObjectRequest with a null body. The listener
 * given to the constructor receives the response.
 */
package cn.dalvotix.hyd.order.http;

import cn.dalvotix.hyd.appframe.net.http.RestBase;
import cn.dalvotix.hyd.lib.style.tempmodel.pay.ConfirmPayRequestEvent;
import cn.dalvotix.hyd.lib.utils.http.CommonResponseListener;
import cn.dalvotix.hyd.lib.utils.http.JsonObjectRequest;
import cn.dalvotix.hyd.lib.utils.http.ParamsFormatter;
import cn.dalvotix.hyd.lib.utils.util.RestfulMap;

public class RestPayStatus extends RestBase {

    private ConfirmPayRequestEvent payStatusEvent;
    private CommonResponseListener listener;

    public RestPayStatus(ConfirmPayRequestEvent event, CommonResponseListener listener) {
        this.payStatusEvent = event;
        this.listener = listener;
    }

    @Override
    public void preRequest() {
        String url = RestfulMap.API_PAY_STATUS+"?"+new ParamsFormatter(payStatusEvent.getPayConfirmModel()).format();
        // No body is sent; everything the server gets comes from the model fields written into the
        // URL.
        req = new JsonObjectRequest(url,null,listener);

    }
}
