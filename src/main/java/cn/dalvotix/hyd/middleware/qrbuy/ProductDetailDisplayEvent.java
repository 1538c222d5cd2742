package cn.dalvotix.hyd.middleware.qrbuy;

/**
 * 扫码购购物车变化, posted so an open product page refreshes its cart numbers.
 */
public class ProductDetailDisplayEvent {
}
