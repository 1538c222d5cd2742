/*
 * Holds the data of one new-customer coupon as a mutable data class that can travel between
 * Android components as a Parcelable. Every property is nullable and defaults to null, so an
 * instance can be built empty or filled only with the fields a source supplies. The nested shop
 * entries are CouponSellerShopBean objects.
 */
package cn.dalvotix.hyd.lib.style.bean.coupon.newcustomer

import android.annotation.SuppressLint
import android.os.Parcelable
import cn.dalvotix.hyd.appframe.net.KeepAttr
import cn.dalvotix.hyd.lib.style.bean.coupon.CouponSellerShopBean
import kotlinx.android.parcel.Parcelize

/**
 * Lint is told not to flag the missing CREATOR because the Parcelize plugin generates the parcel
 * code. The generated data class equals and hashCode compare the three array properties by
 * reference, not by their contents.
 */
@SuppressLint("ParcelCreator")
@Parcelize
data class CouponNewCustomerItemBean(
        var actionurl: String? = null,//跳转连接
        var amount: Int? = null,//优惠券抵扣金额
        var bgurl: String? = null,//优惠券背景图
        var catalog: Int? = null,//优惠券类型
        var code: String? = null,//优惠券code
        var combine: Int? = null,//共用规则
        var conditiondesc: String? = null,//使用规则提示
        var consumeddate: String? = null,
        var date: String? = null,//使用时间
        var desc: String? = null,//描述
        var desc2: String? = null,//描述2
        var descriptions: Array<String?>? = null,//描述兼容优惠券
        var expireddate: String? = null,//优惠券过期日期或过期倒计时
        var iscurrentavailable: Int? = null,//当前是否可用
        var label: Int? = null,//标签
        var markingname: String? = null,//优惠券法务名称
        var minmemberlevel: Int? = null,//优惠券使用最小会员等级
        var name: String? = null,//优惠券名称
        var name2: String? = null,//优惠券名称2
        var offlinecode: String? = null,//优惠券线下code
        var orderminamount: Int? = null,//订单使用最小金额条件
        var promotioncode: String? = null,//优惠券促销code
        var promotionshops: Array<CouponSellerShopBean?>? = null,
        var qrcode: String? = null,//优惠券二维码
        var realm: String? = null,//优惠券使用范围
        var realmdesc: String? = null,//优惠券范围描述
        var realmdesc2: String? = null,//优惠券范围描述2
        var realmid: Int? = null,//优惠券范围ID
        var reason: String? = null,//优惠券过期原因
        var scope: String? = null,
        var sellers: Array<String?>? = null,//优惠券使用多商家id
        var shoprealm: String? = null,//优惠券使用商家范围
        var status: Int? = null,//优惠券使用状态
        var subdeliverytype: Int? = null,
        var subtitle: String? = null,//优惠券副标题
        var useprompt: String? = null,//优惠券使用提示
        var usescenario: Int? = null //优惠券使用场景
) : Parcelable, KeepAttr
