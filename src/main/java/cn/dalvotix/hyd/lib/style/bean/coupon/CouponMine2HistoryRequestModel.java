/*
 * Outgoing data model for the coupon-history request, carrying only the page.
 */
package cn.dalvotix.hyd.lib.style.bean.coupon;

import cn.dalvotix.hyd.appframe.net.BaseOutDataModel;

public class CouponMine2HistoryRequestModel extends BaseOutDataModel {
    public int page;

}
