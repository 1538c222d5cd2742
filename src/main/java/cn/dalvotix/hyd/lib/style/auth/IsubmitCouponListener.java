/*
 * Callback contract that hands a coupon model and an integer type back to its implementer.
 */
package cn.dalvotix.hyd.lib.style.auth;

import cn.dalvotix.hyd.lib.style.bean.coupon.CouponCenterModel;

public interface IsubmitCouponListener {
    void setSubmitClick(CouponCenterModel data, int type);
    void setClickData(CouponCenterModel data, int type);
}
