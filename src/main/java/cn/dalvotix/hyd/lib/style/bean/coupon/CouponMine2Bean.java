/*
 * Payload for the user's coupon lists: the coupon array plus count, page and page-count values.
 */
package cn.dalvotix.hyd.lib.style.bean.coupon;

import cn.dalvotix.hyd.appframe.net.KeepAttr;
import cn.dalvotix.hyd.lib.style.tempmodel.coupon.CouponMineDataBean;

import java.io.Serializable;

public class CouponMine2Bean implements KeepAttr,Serializable{
    public int count;
    public CouponMineDataBean[] coupons;
    public int page;
    public int pagecount;


}
