/*
 * Holds one cart coupon entry: its type string, the coupon details in a CartCouponKindBean,
 * related products, two threshold numbers and a UI expand flag. It moves these through an Android
 * Parcel, and the Parcel constructor must read fields in exactly the order writeToParcel writes
 * them. CREATOR is the entry point Android uses to rebuild instances.
 */
package cn.dalvotix.hyd.lib.style.dbmanager.cartsync.customercart

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import cn.dalvotix.hyd.appframe.net.KeepAttr
import cn.dalvotix.hyd.lib.style.bean.products.ProductsDataBean

class CartCouponBean() : Parcelable, KeepAttr {

    var coupontype: String? = null//SHOWxxx表示可领取的优惠券，MINExxx表示已领取的优惠券
    var couponvo: CartCouponKindBean? = null
    var products: List<ProductsDataBean>? = null
    var thresholddiff: Long = 0
    var thresholduse: Long = 0
    var isExpand: Boolean = false

    constructor(parcel: Parcel) : this() {
        coupontype = parcel.readString()
        // Pairs with writeParcelable in writeToParcel, so a null couponvo comes back as null.
        couponvo = parcel.readParcelable(CartCouponKindBean::class.java.classLoader)
        // ProductsDataBean.CREATOR rebuilds each element; a null list written by writeTypedList
        // reads back as null.
        products = parcel.createTypedArrayList(ProductsDataBean.CREATOR)
        thresholddiff = parcel.readLong()
        thresholduse = parcel.readLong()
        // The flag travels as one byte, 1 for true and 0 for false; any nonzero byte reads back as
        // true.
        isExpand = parcel.readByte() != 0.toByte()
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * 是否为已领取的优惠券
     */
    fun isReceiveCoupon(): Boolean {
        // Only a MINE prefix gives true; a null or empty type, a SHOW prefix and any other prefix
        // all give false. The empty check must run first so the !! below cannot fail.
        if (TextUtils.isEmpty(coupontype)) {
            return false
        } else if (coupontype!!.startsWith("MINE")) {
            return true
        } else if (coupontype!!.startsWith("SHOW")) {
            return false
        } else {
            return false
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(coupontype)
        parcel.writeParcelable(couponvo, flags)
        parcel.writeTypedList(products)
        parcel.writeLong(thresholddiff)
        parcel.writeLong(thresholduse)
        parcel.writeByte(if (isExpand) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<CartCouponBean> {
        override fun createFromParcel(parcel: Parcel): CartCouponBean {
            return CartCouponBean(parcel)
        }

        override fun newArray(size: Int): Array<CartCouponBean?> {
            return arrayOfNulls(size)
        }
    }
}
