/*
 * One page of coupon-center results: the coupon entries plus the counters the server returns for
 * paging.
 */
package cn.dalvotix.hyd.lib.style.bean.coupon;

import cn.dalvotix.hyd.appframe.net.KeepAttr;

import java.io.Serializable;
import java.util.ArrayList;

public class CouponCenterPageModel implements KeepAttr,Serializable {
    public int count;
    public int pagecount;
    public int page;
    public ArrayList<CouponCenterModel> couponkinds;
}
