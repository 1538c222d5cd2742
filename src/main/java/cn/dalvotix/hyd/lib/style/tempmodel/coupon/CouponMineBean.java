/*
 * Serializable container for a coupon listing: a maximum, a count, hint and toast texts, and
 * CouponMineDataBean arrays split into available and unavailable entries.
 */
package cn.dalvotix.hyd.lib.style.tempmodel.coupon;

import cn.dalvotix.hyd.appframe.net.KeepAttr;

import java.io.Serializable;

public class CouponMineBean implements KeepAttr,Serializable {

    /**
     * maxcouponsnum : 1
     * availablecouponscombinetoast :
     * availablecouponsswitchtoast :当前商品无法使用可用选项，为您切换到不可用选项
     * count : 6
     * availablecouponshint : 购买满999元可在可用列表中看到
     */

    public int maxcouponsnum;
    public String availablecouponscombinetoast;
    public String availablecouponsswitchtoast;
    public int count;
    public String availablecouponshint;
    public CouponMineDataBean[] available;
    public CouponMineDataBean[] unavailable;
}
