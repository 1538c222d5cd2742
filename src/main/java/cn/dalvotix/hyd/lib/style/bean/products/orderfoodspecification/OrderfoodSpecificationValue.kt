/*
 * One choice inside an option group, with display fields and the user's selection state.
 */
package cn.dalvotix.hyd.lib.style.bean.products.orderfoodspecification

import cn.dalvotix.hyd.appframe.net.KeepAttr
import java.io.Serializable

class OrderfoodSpecificationValue : KeepAttr, Serializable, Cloneable {
    var code: String? = null
    var name: String? = null
    var image: String? = null
    //使用情况,0:没有使用该起份，1：使用了
    @Transient
    var selectstate: Int = 0

    /**
     * Transient fields are skipped by Java serialization, so selection resets to its defaults
     * after deserializing.
     */
    @Transient
    var isSelect: Boolean = false
    var subname: String? = null
    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        return super.clone()
    }
}
