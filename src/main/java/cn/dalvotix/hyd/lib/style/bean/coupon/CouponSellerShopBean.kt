/*
 * Carries a seller id and shop id pair as a value object that can cross component boundaries
 * either as a Parcelable or through Java serialization. Being a data class, two beans with equal
 * ids compare equal.
 */
package cn.dalvotix.hyd.lib.style.bean.coupon

import android.os.Parcel
import android.os.Parcelable
import cn.dalvotix.hyd.appframe.net.KeepAttr
import java.io.Serializable

data class CouponSellerShopBean(var sellerid: String, var shopid: String) : Parcelable, KeepAttr, Serializable {



    /**
     * Reads sellerid and then shopid, the same order in which writeToParcel writes them.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(sellerid)
        parcel.writeString(shopid)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CouponSellerShopBean> {
        override fun createFromParcel(parcel: Parcel): CouponSellerShopBean {
            return CouponSellerShopBean(parcel)
        }

        override fun newArray(size: Int): Array<CouponSellerShopBean?> {
            return arrayOfNulls(size)
        }
    }

}
