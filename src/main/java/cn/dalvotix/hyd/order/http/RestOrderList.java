/*
 * Requests one page of the order list. preRequest copies the page number and list type from the
 * event into an OrderOutData, and ParamsFormatter turns that into the query string of
 * API_ORDER_LIST. A JsonObjectRequest with no body is then stored in req.
 */
package cn.dalvotix.hyd.order.http;

import cn.dalvotix.hyd.appframe.net.PageOutData;
import cn.dalvotix.hyd.appframe.net.http.RestBase;
import cn.dalvotix.hyd.lib.utils.http.CommonResponseListener;
import cn.dalvotix.hyd.lib.utils.http.JsonObjectRequest;
import cn.dalvotix.hyd.lib.utils.http.ParamsFormatter;
import cn.dalvotix.hyd.lib.utils.util.RestfulMap;
import cn.dalvotix.hyd.middleware.order.OrderListEvent;

public class RestOrderList extends RestBase {
    private OrderListEvent orderListEvent;
    private CommonResponseListener orderListListener;

    public RestOrderList(OrderListEvent event, CommonResponseListener listener)
    {
        this.orderListEvent = event;
        this.orderListListener = listener;
    }

    @Override
    public void preRequest() {
        OrderOutData data = new OrderOutData();
        // page is not declared in OrderOutData, so it is the field inherited from PageOutData.
        data.page = orderListEvent.getPage();
        // The event's type is sent under the name filter.
        data.filter = orderListEvent.getType();
        String url = RestfulMap.API_ORDER_LIST+"?"+new ParamsFormatter(data).format();
        req = new JsonObjectRequest(url,null,orderListListener);
    }

    public class OrderOutData extends PageOutData{
        public int filter;
    }
}
