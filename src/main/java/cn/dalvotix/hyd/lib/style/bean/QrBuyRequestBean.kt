/*
 * Holds scan-purchase settings such as the balance and point payment options, products, store
 * identifiers, chosen coupons, a product map and a table number. It is passed as a Parcelable,
 * with the Parcel constructor reading values in the same order writeToParcel writes them.
 */
package cn.dalvotix.hyd.lib.style.bean

import android.os.Parcel
import android.os.Parcelable
import cn.dalvotix.hyd.appframe.net.KeepAttr
import cn.dalvotix.hyd.lib.style.bean.products.ProductsDataBean

/**
 * balancepayoption defaults to CHOOSE_BALANCE, which is 1, so a new request starts with the
 * balance checkbox selected.
 */
data class QrBuyRequestBean(
        var balancepayoption:Int = CHOOSE_BALANCE,
        var products:MutableList<ProductsDataBean>? = arrayListOf(),
        var type:String = "scancode",
        var sellerid:String? = "",
        var storeid:String? = "",
        var storeName:String? = "",
        var saveTime:Long = 0L,
        var autocoupon:Int? = 0,
        var pointpayoption:Int? = 0,
        var selectedcoupons:ArrayList<String>? = arrayListOf(),
        var productBeanMap:HashMap<String,ProductsDataBean>? = hashMapOf(),
        var tableNum:String?=""

): Parcelable, KeepAttr{

    /**
     * Each read must line up with the matching write. The nullable Ints use readValue so that a
     * null is kept, and the map comes back through Java serialization.
     */
    constructor(source: Parcel) : this(
            source.readInt(),
            source.createTypedArrayList(ProductsDataBean.CREATOR),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readLong(),
            source.readValue(Int::class.java.classLoader) as Int?,
            source.readValue(Int::class.java.classLoader) as Int?,
            source.createStringArrayList(),
            source.readSerializable() as HashMap<String, ProductsDataBean>?,
            source.readString()
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(balancepayoption)
        // A null list is written as a -1 length, and createTypedArrayList then returns null.
        dest.writeTypedList(products)
        dest.writeString(type)
        dest.writeString(sellerid)
        dest.writeString(storeid)
        dest.writeString(storeName)
        dest.writeLong(saveTime)
        dest.writeValue(autocoupon)
        dest.writeValue(pointpayoption)
        dest.writeStringList(selectedcoupons)
        // Serializing the HashMap also serializes its ProductsDataBean values, so they must be
        // Serializable or the write throws.
        dest.writeSerializable(productBeanMap)
        dest.writeString(tableNum)

    }

    companion object {
        // 1代表选中一票代付余额复选框
        val CHOOSE_BALANCE = 1
        // 0代表未选中一票代付余额复选框
        val UNCHOOSE_BALANCE = 0
        @JvmField
        val CREATOR: Parcelable.Creator<QrBuyRequestBean> = object : Parcelable.Creator<QrBuyRequestBean> {
            override fun createFromParcel(source: Parcel): QrBuyRequestBean {
                return QrBuyRequestBean(source)
            }

            override fun newArray(size: Int): Array<QrBuyRequestBean?> {
                return arrayOfNulls(size)
            }
        }
    }
}
