/*
 * Holds the fixed keys and the request and result codes used with the order remark page; each
 * getter only returns a constant and has no other logic.
 */
package cn.dalvotix.hyd.order.confirm;

/** 订单备注页的入参及返回值的键 */
public class OrderRemarkExtras {
    private static final String REMARK = "order_remark";
    private static final String MESSAGES = "order_remark_messages";

    public static String getRemarkKey() {
        return REMARK;
    }

    public static String getMessagesKey() {
        return MESSAGES;
    }

    public static int getRequestCode() {
        return 0x5101;
    }

    public static int getResultCode() {
        return 0x5102;
    }
}
