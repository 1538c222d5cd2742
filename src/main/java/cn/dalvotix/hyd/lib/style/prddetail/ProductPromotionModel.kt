/*
 * Holds a product's promotions, coupon kinds and coupons, and implements Parcelable by hand.
 * writeToParcel emits the eight properties in constructor order, and CREATOR rebuilds the object
 * through the Parcel constructor, which reads them back in that same order. The two sides must
 * stay aligned field by field.
 */
package cn.dalvotix.hyd.lib.style.prddetail

import android.os.Parcel
import android.os.Parcelable
import cn.dalvotix.hyd.appframe.net.KeepAttr
import cn.dalvotix.hyd.lib.style.bean.coupon.CouponCenterModel
import java.io.Serializable
import kotlin.jvm.JvmField

data class ProductPromotionModel(var promoactionurl: String, var promos: ArrayList<PromotionItem> ,
var couponactionurl: String, var couponkinds: ArrayList<ProductCouponItemModel> ,
var promonames: String ,
 var promoshownum: Int ,
var promodesc: String ,
         var coupons: ArrayList<CouponCenterModel>) :Parcelable, KeepAttr, Serializable{

    /**
     * Reads strictly in writeToParcel's order. promos is rebuilt through PromotionItem.CREATOR,
     * while the other two lists are filled into fresh ArrayLists by readList, using each element
     * class's loader.
     */
    constructor(source: Parcel) : this(
            source.readString(),
            source.createTypedArrayList(PromotionItem.CREATOR),
            source.readString(),
            ArrayList<ProductCouponItemModel>().apply { source.readList(this as MutableList<Any?>, ProductCouponItemModel::class.java.classLoader) },
            source.readString(),
            source.readInt(),
            source.readString(),
            ArrayList<CouponCenterModel>().apply { source.readList(this as MutableList<Any?>, CouponCenterModel::class.java.classLoader) }
    )

    /**
     * Returning 0 declares that the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(promoactionurl)
        dest.writeTypedList(promos)
        dest.writeString(couponactionurl)
        // writeList records each element's type along with it, which is why the reading side
        // supplies a class loader instead of a CREATOR.
        dest.writeList(couponkinds as List<Any?>)
        dest.writeString(promonames)
        dest.writeInt(promoshownum)
        dest.writeString(promodesc)
        dest.writeList(coupons as List<Any?>)
    }


    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProductPromotionModel> = object : Parcelable.Creator<ProductPromotionModel> {
            override fun createFromParcel(source: Parcel): ProductPromotionModel {
                return ProductPromotionModel(source)
            }

            // Returns an all-null array of the requested size, for the platform to fill.
            override fun newArray(size: Int): Array<ProductPromotionModel?> {
                return arrayOfNulls(size)
            }
        }
    }


}
