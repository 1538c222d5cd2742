/*
 * Holds top-level string constants (URL prefixes, a scheme head, two domain names and an
 * exchange-coupon token) and integer type codes numbered 0 through 9, from TYPE_WEIXIN_URL to
 * TYPE_EXCHANGECOUPON.
 */
package cn.dalvotix.hyd.lib.style.util.qrdata

val WEIXIN_URL = "http://store.example/supMain?supplierId=1&action=supGoodsDetail&"

val SECHEMA_HEAD = "myyh://home.example/"

val ACTIVITY_URL = "http://store.example/app/activity/"

val SAFE_DOMAIN_0 = "store.example"

val SAFE_DOMAIN_1 = "members.example"

val ETAG_URL = "http://members.example/qrcode"

val ETAG_SOURCE = "http://members.example/trace?"

val EXCHANGECOUPON = "exchangecoupon"
val TYPE_WEIXIN_URL = 0

val TYPE_SECHEMA = 1

val TYPE_ACTIVITY = 2

val TYPE_UNKNOWN = 3

val TYPE_ETAG = 4

val TYPE_KNOWN = 5

val TYPE_NOT_QRDODE = 6

val TYPE_H5_MEAL = 7

val TYPE_SOURCE = 8

val TYPE_EXCHANGECOUPON = 9

/**
 * QRDataUtil uses this key to write and read the saved QrBuyRequestBean in SharedStore.
 */
val SP_KEY_SAVEPRODUCTS = "SP_KEY_SAVEPRODUCTS"
