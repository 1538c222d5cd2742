/*
 * Holds one order-detail entry: an integer type and an untyped payload.
 */
package cn.dalvotix.hyd.order.detail.orderdetailmodel

import cn.dalvotix.hyd.appframe.net.KeepAttr

/**
 * productsType and groupIndex are nullable yet default to 0.
 */
data class OrderdetailPageData(var type: Int, var data: Any, var productsType: Int? = 0, var groupIndex: Int? = 0) : KeepAttr
