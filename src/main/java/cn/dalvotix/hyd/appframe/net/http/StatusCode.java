/*
 * Integer result codes, split by range: 0 for success, -1 for a client-side request error, 500 and
 * 501 for server state, 10001 to 10006 for request and signature checks, 20003 to 20089 for orders
 * and stock, 22001 and 22002 for coupon risk, 30001 and 30006 for products and stores, 41000 to
 * 43003 for tokens, login, membership and permission, 80001 to 80005 for third-party calls, and
 * 210401 to 210408 for payment password, SMS and fingerprint checks. All values are distinct.
 * isPayneedVerification groups four of them into a single check.
 */
package cn.dalvotix.hyd.appframe.net.http;

/**
 * 错误码
 *
 */

public class StatusCode {

    public static final int NEW_CUSTOMER_COUPON_TOAST = 9527;
    public static final int INCORRECT_SECURITY_CODE = 42002;
    public static final int MEMBER_NOT_FOUND_CODE = 41003;
    public static final int ALREADY_EXISTS_CODE = 43003;
    public static final int NOT_FOUND_CODE = 43002;
    /**
     * 授权失败
     */
    public static final int AUTH_FAILED_CODE = 42001;
    /**
     * 成功请求
     */
    public static final int ERRORCODE_OK = 0;
    /**
     * 非法请求
     */
    public static final int ERRORCODE_INVALID_REQUEST = 10001;
    /**
     * accessToken 非法
     */
    public static final int ERRORCODE_INVALID_ADAPTERREST_TOKEN = 10002;
    /**
     * 系统参数错误
     */
    public static final int ERRORCODE_INVALID_SYSTEM_PARAMETER = 10003;
    /**
     * 数字签名不通过
     */
    public static final int ERRORCODE_API_SIGN_INVALID = 10004;
    /**
     * 数字签名超时
     */
    public static final int ERRORCODE_API_SIGN_TIMEOUT = 10005;
    /**
     * 页面索引超过最大值
     */
    public static final int ERRORCODE_EXCEED_MAX_PAGE_INDEX = 10006;
    /**
     * 请求客户端错误
     */
    public static final int ERRORCODE_CLIENT_ERROR = -1;
    /**
     * 服务器干挂 正在排队
     */
    public static final int ERRORCODE_SERVER_BUSY = 501;
    /**
     * 服务器内部错误
     */
    public static final int ERRORCODE_INTERNAL_SERVER_ERROR = 500;
    /**
     * 提货码重复
     */
    public static final int ERRORCODE_PICKUPCODE_CONFLICT = 20003;
    /**
     * 交易订单没有订单项
     */
    public static final int ERRORCODE_EMPTY_ORDER_ITEMS = 20004;
    /**
     * 预留库存出错
     */
    public static final int ERRORCODE_RESERVE_STOCK_FAIL = 20005;
    /**
     * 扣库存失败
     */
    public static final int ERRORCODE_DECR_STOCK_FAIL = 20006;
    /**
     * 提货码不存在
     */
    public static final int ERRORCODE_PICKUPCODE_NOTFOUND = 20007;
    /**
     * 订单状态更新失败
     */
    public static final int ERRORCODE_PICKUP_STATUS_FAIL = 20008;
    /**
     * 超过单笔订单购买的最大件数
     */
    public static final int ERRORCODE_EXCEED_MAX_QTY_PER_ORDER = 20009;
    /**
     * 交易订单没有配送时间
     */
    public static final int ERRORCODE_DELIVERY_SLOT_NOT_FOUND = 20010;
    /**
     * 交易订单不存在
     */
    public static final int ERRORCODE_ORDER_NOT_FOUND = 20011;
    /**
     * 订单预付失败
     */
    public static final int ERRORCODE_ORDER_PREPAY_FAIL = 20012;
    /**
     * 商品已下架
     */
    public static final int ERRORCODE_PRODUCT_DELIST = 30001;
    /**
     * 找不到门店
     */
    public static final int ERRORCODE_STORE = 30006;
    /**
     * 第三方接口调用超时
     */
    public static final int ERRORCODE_THIRD_PARTY_API_TIMEOUT = 80001;
    /**
     * 第三方接口异常
     */
    public static final int ERRORCODE_THIRD_PARTY_API_SERVER_ERROR = 80002;
    /**
     * 第三方接口调用地址未找到错误
     */
    public static final int ERRORCODE_THIRD_PARTY_API_ERROR = 80003;
    /**
     * 第三方接口返回值转成JSON对象异常
     */
    public static final int ERRORCODE_THIRD_PARTY_API_RETURN_JSON_FORMAT_ERROR = 80004;
    /**
     * 请求第三方接口参数错误
     */
    public static final int ERRORCODE_THIRD_PARTY_API_REQUEST_ERROR = 80005;
    /**
     * 优惠劵高风险
     */
    public static final int ERRORCODE_COUPON_HIGH_RISK = 22002;
    /**
     * 兑换优惠券
     */
    public static final int EXCHANGECOUPON_ERR = 40002;
    /**
     * 领券中心
     */
    public static final int ERRORCODE_COUPON_CENTER = 50052;
    /**
     * 未设置支付密码
     */
    public static final int NEEDPAYPASSWORD = 210404;
    /**
     * 支付密码错误
     */
    public static final int PAYPASSWORD_ERROR = 210401;
    /**
     * 验证码错误
     */
    public static final int VERIFICATIONMSG_ERROR = 210403;
    /**
     * 优惠劵低风险
     */
    public static final int ERRORCODE_COUPON_LOW_RISK = 22001;
    /**
     * This code has no doc of its own, but isPayneedVerification treats it the same as the
     * payment-verification codes.
     */
    public static final int ORDER_TIMEOUTCODE = 20089;

    /**
     * 需要短信验证 类似于ORDER_TIMEOUTCODE
     */
    public static final int NEEDPAYMSG = 210405;
    /**
     * Grouped with NEEDPAYPASSWORD and NEEDPAYMSG by isPayneedVerification.
     */
    public static final int NEEDPAYMSGANDPWD = 210406;
    /**
     * This code is not in the isPayneedVerification set, so a fingerprint failure returns false
     * there.
     */
    public static final int FINGERPRINT_ERROR = 210402;
    //支付密码超过三次
    public static final int USERPAYPASSWORDLOCKED = 210408;

    /**
     * Every member is static, so an instance carries no state.
     */
    public StatusCode() {
    }

    /**
     * accessToken失效
     * access_token is invalid
     */
    public static final int INVALID_ACCESS_TOKEN_CODE = 41000;
    /**
     * refresh_token is invalid
     */
    public static final int INVALID_REFRESH_TOKEN_CODE = 41001;
    /**
     * member not logged, or not exists
     */
    public static final int MEMBER_NOT_LOGGED_CODE = 41002;
    /**
     * access forbidden
     */
    public static final int NO_PERMISSION_CODE = 43001;
    /**
     * member not active
     */
    public static final int MEMBER_NOT_ACTIVE_CODE = 41004;

    /**
     * Returns true only for NEEDPAYPASSWORD, NEEDPAYMSG, NEEDPAYMSGANDPWD and ORDER_TIMEOUTCODE.
     * Every other code, including PAYPASSWORD_ERROR and USERPAYPASSWORDLOCKED, falls through to
     * false. Example: 210405 gives true, and 210401 gives false.
     */
    public static boolean isPayneedVerification(int code) {
        boolean verification = false;
        // Case labels must be distinct constants, so giving any two of these four the same value
        // fails compilation.
        switch (code) {
            case StatusCode.NEEDPAYPASSWORD:
            case StatusCode.NEEDPAYMSG:
            case StatusCode.NEEDPAYMSGANDPWD:
            case StatusCode.ORDER_TIMEOUTCODE:
                verification = true;
                break;
        }
        return verification;
    }
}
