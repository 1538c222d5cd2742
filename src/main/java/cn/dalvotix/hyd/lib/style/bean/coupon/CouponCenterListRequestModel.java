/*
 * Outgoing data model with the shop id and page that are formatted into the list query string.
 */
package cn.dalvotix.hyd.lib.style.bean.coupon;

import cn.dalvotix.hyd.appframe.net.BaseOutDataModel;

public class CouponCenterListRequestModel extends BaseOutDataModel {
    public String shopid;
    public int page;
}
