/*
 * Holds a settlement snapshot: balances and payment amounts, price-detail and payment-choice
 * lines, shopping bags, products, categories, available and unavailable coupons with the selected
 * ones, points data, an order id and message strings. It implements Parcelable so Android can pass
 * it between components. writeToParcel flattens the fields in a fixed sequence. CREATOR rebuilds
 * an instance through the Parcel constructor, which must read that same sequence.
 */
package cn.dalvotix.hyd.lib.style.bean

import android.os.Parcel
import android.os.Parcelable
import cn.dalvotix.hyd.appframe.net.KeepAttr
import cn.dalvotix.hyd.lib.style.bean.products.CategoryBean
import cn.dalvotix.hyd.lib.style.bean.products.ProductsDataBean
import cn.dalvotix.hyd.lib.style.tempmodel.ShoppingBagBean
import cn.dalvotix.hyd.lib.style.tempmodel.coupon.CouponMineDataBean

/**
 * As a data class, equals, hashCode and copy cover all 25 constructor properties; the properties
 * declared var can be reassigned after construction.
 */
data class QrBuySettleBean(
        val totalbalance: Long,
        var pricedetail: ArrayList<PromptModel>,
        val totalpayment: Long,
        val availablebalance: Long,
        val balancepay: Int,
        val shoppingbags: MutableList<ShoppingBagBean>,
        val paychoose: List<PromptModel>,
        val tproducts: MutableList<ProductsDataBean>,
        var availablecoupons: ArrayList<CouponMineDataBean>,
        var unavailablecoupons: ArrayList<CouponMineDataBean>,
        var categoryResponseList: MutableList<CategoryBean>,
        val selectedcouponsmsg: String,
        var selectedcoupons: ArrayList<String>,
        val maxcouponsnum: Int,
        val availablecouponshint: String,
        val availablecouponscombinetoast: String,
        val availablecouponsswitchtoast: String,
        val availablepoints: Int,
        val availablepointsamount: Int,
        val pointpayoption: Int,
        val isscancodefood: Int,
        val availablepointsmsg: String,
        val placeorderid: String,
        val promomsg: String,
        var isbalancegiftcardflag: Int
) : Parcelable, KeepAttr {
    /**
     * Reads each value by position in writeToParcel's order, so the first readLong fills
     * totalbalance and the first typed list fills pricedetail; adding or reordering a field on
     * only one side shifts every later read onto the wrong bytes.
     */
    constructor(source: Parcel) : this(
            source.readLong(),
        source.createTypedArrayList(PromptModel.CREATOR),
        source.readLong(),
        source.readLong(),
        source.readInt(),
        source.createTypedArrayList(ShoppingBagBean.CREATOR),
        source.createTypedArrayList(PromptModel.CREATOR),
        source.createTypedArrayList(ProductsDataBean.CREATOR),
        source.createTypedArrayList(CouponMineDataBean.CREATOR),
        source.createTypedArrayList(CouponMineDataBean.CREATOR),
        source.createTypedArrayList(CategoryBean.CREATOR),
        source.readString(),
        source.createStringArrayList(),
        source.readInt(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readInt(),
        source.readInt(),
        source.readInt(),
        source.readInt(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readInt()
    )

    /**
     * with(dest) makes dest the receiver, so each write goes into the target Parcel; typed lists
     * are written through each element's own Parcelable code.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeLong(totalbalance)
        writeTypedList(pricedetail)
        writeLong(totalpayment)
        writeLong(availablebalance)
        writeInt(balancepay)
        writeTypedList(shoppingbags)
        writeTypedList(paychoose)
        writeTypedList(tproducts)
        writeTypedList(availablecoupons)
        writeTypedList(unavailablecoupons)
        writeTypedList(categoryResponseList)
        writeString(selectedcouponsmsg)
        // Pairs with createStringArrayList in the constructor.
        writeStringList(selectedcoupons)
        writeInt(maxcouponsnum)
        writeString(availablecouponshint)
        writeString(availablecouponscombinetoast)
        writeString(availablecouponsswitchtoast)
        writeInt(availablepoints)
        writeInt(availablepointsamount)
        writeInt(pointpayoption)
        writeInt(isscancodefood)
        writeString(availablepointsmsg)
        writeString(placeorderid)
        writeString(promomsg)
        writeInt(isbalancegiftcardflag)
    }

    /**
     * Returning 0 marks the contents as holding no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<QrBuySettleBean> = object : Parcelable.Creator<QrBuySettleBean> {
            override fun createFromParcel(source: Parcel): QrBuySettleBean = QrBuySettleBean(source)
            // Returns an array of the requested size, filled with nulls.
            override fun newArray(size: Int): Array<QrBuySettleBean?> = arrayOfNulls(size)
        }
    }
}
