package cn.dalvotix.hyd.middleware.password;

/**
 * 支付密码已设置 (EventBus)
 */
public class PaypasswordSetEvent {
}
