/*
 * Appointment choices parcelled as three lists: dates as Long values, slots as AppointSlot
 * objects, and full time strings. Reading rebuilds each list in the same order writeToParcel
 * writes it.
 */
package cn.dalvotix.hyd.lib.style.tempmodel.ordermodel.time;

import android.os.Parcel;
import android.os.Parcelable;

import cn.dalvotix.hyd.appframe.net.KeepAttr;

import java.util.ArrayList;

public class AppointTimeModel implements Parcelable, KeepAttr {
    public ArrayList<Long> dates;
    public ArrayList<AppointSlot> times;
    public ArrayList<String> fulltimes;

    public AppointTimeModel() {
    }

    /**
     * Fresh lists are created before readList fills them; AppointSlot is Serializable, so
     * writeList stores each slot as a serialized value, and its class loader is passed here to
     * restore it.
     */
    protected AppointTimeModel(Parcel in) {
        dates = new ArrayList<>();
        in.readList(dates, Long.class.getClassLoader());

        times = new ArrayList<>();
        in.readList(times, AppointSlot.class.getClassLoader());
        fulltimes = in.createStringArrayList();
    }

    public static final Creator<AppointTimeModel> CREATOR = new Creator<AppointTimeModel>() {
        @Override
        public AppointTimeModel createFromParcel(Parcel in) {
            return new AppointTimeModel(in);
        }

        @Override
        public AppointTimeModel[] newArray(int size) {
            return new AppointTimeModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(dates);
        dest.writeList(times);
        dest.writeStringList(fulltimes);
    }
}
