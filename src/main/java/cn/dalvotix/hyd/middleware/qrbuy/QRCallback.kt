package cn.dalvotix.hyd.middleware.qrbuy

/**
 * 购物车弹层的状态回调: onFinish 弹层打开, onStart 弹层关闭, onError 购物车商品变化
 */
interface QRCallback {
    fun onStart()
    fun onFinish()
    fun onError()
}
