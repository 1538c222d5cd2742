/*
 * Holds one product from a marketing activity and lets it pass between Android components through
 * a Parcel. The parcel constructor reads fields in exactly the order writeToParcel writes them,
 * and CREATOR calls that constructor to rebuild an instance. Only eleven fields travel through the
 * parcel. remark, producttags, bundlepromocode, orderremark, state, spucode and mAddCart come back
 * as their defaults. Identity rests on id alone, and both equals and hashCode use it.
 */
package cn.dalvotix.hyd.lib.style.dbmanager.cartsync.customercart

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import android.view.View

import cn.dalvotix.hyd.appframe.net.KeepAttr

/**
 * 营销活动Bean
 * 满即可买商品Bean
 */
class OrderActivityProductBean : Parcelable, KeepAttr {

    constructor() {}

    /**
     * Reads must follow writeToParcel's order field for field, because swapping two reads would
     * shift every later value. Nullable Long and Int fields use readValue so that a written null
     * comes back as null rather than zero.
     */
    constructor(parcel: Parcel) {
        id = parcel.readString()
        imgurl = parcel.readString()
        price = parcel.readValue(Long::class.java.classLoader) as? Long
        stock = parcel.readValue(Long::class.java.classLoader) as? Long
        title = parcel.readString()
        buyprice = parcel.readValue(Long::class.java.classLoader) as? Long
        isspu = parcel.readValue(Int::class.java.classLoader) as? Int
        goodstagid = parcel.readInt()
        num = parcel.readLong()
        stocknum = parcel.readLong()
        relatedcode = parcel.readString()
    }

    /**
     * Two beans match only when both ids are non-empty and identical, so a bean whose id is null
     * or empty never matches anything.
     */
    override fun equals(other: Any?): Boolean {
        if (other == null || this == null) {
            return false
        }
        if (other !is OrderActivityProductBean) {
            return false
        }
        val bean = other as OrderActivityProductBean?
        return !(TextUtils.isEmpty(this!!.id) || TextUtils.isEmpty(bean!!.id)) && this.id==bean?.id
    }

    override fun hashCode(): Int {
        // Consistent with equals because only id feeds it. A null id hashes to 0, and an id whose
        // hashCode is 2 gives 31*2 = 62.
        return (31 * (this!!.id?.hashCode()?.toLong() ?: 0L)).toInt()
    }

    /**
     * 是否为有备注信息的商品
     */
    fun isRemarkProduct(): Boolean {
        // A null, empty or "0" remark counts as having no remark.
        return !(TextUtils.isEmpty(this.remark) || this.remark == "0")
    }

    /**
     * spu类型为1的商品是一口价商品，其余为普通商品
     *
     * */
    fun isSpu(): Boolean? {
        // Returns false when isspu is null, so the result is never null despite the nullable
        // return type.
        return this.isspu != null && this.isspu!! == 1

    }

    @Transient
    var bundlepromocode: String? = null//获取到的活动编码
    var imgurl: String? = null//商品图片
    var price: Long? = 0//商品原价
    var stock: Long? = 0//可售数量
    var goodstagid: Int = 0
    var title: String? = null//商品标题
    var buyprice: Long? = 0//         商品活动后购买价格
    var num: Long = 0//         当前购买商品的购物车数量
    var stocknum: Long = 0//      商品限购数量
    var remark: String? = null//营销活动商品备注信息

    @Transient
    var mAddCart: View? = null//加入购物车的图片view,控制动画
    @Transient
    var orderremark: String? = null//包销商品的备注信息
    var id: String? = null
    var isspu: Int? = 0 //是否是一口价商品（1 是一口价商品，0其余不是）
    var producttags: ArrayList<String>? = null  //商品标签
    @Transient
    var state: Int = 0
    var relatedcode: String? = null  //商品唯一标记
    @Transient
    var spucode: String? = null

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order here is the contract the parcel constructor reads back, so any field added
     * must be added at the same position in both.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(imgurl)
        parcel.writeValue(price)
        parcel.writeValue(stock)
        parcel.writeString(title)
        parcel.writeValue(buyprice)
        parcel.writeValue(isspu)
        parcel.writeInt(goodstagid)
        parcel.writeLong(num)
        parcel.writeLong(stocknum)
        parcel.writeString(relatedcode)
    }


    companion object CREATOR : Parcelable.Creator<OrderActivityProductBean> {
        var CANCEL_CHANGE = 1 // 商家取消换购的商品
        var NO_CANCEL_CHANGE = 2
        var CAN_CHANGE = 3
        var DISABLE_CHANGE = 4 //商品不再换购范围
        var MAX_STOCK_NUM = 5 //友情提示 超过商品最大限购数量

        var ADD_PROMO_PRODUCT = 1
        var DISCOUNT_PROMO_PRODUCT = 2
        var ADD_MASTER_PRODUCT = 3
        var DISCOUNT_MASTER_PRODUCT = 4
        var RESUME_FOR_REQUEST_CART = 5
        var SOLD_OUT = 0 //商品售磬

        override fun createFromParcel(parcel: Parcel): OrderActivityProductBean {
            return OrderActivityProductBean(parcel)
        }

        override fun newArray(size: Int): Array<OrderActivityProductBean?> {
            return arrayOfNulls(size)
        }
    }


}
