package cn.dalvotix.hyd.middleware.coupon.event;

/**
 * 关闭商品优惠券弹窗的事件：a row that opened a coupon's link posts it, ProductCouponBottomDialog dismisses.
 */
public class CouponDismissEvent {
}
