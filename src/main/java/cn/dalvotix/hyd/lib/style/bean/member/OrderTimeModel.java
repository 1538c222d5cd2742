/*
 * A date paired with its list of OrderSlot entries, made Parcelable so it can be passed through
 * Android Parcels.
 */
package cn.dalvotix.hyd.lib.style.bean.member;

import android.os.Parcel;
import android.os.Parcelable;

import cn.dalvotix.hyd.appframe.net.KeepAttr;

import java.util.ArrayList;

public class OrderTimeModel implements Parcelable, KeepAttr {
    public long date;
    public ArrayList<OrderSlot> timeslots;

    public static final Creator<OrderTimeModel> CREATOR = new Creator<OrderTimeModel>() {
        @Override
        public OrderTimeModel createFromParcel(Parcel in) {
            return new OrderTimeModel(in);
        }

        @Override
        public OrderTimeModel[] newArray(int size) {
            return new OrderTimeModel[size];
        }
    };

    /**
     * Reads the long first and then the list, matching the order writeToParcel writes them;
     * changing one order without the other corrupts the read.
     */
    protected OrderTimeModel(Parcel in) {
        date = in.readLong();
        timeslots = new ArrayList<OrderSlot>();
        in.readList(timeslots, OrderSlot.class.getClassLoader());
    }

    public OrderTimeModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(date);
        // OrderSlot is Serializable, not Parcelable, so Parcel writes each slot through Java
        // serialization.
        dest.writeList(timeslots);
    }
}
