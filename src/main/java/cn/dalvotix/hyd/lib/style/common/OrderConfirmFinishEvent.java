package cn.dalvotix.hyd.lib.style.common;

/**
 * Function: 订单确认提交成功，关闭地址选择页，和换个商品换个地址界面。
 */

public class OrderConfirmFinishEvent
{
}
