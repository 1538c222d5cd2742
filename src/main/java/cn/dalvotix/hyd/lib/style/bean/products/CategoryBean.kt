/*
 * Holds a named category and its product list, and moves it across Android Parcels. writeToParcel
 * writes the name and then the typed list. The Parcel constructor reads them back in that same
 * order, so the two must stay in step. CREATOR routes unparceling through that constructor.
 */
package cn.dalvotix.hyd.lib.style.bean.products

import android.os.Parcel
import android.os.Parcelable
import cn.dalvotix.hyd.appframe.net.KeepAttr

data class CategoryBean(val categoryName: String, val products: List<ProductsDataBean>) : Parcelable, KeepAttr {
    constructor(source: Parcel) : this(
            source.readString(),
            source.createTypedArrayList(ProductsDataBean.CREATOR)
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(categoryName)
        dest.writeTypedList(products)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<CategoryBean> = object : Parcelable.Creator<CategoryBean> {
            override fun createFromParcel(source: Parcel): CategoryBean {
                return CategoryBean(source)
            }

            // Returns an array of the requested size with every slot null, for the Parcel
            // framework to fill.
            override fun newArray(size: Int): kotlin.Array<CategoryBean?> {
                return arrayOfNulls(size)
            }
        }
    }
}
