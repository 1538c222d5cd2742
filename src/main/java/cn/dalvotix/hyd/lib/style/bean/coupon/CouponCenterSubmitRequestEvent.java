/*
 * Request event for claiming a coupon; the caller fills its fields and getModle copies the two
 * body fields into a fresh submit model.
 */
package cn.dalvotix.hyd.lib.style.bean.coupon;

import cn.dalvotix.hyd.appframe.net.event.HttpBaseRequestEvent;

public class CouponCenterSubmitRequestEvent extends HttpBaseRequestEvent {
    public String promotioncode;
    public String captchaticket;
    /**
     * Position of the coupon in the caller's list; -1 unless the caller sets it, and it is not
     * part of the model that getModle builds.
     */
    public int itemIndex=-1;
    public CouponCenterSubmitModel getModle(){
        CouponCenterSubmitModel couponCenterSubmitModel=new CouponCenterSubmitModel();
        couponCenterSubmitModel.promotioncode = promotioncode;
        couponCenterSubmitModel.captchaticket=captchaticket;
        return couponCenterSubmitModel;
    }
}
