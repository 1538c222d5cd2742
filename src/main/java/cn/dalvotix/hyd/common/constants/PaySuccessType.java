/*
 * Gives each pay-success page type its integer code, from 1 to 10, through static methods, so
 * callers get a code by name instead of writing the number.
 */
package cn.dalvotix.hyd.common.constants;

/**
 * 支付成功页类型 (PAYSUCCESS_TYPE, and the server's ordertype): picks what CommonPaySuccessActivity shows.
 */
public class PaySuccessType {
    public static int normalType() { return 1; }
    public static int pickupType() { return 2; }
    public static int simpleType() { return 3; }
    public static int offlineType() { return 4; }
    public static int scanBuyType() { return 5; }
    public static int basicType() { return 6; }
    public static int plainType() { return 7; }
    public static int buyCardType() { return 8; }
    public static int renewCardType() { return 9; }
    public static int chargeType() { return 10; }

    /**
     * A type that is not stated falls back to the normal page, code 1.
     */
    public static int defaultType() { return normalType(); }
}
