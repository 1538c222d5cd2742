/*
 * Callback contract for coupon row clicks; each method receives the possibly null bean and the
 * row's adapter position.
 */
package cn.dalvotix.hyd.lib.style.coupon

import cn.dalvotix.hyd.lib.style.tempmodel.coupon.CouponMineDataBean

//自定义回调事件
interface CouponViewholderImp {
    fun gotoCouponClick(mDataBean: CouponMineDataBean?, position: Int)
    fun couponTopClick(mDataBean: CouponMineDataBean?, position: Int)
    fun onCouponlineClick(mDataBean: CouponMineDataBean?, position: Int)
}
