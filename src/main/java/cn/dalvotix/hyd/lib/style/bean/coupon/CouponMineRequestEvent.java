/*
 * Request event for the user's coupons; it adds no fields.
 */
package cn.dalvotix.hyd.lib.style.bean.coupon;

import cn.dalvotix.hyd.appframe.net.event.HttpBaseRequestEvent;

public class CouponMineRequestEvent extends HttpBaseRequestEvent {
}
