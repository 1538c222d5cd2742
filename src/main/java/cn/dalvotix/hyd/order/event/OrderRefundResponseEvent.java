package cn.dalvotix.hyd.order.event;
import cn.dalvotix.hyd.appframe.net.event.HttpBaseResponseEvent;

/** 订单操作（Refund）完成 */
public class OrderRefundResponseEvent extends HttpBaseResponseEvent {

}
