package cn.dalvotix.hyd.lib.style.prddetail;

import cn.dalvotix.hyd.appframe.net.KeepAttr;

import java.io.Serializable;

/**
 * 商详里的优惠券
 */
public class ProductCouponItemModel implements KeepAttr,Serializable {
    public String name;// 	优惠券名称
    /**
     * A primitive int, so a catalog that is never set stays 0, which already reads as 满减券.
     */
    public int catalog;// 	优惠券cat编码//0：满减券 1：折扣券 2：商品券 3：免邮券
}
