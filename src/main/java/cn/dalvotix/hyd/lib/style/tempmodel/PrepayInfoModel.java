/*
 * Serializable prepayment result: the nonce, timestamp, signature, app id, package and partner
 * strings for a wallet pay call, plus pay type, pay info, merchant, payment id and order id.
 */
package cn.dalvotix.hyd.lib.style.tempmodel;

import cn.dalvotix.hyd.appframe.net.KeepAttr;

import java.io.Serializable;

public class PrepayInfoModel implements KeepAttr, Serializable {
    /* 微信调用支付的字段 */

    public String noncestr;
    public String timestamp;
    public String sign;
    public String appid;
    public String packageStr;
    public String partnerid;

    public String payType;
    public String payInfo;

    public String merchant;


    public String payId;

    public String orderId;
}
