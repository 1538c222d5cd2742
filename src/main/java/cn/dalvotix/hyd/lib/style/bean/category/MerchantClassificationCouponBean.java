/*
 * A coupon row in the classification list: it reports code 4 and wraps one
 * MerchantClassificationCouponModel.
 */
package cn.dalvotix.hyd.lib.style.bean.category;

import cn.dalvotix.hyd.lib.style.tempmodel.BaseBean;

public class MerchantClassificationCouponBean extends BaseBean {

    public MerchantClassificationCouponModel coupon;

    @Override
    public int getItemType() {
        return ItemType.ITEM_TYPE_COUPON;
    }
}
