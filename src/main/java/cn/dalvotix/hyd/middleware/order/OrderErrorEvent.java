/*
 * Adds the order-failure fields as public members on top of the inherited response event; the
 * counts and locked start at 0.
 */
package cn.dalvotix.hyd.middleware.order;
import cn.dalvotix.hyd.appframe.net.event.HttpBaseResponseEvent;

/** 提交订单失败：业务码、提示及支付密码校验的状态 */
public class OrderErrorEvent extends HttpBaseResponseEvent {
    public boolean success;
    public String type;
    /** 支付密码校验的安全码，与输入的密码一起加密后重新提交 */
    public String securitycode;
    public String hint;
    public int wrongcount;
    public int remainwrongcount;
    public int locked;
}
