/*
 * A food category with a banner ad and nested subcategories, copied with a clone that duplicates
 * its banner.
 */
package cn.dalvotix.hyd.lib.style.bean.products.orderfoodspecification

import cn.dalvotix.hyd.appframe.net.KeepAttr
import java.io.Serializable

data class QRfoodCategory(var action: String, var ads: Ads, var id: String, var imgurl: String, var name: String, var subcategorys: ArrayList<QRfoodCategory>) : KeepAttr, Serializable, Cloneable {
    /**
     * The copy gets its own Ads object, but subcategorys stays the same list as in the original,
     * so subcategory edits show in both.
     */
    public override fun clone(): QRfoodCategory {
        try {
            val clone = super.clone() as QRfoodCategory
            if (this.ads != null) {
                clone.ads = this.ads.clone() as Ads
                return clone
            }
            return clone
        } catch (ex: CloneNotSupportedException) {
            //这个异常对我们没用，因为我们知道Object实现了Clone()
        }
        return this;
    }

    data class Ads(var action: String, var imgurl: String) : KeepAttr, Serializable, Cloneable {
        @Throws(CloneNotSupportedException::class)
        public override  fun clone(): Any {
            return super.clone()
        }
    }
}
