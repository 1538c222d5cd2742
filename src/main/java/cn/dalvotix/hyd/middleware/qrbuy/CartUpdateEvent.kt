package cn.dalvotix.hyd.middleware.qrbuy

/**
 * 扫码购购物车需整体刷新(已保存的商品清空后重新结算)
 */
class CartUpdateEvent
