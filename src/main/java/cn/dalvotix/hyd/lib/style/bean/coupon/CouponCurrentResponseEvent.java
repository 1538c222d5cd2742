/*
 * Response event carrying the user's current coupons as one CouponMine2Bean.
 */
package cn.dalvotix.hyd.lib.style.bean.coupon;

import cn.dalvotix.hyd.appframe.net.event.HttpBaseResponseEvent;

public class CouponCurrentResponseEvent extends HttpBaseResponseEvent {
    public CouponMine2Bean bean;
}
