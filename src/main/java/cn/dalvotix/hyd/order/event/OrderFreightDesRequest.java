/*
 * Builds a JSON request to an address the caller supplies, adds the common formatted parameters to
 * it, and hands the responses to the given listener.
 */
package cn.dalvotix.hyd.order.event;

import cn.dalvotix.hyd.appframe.net.EmptyOutData;
import cn.dalvotix.hyd.appframe.net.http.RestBase;
import cn.dalvotix.hyd.lib.utils.http.CommonResponseListener;
import cn.dalvotix.hyd.lib.utils.http.JsonObjectRequest;
import cn.dalvotix.hyd.lib.utils.http.ParamsFormatter;

/** 运费说明的请求，地址由调用方给出 */
public class OrderFreightDesRequest extends RestBase {
    private String url;
    private CommonResponseListener listener;

    public OrderFreightDesRequest(String url, CommonResponseListener listener) {
        this.url = url;
        this.listener = listener;
    }

    @Override
    public void preRequest() {
        // Uses '&' when the address already has a query string and '?' otherwise, so 'a/b?x=1'
        // becomes 'a/b?x=1&' followed by the parameters. The url must be non-null, or contains
        // throws.
        req = new JsonObjectRequest(url + (url.contains("?") ? "&" : "?") + new ParamsFormatter(new EmptyOutData()).format(), null, listener);
    }
}
