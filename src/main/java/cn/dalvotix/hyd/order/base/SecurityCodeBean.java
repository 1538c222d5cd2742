/*
 * A plain holder for a failed pay-password check: the hint, the wrong and remaining try counts,
 * and the lock state.
 */
package cn.dalvotix.hyd.order.base;

/** 支付密码校验失败时服务端返回的data */
public class SecurityCodeBean {
    public String securitycode;
    public String hint;
    public boolean success;
    public int wrongcount;
    public int remainwrongcount;
    public int locked;
}
