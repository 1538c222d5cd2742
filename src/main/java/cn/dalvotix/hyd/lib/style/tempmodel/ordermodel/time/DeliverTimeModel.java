/*
 * One delivery date, as a long timestamp, with its list of DeliverSlot entries and a list of full
 * time strings, parcelled field by field. The time chooser turns the date into a weekday label and
 * each slot into a wheel entry.
 */
package cn.dalvotix.hyd.lib.style.tempmodel.ordermodel.time;

import android.os.Parcel;
import android.os.Parcelable;

import cn.dalvotix.hyd.appframe.net.KeepAttr;

import java.util.ArrayList;

/**
 * date: 日期
 * timeslots：时间段
 */

public class DeliverTimeModel implements Parcelable, KeepAttr {
    public long date;
    public ArrayList<DeliverSlot> timeslots;
    public ArrayList<String> fullTimes;

    public DeliverTimeModel() {
    }

    /**
     * Reads date, slots, then strings, mirroring writeToParcel; the slot list is created here and
     * filled with DeliverSlot values restored from their Serializable form.
     */
    protected DeliverTimeModel(Parcel in) {
        date = in.readLong();
        timeslots = new ArrayList<>();
        in.readList(timeslots, DeliverSlot.class.getClassLoader());
        fullTimes = in.createStringArrayList();
    }

    public static final Creator<DeliverTimeModel> CREATOR = new Creator<DeliverTimeModel>() {
        @Override
        public DeliverTimeModel createFromParcel(Parcel in) {
            return new DeliverTimeModel(in);
        }

        @Override
        public DeliverTimeModel[] newArray(int size) {
            return new DeliverTimeModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(date);
        dest.writeList(timeslots);
        dest.writeStringList(fullTimes);
    }
}
