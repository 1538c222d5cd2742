/*
 * Holds one price entry, with market, sale, unit and total figures plus spec text, and can be
 * serialized or cloned.
 */
package cn.dalvotix.hyd.lib.style.bean.products.orderfoodspecification

import cn.dalvotix.hyd.appframe.net.KeepAttr

import java.io.Serializable

data class QRpricebean(
        var marketPrice: Float,
        var salePrice: Float,
        var spec: String,
        var total: Float,
        var unitdesc: String,
        var unitprice: Float,
        var unitspec: String
) : KeepAttr, Serializable, Cloneable {
    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        // Object.clone makes a shallow field copy, and callers must cast the returned Any back to
        // QRpricebean.
        return super.clone()
    }
}
