package cn.dalvotix.hyd.order.event;
import cn.dalvotix.hyd.appframe.net.event.HttpBaseRequestEvent;

/** 请求订单记录 */
public class OrderRecordRequestEvent extends HttpBaseRequestEvent {

}
