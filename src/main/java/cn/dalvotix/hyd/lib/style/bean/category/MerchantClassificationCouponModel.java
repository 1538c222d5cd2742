/*
 * Serializable coupon block data: a desc, two button text strings, and coupondata as a
 * CouponAvailableBean.
 */
package cn.dalvotix.hyd.lib.style.bean.category;

import cn.dalvotix.hyd.appframe.net.KeepAttr;
import cn.dalvotix.hyd.lib.style.bean.coupon.CouponAvailableBean;

import java.io.Serializable;

public class MerchantClassificationCouponModel implements KeepAttr, Serializable {
    public String desc;
    public String buttontext1;
    public String buttontext2;
    public CouponAvailableBean coupondata;
}
