/*
 * Failure event that carries, in a public field, the filter type of the list request that failed.
 */
package cn.dalvotix.hyd.order.event;
import cn.dalvotix.hyd.appframe.net.event.HttpBaseResponseEvent;

/** 订单列表加载失败；type是请求的筛选类型 */
public class OrderListErrorEvent extends HttpBaseResponseEvent {
    public int type;
}
