/*
 * String keys that name the home and member-center pages for new-customer coupons.
 */
package cn.dalvotix.hyd.lib.style.bean.coupon.newcustomer

object CouponNewCustomerExtra {
    val COUPON_NEW_CUSTOMER_PAGE_HOME = "homepage"
    val COUPON_NEW_CUSTOMER_PAGE_MEMBERCENTER = "membercenter"
}
