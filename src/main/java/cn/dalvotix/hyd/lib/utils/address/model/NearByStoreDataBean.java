/*
 * Parcelable nearby-store record with shop, seller, coordinates, labels, counts, range status,
 * activities and a checked flag. writeToParcel and the Parcel constructor go through the fields in
 * one shared order that begins with action, not with declaration order. The activities list is
 * parceled element by element through its own creator.
 */
package cn.dalvotix.hyd.lib.utils.address.model;

import android.os.Parcel;
import android.os.Parcelable;

import cn.dalvotix.hyd.appframe.net.KeepAttr;

import java.util.List;

public class NearByStoreDataBean implements Parcelable, KeepAttr {
    public String shopid;
    public String longitude;
    public String sellerid;
    public String title;
    public String latitude;
    public String icon;
    public String slogan;
    public int totalNum;
    public int saleNum;
    public int inrange;
    public String inrangedesc;
    public String distance;
    public String action;
    public List<Activities> activities;
    public String sellername;
    public String shopname;
    public int activitiessize;
    public int isdelivery;
    public String imgurl;
    public String key;
    public String pid;
    /**
     * Selection state that starts false and is parceled with the other fields.
     */
    public boolean ischecked = false;
    /**
     * Constant to compare against inrange; as a static field it is not parceled.
     */
    public final static int IN_RANGE = 1;//门店在范围里

    public NearByStoreDataBean() {
    }

    /**
     * Reads in the same order writeToParcel writes: action, shopid, longitude, sellerid, and so on
     * down to ischecked. Reordering one method without the other shifts every later value into the
     * wrong field.
     */
    protected NearByStoreDataBean(Parcel in) {
        action = in.readString();
        shopid = in.readString();
        longitude = in.readString();
        sellerid = in.readString();
        title = in.readString();
        latitude = in.readString();
        icon = in.readString();
        slogan = in.readString();
        totalNum = in.readInt();
        saleNum = in.readInt();
        inrange = in.readInt();
        inrangedesc = in.readString();
        distance = in.readString();
        // Rebuilds each element with its creator; a null list written by writeTypedList reads back
        // as null.
        activities = in.createTypedArrayList(Activities.CREATOR);
        sellername = in.readString();
        shopname = in.readString();
        activitiessize = in.readInt();
        isdelivery = in.readInt();
        imgurl = in.readString();
        key = in.readString();
        pid = in.readString();
        // A non-zero byte means checked.
        ischecked = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        dest.writeString(action);
        dest.writeString(shopid);
        dest.writeString(longitude);
        dest.writeString(sellerid);
        dest.writeString(title);
        dest.writeString(latitude);
        dest.writeString(icon);
        dest.writeString(slogan);
        dest.writeInt(totalNum);
        dest.writeInt(saleNum);
        dest.writeInt(inrange);
        dest.writeString(inrangedesc);
        dest.writeString(distance);
        // Each element writes its three strings through its own writeToParcel.
        dest.writeTypedList(activities);
        dest.writeString(sellername);
        dest.writeString(shopname);
        dest.writeInt(activitiessize);
        dest.writeInt(isdelivery);
        dest.writeString(imgurl);
        dest.writeString(key);
        dest.writeString(pid);
        // Stores checked as 1 and unchecked as 0.
        dest.writeByte((byte) (ischecked ? 1 : 0));
    }

    public static final Parcelable.Creator<NearByStoreDataBean> CREATOR = new Parcelable.Creator<NearByStoreDataBean>() {
        @Override
        public NearByStoreDataBean createFromParcel(android.os.Parcel in) {
            return new NearByStoreDataBean(in);
        }

        @Override
        public NearByStoreDataBean[] newArray(int size) {
            return new NearByStoreDataBean[size];
        }
    };

}
