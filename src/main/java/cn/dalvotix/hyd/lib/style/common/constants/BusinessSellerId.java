/*
 * String codes for the business lanes, running from "1" to "8" and then "11". They are strings, so
 * a value read from elsewhere must be matched with equals rather than by number.
 */
package cn.dalvotix.hyd.lib.style.common.constants;

/**
 * 泳道定义
 */

public class BusinessSellerId {
    /**
     * 超市
     **/
    public static final String STORE_CRD = "1";
    public static final String STORE_HYD = "2";
    /**
     * 精选超市
     **/
    public static final String STORE_BROVO = "3";
    public static final String STORE_CSX = "4";
    /**
     * 全球商超
     **/
    public static final String STORE_DELIACY = "5";
    public static final String STORE_SUPER  = "6";
    /**
     * 类超市商品
     * **/
    public static final String STORE_MARKET_RED  = "7";

    /**
     * B2B2C商品
     **/
    public static final String STORE_B2B2C = "8";

    /**
     * 即时达
     **/
    public static final String STORE_JSD = "11";

}
