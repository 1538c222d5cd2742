/*
 * Delivery address that is both Serializable and Parcelable. Its Parcel constructor and
 * writeToParcel pass the same fields in the same order after the empty base call, with the nested
 * address and location parceled as Serializable objects. CREATOR rebuilds instances and arrays
 * from a Parcel.
 */
package cn.dalvotix.hyd.lib.utils.address.model;

import android.os.Parcel;

import cn.dalvotix.hyd.appframe.net.KeepAttr;

import java.io.Serializable;

public class DeliverAddressModel extends AddressModel implements KeepAttr,Serializable {
    public String id;//地址ID
    public String name;//收货人姓名
    public String alias;//地址别名
    public String phone;
    public int scope;//是否支持送达
    public String shop;//挂钩门店信息
    public int isdefault;//默认地址
    public String deliverydesc;//配送描述 e.g.几点之前下单今日配送
    /**
     * Both start non-null, but the Parcel constructor replaces them with whatever was written, and
     * a written null comes back as null.
     */
    public BaseAddressModel address=new BaseAddressModel();
    public LocationDataBean location=new LocationDataBean();
    public int foodsupport;//熟食支持
    public String fooddesc;//熟食提示语
    public boolean isSearch;


    public int itemType;

    //是否支持次日达 0：不支持（默认） 1：支持
    public int nextdaydeliver;

    public DeliverAddressModel() {
    }

    /**
     * Must mirror writeToParcel exactly: id, name, alias, phone, scope, shop, isdefault, isSearch,
     * foodsupport, fooddesc, deliverydesc, nextdaydeliver, address, location, itemType. A new
     * field has to go at the same position in both methods.
     */
    protected DeliverAddressModel(Parcel in) {
        super(in);
        id = in.readString();
        name = in.readString();
        alias = in.readString();
        phone = in.readString();
        scope = in.readInt();
        shop = in.readString();
        isdefault = in.readInt();
        // Any non-zero byte reads back as true.
        isSearch = in.readByte() != 0;
        foodsupport = in.readInt();
        fooddesc = in.readString();
        deliverydesc = in.readString();
        nextdaydeliver = in.readInt();
        // The casts assume the objects written are of these types.
        address = (BaseAddressModel) in.readSerializable();
        location = (LocationDataBean) in.readSerializable();
        itemType = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base writes nothing, but the call keeps this layout aligned with super(in) in the
        // constructor.
        super.writeToParcel(dest, flags);
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(alias);
        dest.writeString(phone);
        dest.writeInt(scope);
        dest.writeString(shop);
        dest.writeInt(isdefault);
        // Stores true as 1 and false as 0.
        dest.writeByte((byte) (isSearch ? 1 : 0));
        dest.writeInt(foodsupport);
        dest.writeString(fooddesc);
        dest.writeString(deliverydesc);
        dest.writeInt(nextdaydeliver);
        // Both nested types declare Serializable, which writeSerializable requires.
        dest.writeSerializable(address);
        dest.writeSerializable(location);
        dest.writeInt(itemType);
    }

    public static final Creator<DeliverAddressModel> CREATOR = new Creator<DeliverAddressModel>() {
        @Override
        public DeliverAddressModel createFromParcel(Parcel in) {
            return new DeliverAddressModel(in);
        }

        @Override
        public DeliverAddressModel[] newArray(int size) {
            return new DeliverAddressModel[size];
        }
    };
}
