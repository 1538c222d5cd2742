/*
 * Fetches an order's detail and its delivery map from the server by order id. Both calls build a
 * one-entry parameter map keyed orderid, pass it to CoreHttpManager.getByMap with an endpoint from
 * RestfulMap, and subscribe the caller's subscriber to the result.
 */
package cn.dalvotix.hyd.order.detail.api

import android.arch.lifecycle.LifecycleOwner
import cn.dalvotix.hyd.lib.utils.util.RestfulMap
import cn.dalvotix.hyd.order.detail.orderdetailmodel.OrderdetailResponse
import cn.dalvotix.hyd.order.detail.orderdetailmodel.map.OrderDeliveryMapResp
import cn.zenviro.android.corehttp.entrance.CoreHttpManager
import cn.zenviro.android.corehttp.util.CoreHttpSubscriber

class OrderDetailApi {
    fun fetchOrderDetail(owner: LifecycleOwner?, orderId: String, coreHttpSubscriber: CoreHttpSubscriber<in OrderdetailResponse>) {
        var params = mutableMapOf(
                "orderid" to orderId
        )
        // The owner may be null and is passed unchanged to CoreHttpManager along with the endpoint
        // key.
        CoreHttpManager.getByMap(owner, RestfulMap.API_ORDERDETAIL, params).subscribe(coreHttpSubscriber)
    }

    fun fetchOrderDeliveryMap(owner: LifecycleOwner?, orderId: String, coreHttpSubscriber: CoreHttpSubscriber<in OrderDeliveryMapResp>) {
        var params = mutableMapOf(
                "orderid" to orderId
        )
        // Same request as the detail call; only the endpoint and the response type differ.
        CoreHttpManager.getByMap(owner, RestfulMap.API_ORDERDETAIL_MAP, params).subscribe(coreHttpSubscriber)
    }
}
