/*
 * Response event carrying the user's coupons as one CouponMineBean from the tempmodel package.
 */
package cn.dalvotix.hyd.lib.style.bean.coupon;

import cn.dalvotix.hyd.appframe.net.event.HttpBaseResponseEvent;
import cn.dalvotix.hyd.lib.style.tempmodel.coupon.CouponMineBean;

public class CouponMineResponseEvent extends HttpBaseResponseEvent {
    public CouponMineBean bean;
}
