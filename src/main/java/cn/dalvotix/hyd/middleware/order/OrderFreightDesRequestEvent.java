/*
 * Event holding one request address, set once in the constructor. OrderNavigator builds that
 * address with the seller and type query already appended, then posts the event.
 */
package cn.dalvotix.hyd.middleware.order;
import cn.dalvotix.hyd.appframe.net.event.HttpBaseRequestEvent;

/** 请求运费说明；urlSuffix是运费说明接口的地址 */
public class OrderFreightDesRequestEvent extends HttpBaseRequestEvent {
    private String urlSuffix;

    public OrderFreightDesRequestEvent(String urlSuffix) {
        this.urlSuffix = urlSuffix;
    }

    public String getUrlSuffix() {
        return urlSuffix;
    }
}
