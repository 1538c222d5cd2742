/*
 * Holds one food group entry with its image, codes, name, prices, quantity, count text and unit.
 */
package cn.dalvotix.hyd.lib.style.bean.products.orderfoodspecification

import cn.dalvotix.hyd.appframe.net.KeepAttr
import java.io.Serializable

data class OrderfoodGroup(var image: String, var itemcode: String, var market: Float, var name: String,
                          var price: Float, var qty: Float, var subname: String, var tasteprice: Float,var calnum:String,var unit:String,var unitprice:Float) : KeepAttr, Serializable, Cloneable {
    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        return super.clone()
    }
}
