/*
 * Holds one food item's detail data: images, categories, price, tags, spec groups and remark info.
 * It is Serializable and publicly cloneable. The clone method starts from a shallow field-by-field
 * copy. It then gives the copy its own list instances and its own price and remark objects. Adding
 * or removing entries in the copy's lists therefore leaves the original's lists unchanged.
 */
package cn.dalvotix.hyd.lib.style.bean.products.orderfoodspecification

import cn.dalvotix.hyd.appframe.net.KeepAttr
import cn.dalvotix.hyd.lib.style.prddetail.SkuRemarkModel
import java.io.Serializable
import java.util.ArrayList

open class FoodDetailVo() : KeepAttr, Serializable, Cloneable {
    var categorys: ArrayList<QRfoodCategory>? = null
    var detailimgs: ArrayList<String>? = null
    var listimgs: ArrayList<String>? = null
    var isspu: Int = 0
    var id: String? = null
    var shopid: String? = null
    var title: String? = null
    var subtitle: String? = null
    var qty: Float? = null
    var spucode: String? = null
    var sellercategory: String? = null
    var pickself: Int? = null
    var price: QRpricebean? = null
    var tags: ArrayList<QRfoodTag>? = null
    var items: ArrayList<OrderfoodGroup>? = null
    var proplist: ArrayList<OrderfoodSpecification?>? = null
    var bulletin: String? = null
    var giftdes: String?=null
    var skuRemarkInfo: SkuRemarkModel? = null

    /*重写clone()，另行复制各列表及价格、备注对象*/
    public override fun clone(): FoodDetailVo {
        return try {
            val vo: FoodDetailVo
            // Object.clone copies every field by reference. The branches below replace the mutable
            // reference fields with copies.
            vo = super.clone() as FoodDetailVo
            if (this.categorys != null) {
                // The null check keeps a null field null in the copy. ArrayList.clone is shallow,
                // so both lists still hold the same QRfoodCategory elements.
                vo.categorys = this.categorys?.clone() as ArrayList<QRfoodCategory>
            }
            if (this.detailimgs != null) {
                vo.detailimgs = this.detailimgs?.clone() as ArrayList<String>
            }
            if (this.items != null) {
                vo.items = this.items?.clone() as ArrayList<OrderfoodGroup>
            }
            if (this.listimgs != null) {
                vo.listimgs = this.listimgs?.clone() as ArrayList<String>
            }
            if (this.price != null) {
                // The copy takes whatever QRpricebean.clone returns and casts it, so that clone
                // must yield a QRpricebean.
                vo.price = this.price?.clone() as QRpricebean
            }
            if (this.proplist != null) {
                vo.proplist = this.proplist?.clone() as ArrayList<OrderfoodSpecification?>
            }
            if (this.tags != null) {
                vo.tags = this.tags?.clone() as ArrayList<QRfoodTag>
            }
            if (this.skuRemarkInfo != null) {
                vo.skuRemarkInfo = this.skuRemarkInfo?.clone() as SkuRemarkModel
            }
            vo
        } catch (e: CloneNotSupportedException) {
            // When cloning is refused, the caller gets this same instance back. Changes made
            // through it then show up on the original.
            this
        }

    }
}
