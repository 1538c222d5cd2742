/*
 * A detail text paired with a tag, copied field by field through a shallow clone.
 */
package cn.dalvotix.hyd.lib.style.bean.products.orderfoodspecification

import cn.dalvotix.hyd.appframe.net.KeepAttr
import java.io.Serializable

data class QRfoodTag(var detail: String, var tag: String) : KeepAttr, Serializable, Cloneable {
    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        return super.clone()
    }
}
