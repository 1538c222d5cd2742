/*
 * Describes a store on top of AddressModel: city, name, address, distance, match flags,
 * coordinates, seller, type, pickup, phone and opening-hours details. It moves between Android
 * components as a Parcelable. writeToParcel writes the superclass data first and then each field
 * of its own in a fixed order, and the Parcel constructor reads them back in exactly that order.
 * Both lists must therefore change together. The location and seller objects travel inside the
 * Parcel through Java serialization rather than field by field.
 */
package cn.dalvotix.hyd.lib.utils.address.model;

import android.os.Parcel;
import android.os.Parcelable;

import cn.dalvotix.hyd.appframe.net.KeepAttr;

import java.io.Serializable;

public class StoreDataBean extends AddressModel implements Parcelable, KeepAttr, Serializable {

    public String cityid;
    public String cityname;
    public String name;
    public String id;
    public String address;
    public String desc;
    /**
     * 距离
     */
    public int distance;
    /**
     * 是否仓库匹配
     */
    public int warehousematch;
    /**
     * 是否门店匹配
     */
    public int match;
    /**
     * 门店经纬度
     */
    public LocationDataBean location = new LocationDataBean();
    public Seller seller;
    /**
     * 门店类型
     */
    public int type;
    /**
     * 到店自取门店的提示
     */
    public String pickselfdesc;
    /**
     * 是否可以自提
     */
    public int pickselfstatus;
    public String flag;
    /**
     * 门店电话
     */
    public String shopphone;
    /**
     * 营业时间
     */
    public String shopbusinesstime;
    /**
     * 是否支持新品尝鲜
     */
    public int supportnewfood;

    public StoreDataBean() {
    }


    /**
     * Reached through CREATOR. super(in) must consume the AddressModel part first, so the reads
     * below start where writeToParcel's own writes began; any read out of order shifts every later
     * value.
     */
    protected StoreDataBean(Parcel in) {
        super(in);
        this.cityid = in.readString();
        this.cityname = in.readString();
        this.name = in.readString();
        this.id = in.readString();
        this.address = in.readString();
        this.desc = in.readString();
        this.distance = in.readInt();
        this.warehousematch = in.readInt();
        this.match = in.readInt();
        // If location was null when written, it comes back null here and replaces the default
        // instance.
        this.location = (LocationDataBean) in.readSerializable();
        this.seller = (Seller) in.readSerializable();
        this.type = in.readInt();
        this.pickselfdesc = in.readString();
        this.pickselfstatus = in.readInt();
        this.flag = in.readString();
        this.shopphone = in.readString();
        this.shopbusinesstime = in.readString();
        this.supportnewfood = in.readInt();
    }


    @Override
    public int describeContents() {
        // The fields are strings, ints and serializable objects, so no special content flags are
        // reported.
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.cityid);
        dest.writeString(this.cityname);
        dest.writeString(this.name);
        dest.writeString(this.id);
        dest.writeString(this.address);
        dest.writeString(this.desc);
        dest.writeInt(this.distance);
        dest.writeInt(this.warehousematch);
        dest.writeInt(this.match);
        dest.writeSerializable(this.location);
        dest.writeSerializable(this.seller);
        dest.writeInt(this.type);
        dest.writeString(this.pickselfdesc);
        dest.writeInt(this.pickselfstatus);
        dest.writeString(this.flag);
        dest.writeString(this.shopphone);
        dest.writeString(this.shopbusinesstime);
        dest.writeInt(this.supportnewfood);
    }

    /**
     * Required by Parcelable; it rebuilds instances through the protected constructor and sizes
     * arrays for typed unparceling.
     */
    public static final Parcelable.Creator<StoreDataBean> CREATOR = new Parcelable.Creator<StoreDataBean>() {
        @Override
        public StoreDataBean createFromParcel(Parcel source) {
            return new StoreDataBean(source);
        }

        @Override
        public StoreDataBean[] newArray(int size) {
            return new StoreDataBean[size];
        }
    };
}
