/*
 * Keeps the request codes as private constants and exposes them in two ways: as static methods on
 * the nested class and as instance methods on the shared payPasswordCodes object. For setting,
 * order and balance both ways return the same constant. getPayPasswordType returns a separate
 * fixed value that is not one of these constants.
 */
package cn.dalvotix.hyd.middleware.member;

/**
 * 支付密码弹框的请求码: tells VerificatonPayapsswordFragment's callers which use a verification was for.
 */
public class MemberRequestCodes {
    private static final int SETTING = 0x7101;
    private static final int ORDER = 0x7102;
    private static final int BALANCE = 0x7103;
    private static final int CHECK = 0x7104;
    private static final int REFRESH = 0x7105;

    /**
     * A shared instance, so callers can use the instance getters without creating their own
     * object.
     */
    public static final PayPasswordCodes payPasswordCodes = new PayPasswordCodes();

    /** 下单支付：密码框只收下输入，由确认页与安全码一起加密提交 (the value VerificatonPayapsswordFragment compares its payType with) */
    public static int getPayPasswordType() {
        return -15689;
    }

    public static class PayPasswordCodes {
        /** 支付密码设置页 (小额免密) */
        public static int getPaypasswordSettingCode() {
            return SETTING;
        }

        /** 余额支付 */
        public static int getCode() {
            return BALANCE;
        }

        /** 下单支付 */
        public static int getRequestCode() {
            return ORDER;
        }

        /** 付款码: 校验会员 */
        public static int requestCodeCheck() {
            return CHECK;
        }

        /** 付款码: 刷新 */
        public static int requestCodeRefresh() {
            return REFRESH;
        }

        /**
         * This returns the same value as getPaypasswordSettingCode; the two order and balance
         * getters below likewise mirror getRequestCode and getCode.
         */
        public int getSettingPayType() {
            return SETTING;
        }

        public int getOrderPayType() {
            return ORDER;
        }

        public int getBalancePayType() {
            return BALANCE;
        }
    }
}
