package cn.dalvotix.hyd.lib.style.multiSpec

import cn.dalvotix.hyd.appframe.net.KeepAttr

/**
 * 扫码购/生鲜商品规格请求参数: code 为 spu 码或商品 id(见 codetype)
 */
class QrMultiSpecRequestModel : KeepAttr {
    var code: String? = null
    var codetype: String? = null
    var isscanpurchase: Int = 0
    var shopid: String? = null
}
