/*
 * Models one option group of an ordered food item: its choice values, a single/multiple selection
 * flag and a purchase count. clone copies the group with its own value list. goodsTypeMatch
 * classifies the group by looking for localized strings in its name, which it reads through the
 * application instance.
 */
package cn.dalvotix.hyd.lib.style.bean.products.orderfoodspecification

import android.text.TextUtils
import cn.dalvotix.hyd.appframe.R
import cn.dalvotix.hyd.appframe.YhStoreApplication
import cn.dalvotix.hyd.appframe.net.KeepAttr
import java.io.Serializable

class OrderfoodSpecification : KeepAttr, Serializable, Cloneable {
    companion object {
        public val GOODS_SPEC = 0 //规格
        public val GOODS_TASTE = 1 //口味
        public val GOODS_DISHS = 2 //配餐
        public val GOODS_REMARK = 3  //备注
        public val GOODS_UNKNOWS = -1 //未知
    }
    var id: String? = null
    /**
     * 0:单选，1：多选
     */
    var multi = 0
    /**
     * 购买数量
     */
    var sale: Int? = null
    var name: String = ""
    var valuelist: ArrayList<OrderfoodSpecificationValue?>? = null
    /**
     * Only valuelist gets a new list. The value objects inside it stay shared, so changing a
     * value's selection state shows in both the original and the copy.
     */
    public override fun clone(): OrderfoodSpecification {
        try {
            val clone = super.clone() as OrderfoodSpecification
            if (this.valuelist != null) {
                val clone1 = valuelist?.clone()
                clone.valuelist = clone1 as ArrayList<OrderfoodSpecificationValue?>;
                return clone
            }
            return clone
        } catch (ex: CloneNotSupportedException) {
            //这个异常对我们没用，因为我们知道Object实现了Clone()
        }

        return this
    }

    /**
     * Tests the spec, taste, dishes and remark strings in that order and returns the first hit, so
     * a name containing both the spec and taste strings gives GOODS_SPEC. An empty name gives -1,
     * the same as no match.
     */
    val goodsTypeMatch: Int get() {
        if (this == null) {
            return -1
        }
        if (TextUtils.isEmpty(this.name)) {
            return -1
        }
        val string_goods_spec = YhStoreApplication.getInstance().getString(R.string.qr_goods_spec)
        if (this.name.contains(string_goods_spec)) {
            return GOODS_SPEC
        }
        val string_goods_taste = YhStoreApplication.getInstance().getString(R.string.qr_goods_taste)
        if (this.name.contains(string_goods_taste)) {
            return GOODS_TASTE
        }
        val string_goods_dishs = YhStoreApplication.getInstance().getString(R.string.qr_goods_dishs)
        if (this.name.contains(string_goods_dishs)) {
            return GOODS_DISHS
        }
        val string_goods_remark = YhStoreApplication.getInstance().getString(R.string.qr_goods_remark)
        if (this.name.contains(string_goods_remark)) {
            return GOODS_REMARK
        }
        return GOODS_UNKNOWS
    }
}
