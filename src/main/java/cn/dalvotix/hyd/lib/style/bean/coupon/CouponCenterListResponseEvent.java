/*
 * Response event that carries one page of coupon-center results; the page model is held privately
 * and reached only through its getter and setter.
 */
package cn.dalvotix.hyd.lib.style.bean.coupon;

import cn.dalvotix.hyd.appframe.net.event.HttpBaseResponseEvent;

public class CouponCenterListResponseEvent extends HttpBaseResponseEvent {
    private CouponCenterPageModel couponCenterPageModel;

     public CouponCenterPageModel getCouponCenterPageModel() {
        return couponCenterPageModel;
    }

    public void setCouponCenterPageModel(CouponCenterPageModel couponCenterPageModel) {
        this.couponCenterPageModel = couponCenterPageModel;
    }
}
