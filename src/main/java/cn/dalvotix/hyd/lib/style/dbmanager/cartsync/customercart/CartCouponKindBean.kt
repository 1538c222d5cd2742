/*
 * Carries the full details of one coupon kind (amounts, codes, descriptive texts, realm and seller
 * lists) and flattens it to and from an Android Parcel. CartCouponBean embeds it through
 * writeParcelable and readParcelable, so both directions must keep the same field order and types.
 * A field added to one side only shifts every later read. Nullable Int fields go through
 * writeValue and readValue so that null survives the round trip, while non-null Int and Long
 * fields use plain writeInt and writeLong.
 */
package cn.dalvotix.hyd.lib.style.dbmanager.cartsync.customercart

import android.os.Parcel
import android.os.Parcelable
import cn.dalvotix.hyd.appframe.net.KeepAttr

class CartCouponKindBean() : Parcelable, KeepAttr {

    var actionurl: String? = null
    var amount: Int = 0
    var catalog: Int? = null
    var code: String? = null
    var conditiondesc: String? = null
    var desc: String? = null
    var descriptions: MutableList<String>? = null
    var iscurrentavailable: Int = 0
    var label: Int = 0
    var markingname: String? = null
    var minmemberlevel: Int? = null
    var name: String? = null
    var orderminamount: Long = 0
    var promotioncode: String? = null
    var realm: String? = null
    var realmdesc: String? = null
    var realmdesc2: String? = null
    var realmid: String? = null
    var scope: String? = null
    var sellers: MutableList<String>? = null
    var shoprealm: String? = null
    var subtitle: String? = null
    var useprompt: String? = null
    var usescenario: Int = 0

    constructor(parcel: Parcel) : this() {
        actionurl = parcel.readString()
        amount = parcel.readInt()
        // readValue returns Any?, and the safe cast keeps a written null as null instead of
        // throwing.
        catalog = parcel.readValue(Int::class.java.classLoader) as? Int
        code = parcel.readString()
        conditiondesc = parcel.readString()
        desc = parcel.readString()
        // createStringArrayList returns null when writeStringList wrote a null list, so
        // descriptions and sellers keep their nullness.
        descriptions = parcel.createStringArrayList()
        iscurrentavailable = parcel.readInt()
        label = parcel.readInt()
        markingname = parcel.readString()
        minmemberlevel = parcel.readValue(Int::class.java.classLoader) as? Int
        name = parcel.readString()
        // orderminamount must stay paired with writeLong in writeToParcel; reading it with readInt
        // would misalign every field after it.
        orderminamount = parcel.readLong()
        promotioncode = parcel.readString()
        realm = parcel.readString()
        realmdesc = parcel.readString()
        realmdesc2 = parcel.readString()
        realmid = parcel.readString()
        scope = parcel.readString()
        sellers = parcel.createStringArrayList()
        shoprealm = parcel.readString()
        subtitle = parcel.readString()
        useprompt = parcel.readString()
        usescenario = parcel.readInt()
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes all 24 fields in the same order the Parcel constructor reads them.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(actionurl)
        parcel.writeInt(amount)
        // writeValue tags the value with its type, unlike writeInt, which is why the constructor
        // must read catalog back with readValue.
        parcel.writeValue(catalog)
        parcel.writeString(code)
        parcel.writeString(conditiondesc)
        parcel.writeString(desc)
        parcel.writeStringList(descriptions)
        parcel.writeInt(iscurrentavailable)
        parcel.writeInt(label)
        parcel.writeString(markingname)
        parcel.writeValue(minmemberlevel)
        parcel.writeString(name)
        parcel.writeLong(orderminamount)
        parcel.writeString(promotioncode)
        parcel.writeString(realm)
        parcel.writeString(realmdesc)
        parcel.writeString(realmdesc2)
        parcel.writeString(realmid)
        parcel.writeString(scope)
        parcel.writeStringList(sellers)
        parcel.writeString(shoprealm)
        parcel.writeString(subtitle)
        parcel.writeString(useprompt)
        parcel.writeInt(usescenario)
    }

    companion object CREATOR : Parcelable.Creator<CartCouponKindBean> {
        override fun createFromParcel(parcel: Parcel): CartCouponKindBean {
            return CartCouponKindBean(parcel)
        }

        override fun newArray(size: Int): Array<CartCouponKindBean?> {
            return arrayOfNulls(size)
        }
    }
}
