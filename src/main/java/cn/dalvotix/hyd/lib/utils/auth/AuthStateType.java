package cn.dalvotix.hyd.lib.utils.auth;

/**
 * 用户认证状态
 */
public class AuthStateType {
    public static final int USER_STATE_LARGE_ENTERPRISE_LOGIN = 1;//大型商城企业客户
    public static final int USER_STATE_NORMAL_ENTERPRISE_LOGIN = 2;//标准商城企业客户
    public static final int USER_STATE_MEMBER_LOGIN = 3;//会员登录
    /**
     * Also the default when no state is stored.
     */
    public static final int USER_STATE_NOT_LOGIN = 4;//未登录
}
