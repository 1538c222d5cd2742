package cn.dalvotix.hyd.order.event;
import cn.dalvotix.hyd.appframe.net.event.HttpBaseResponseEvent;

/** 订单详情加载失败 */
public class OrderDetailErrorEvent extends HttpBaseResponseEvent {

}
