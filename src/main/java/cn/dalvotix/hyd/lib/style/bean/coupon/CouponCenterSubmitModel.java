/*
 * Body of a coupon claim: the promotion code together with a captcha ticket.
 */
package cn.dalvotix.hyd.lib.style.bean.coupon;

import cn.dalvotix.hyd.appframe.net.KeepAttr;

import java.io.Serializable;

public class CouponCenterSubmitModel implements KeepAttr,Serializable {
    public String promotioncode;
    public String captchaticket;
}
