/*
 * Request event holding the shop id and page number for one coupon-center list query.
 */
package cn.dalvotix.hyd.lib.style.bean.coupon;

import cn.dalvotix.hyd.appframe.net.event.HttpBaseRequestEvent;

public class CouponCenterListRequestEvent extends HttpBaseRequestEvent {
    public String shopid;
    public int page;
}
