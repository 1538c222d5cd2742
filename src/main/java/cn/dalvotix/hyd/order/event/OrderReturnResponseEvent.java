package cn.dalvotix.hyd.order.event;
import cn.dalvotix.hyd.appframe.net.event.HttpBaseResponseEvent;

/** 订单操作（Return）完成 */
public class OrderReturnResponseEvent extends HttpBaseResponseEvent {

}
