package cn.dalvotix.hyd.push

import cn.zenviro.android.corehttp.entrance.CoreHttpManager
import cn.zenviro.android.corehttp.util.CoreHttpSubscriber

/**
 * 推送接口请求: posts the push params to a server path and answers through the subscriber.
 */
object PushRequestHelper {
    fun request(url: String, params: Map<String, Any>, subscriber: CoreHttpSubscriber<String>) {
        CoreHttpManager.postByMap(null, url, params).subscribe(subscriber)
    }
}
