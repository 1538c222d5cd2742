/*
 * Empty event type for a failed coupon-center list request; it carries no data.
 */
package cn.dalvotix.hyd.lib.style.bean.coupon;

public class CouponCenterListErrResponseEvent {
    public CouponCenterListErrResponseEvent() {

    }
}
