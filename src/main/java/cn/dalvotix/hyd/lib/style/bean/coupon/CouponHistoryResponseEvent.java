/*
 * Response event carrying a page of the user's past coupons, plus the page number.
 */
package cn.dalvotix.hyd.lib.style.bean.coupon;

import cn.dalvotix.hyd.appframe.net.event.HttpBaseResponseEvent;

public class CouponHistoryResponseEvent extends HttpBaseResponseEvent {
    public CouponMine2Bean bean;
    public int page;
}
