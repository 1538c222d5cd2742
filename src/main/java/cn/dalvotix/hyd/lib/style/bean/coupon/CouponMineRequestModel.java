/*
 * Outgoing data model for the user's coupon request, with no fields.
 */
package cn.dalvotix.hyd.lib.style.bean.coupon;

import cn.dalvotix.hyd.appframe.net.BaseOutDataModel;

public class CouponMineRequestModel extends BaseOutDataModel {
}
