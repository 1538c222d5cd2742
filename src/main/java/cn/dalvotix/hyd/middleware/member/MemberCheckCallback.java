package cn.dalvotix.hyd.middleware.member;

/**
 * MemberCheckRequest 的结果
 */
public interface MemberCheckCallback {
    /** 已设置支付密码且允许使用付款码 */
    void onVerificationDone(boolean success);

    /** 会员码 (有支付密码) 或礼品卡 */
    void setMemberMode(boolean isMode);
}
