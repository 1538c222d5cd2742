package cn.dalvotix.hyd.common.codes;

import cn.dalvotix.hyd.common.constants.PaySuccessType;

/**
 * 公共请求码: values screens hand to each other in extras.
 */
public class CommonRequestCodes {
    public static class PaySuccessCodes {
        /** PAYSUCCESS_TYPE of an order paid from a scan-buy (QR) cart. */
        public static int getCode() {
            return PaySuccessType.scanBuyType();
        }
    }
}
