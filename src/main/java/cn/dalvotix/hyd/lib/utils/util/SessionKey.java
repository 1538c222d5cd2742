/*
 * Keys for the attribute map in YHSession. As enum constants, each key is a single shared instance
 * compared by identity.
 */
package cn.dalvotix.hyd.lib.utils.util;

public enum SessionKey {

    /**
     * 是否从订单确认页来
     */
    IS_GO_BACK_TO_ORDER_CONFIRM,

    IS_SET_FIRST_REQUEST_FOR_ORDER_CONFIRM,

    /*
     * 限购商品
     */
    RESTRICT_PRODUCTS,

    /**
     * 电子发票信息
     */
    INVOICE_DATA,

    /**
     * 是否虚假支付
     */
    IS_FAKE_PAY,

    /**
     * 是否使用免运券
     */
    IS_USE_FREE_FREIGHT,
}
