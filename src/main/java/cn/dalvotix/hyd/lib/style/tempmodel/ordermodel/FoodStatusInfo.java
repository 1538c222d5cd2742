/*
 * Carries one goods entry and flattens it to a Parcel: text fields such as title, spec and image
 * URL, plus the int values num, spstatusec and status. It is also Serializable, which lets it
 * travel inside a serialized FoodsModel list.
 */
package cn.dalvotix.hyd.lib.style.tempmodel.ordermodel;

import android.os.Parcel;
import android.os.Parcelable;

import cn.dalvotix.hyd.appframe.net.KeepAttr;

import java.io.Serializable;

 public class FoodStatusInfo implements Parcelable, KeepAttr,Serializable{
    public String action;
    public String category;
    public String id;
    public String imgUrl;
    public String spec;
    public String subTitle;
    public String title;
    public int num;
    public int spstatusec;
    public int status;
    public String tips;

    /**
     * This private Parcel constructor is the only one declared, so code outside this class gets
     * instances through CREATOR. Reads mirror writeToParcel: seven strings, three ints, then tips.
     */
    private FoodStatusInfo(Parcel in) {
        action = in.readString();
        category = in.readString();
        id = in.readString();
        imgUrl = in.readString();
        spec = in.readString();
        subTitle = in.readString();
        title = in.readString();
        num = in.readInt();
        spstatusec = in.readInt();
        status = in.readInt();
        tips = in.readString();
    }

    public static final Creator<FoodStatusInfo> CREATOR = new Creator<FoodStatusInfo>() {
        @Override
        public FoodStatusInfo createFromParcel(Parcel in) {
            return new FoodStatusInfo(in);
        }

        @Override
        public FoodStatusInfo[] newArray(int size) {
            return new FoodStatusInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(action);
        dest.writeString(category);
        dest.writeString(id);
        dest.writeString(imgUrl);
        dest.writeString(spec);
        dest.writeString(subTitle);
        dest.writeString(title);
        // The three ints sit between title and tips on both sides, so any new field must go in at
        // the same position in the constructor as well.
        dest.writeInt(num);
        dest.writeInt(spstatusec);
        dest.writeInt(status);
        dest.writeString(tips);
    }
}
