/*
 * Bean marked KeepAttr whose status and channel constants are reachable only through the static
 * getters. Every field has a getter, but only the order id, merchant id, security code, SMS code
 * and total amount have setters. The shop name, coupon amount, real pay amount and trade channel
 * have no way to be set within this class.
 */
package cn.dalvotix.hyd.middleware.member;

import cn.dalvotix.hyd.appframe.net.KeepAttr;

/**
 * 付款码被扫后的会员校验结果: the order, its shop and amounts (cents), and what the payment still needs
 * (securitycode for the password, smscode once the user typed it).
 */
public class MemberCheckResult implements KeepAttr {
    /**
     * These values are returned by statusSuccess, statusCancel and statusNeedPassword; they are
     * private, so callers must go through those getters.
     */
    private static final int STATUS_SUCCESS = 0;
    private static final int STATUS_CANCEL = 1;
    private static final int STATUS_NEED_PASSWORD = 2;
    private static final int CHANNEL_DEFAULT = 0;
    private static final int CHANNEL_BALANCE = 1;

    private String orderid;
    private int merchantid;
    private String shopname;
    /**
     * The security code is kept beside the SMS code so that both can be set on the same result
     * before the payment goes on.
     */
    private String securitycode;
    private String smscode;
    private long totalamount;
    private long couponamount;
    private long realpayamount;
    /**
     * The channel starts as the default channel, 0, when nothing assigns it; compare it with
     * defaultTradeChannel or balanceTradeChannel rather than with the raw numbers.
     */
    private int tradechannel = CHANNEL_DEFAULT;

    public static int statusSuccess() {
        return STATUS_SUCCESS;
    }

    public static int statusCancel() {
        return STATUS_CANCEL;
    }

    public static int statusNeedPassword() {
        return STATUS_NEED_PASSWORD;
    }

    public static int defaultTradeChannel() {
        return CHANNEL_DEFAULT;
    }

    public static int balanceTradeChannel() {
        return CHANNEL_BALANCE;
    }

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public int getMerchantid() {
        return merchantid;
    }

    public void setMerchantid(int merchantid) {
        this.merchantid = merchantid;
    }

    public String getShopname() {
        return shopname;
    }

    public String getSecuritycode() {
        return securitycode;
    }

    public void setSecuritycode(String securitycode) {
        this.securitycode = securitycode;
    }

    public String getSmscode() {
        return smscode;
    }

    public void setSmscode(String smscode) {
        this.smscode = smscode;
    }

    public long getTotalamount() {
        return totalamount;
    }

    public void setTotalamount(long totalamount) {
        this.totalamount = totalamount;
    }

    public long getCouponamount() {
        return couponamount;
    }

    public long getRealpayamount() {
        return realpayamount;
    }

    public int getTradechannel() {
        return tradechannel;
    }
}
