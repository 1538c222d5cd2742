/*
 * Holds an id, a long diffamount and two display strings, and moves them across Android Parcels by
 * writing and reading the four fields in one fixed order.
 */
package cn.dalvotix.hyd.lib.style.tempmodel.ordermodel;

import android.os.Parcel;
import android.os.Parcelable;

import cn.dalvotix.hyd.appframe.net.KeepAttr;

public class DiffAmountModel implements Parcelable,KeepAttr {
    public String id;         //字符
    public long diffamount;
    public String subtitle;   //字符
    public String title;      //字符

    public DiffAmountModel() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them (string, long, string, string);
     * adding or reordering a field on one side only would shift every later read.
     */
    protected DiffAmountModel(Parcel in) {
        id = in.readString();
        diffamount = in.readLong();
        subtitle = in.readString();
        title = in.readString();
    }

    public static final Creator<DiffAmountModel> CREATOR = new Creator<DiffAmountModel>() {
        @Override
        public DiffAmountModel createFromParcel(Parcel in) {
            return new DiffAmountModel(in);
        }

        @Override
        public DiffAmountModel[] newArray(int size) {
            return new DiffAmountModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeLong(diffamount);
        dest.writeString(subtitle);
        dest.writeString(title);
    }
}
