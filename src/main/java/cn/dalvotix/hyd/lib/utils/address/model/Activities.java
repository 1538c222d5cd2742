/*
 * Parcelable holder for three strings (icon, text and action). writeToParcel and the Parcel
 * constructor handle them in the same fixed order, so a parceled instance rebuilds with matching
 * fields.
 */
package cn.dalvotix.hyd.lib.utils.address.model;

import android.os.Parcel;
import android.os.Parcelable;

import cn.dalvotix.hyd.appframe.net.KeepAttr;

public class Activities implements Parcelable, KeepAttr {
    public String icon;
    public String text;
    public String action;

    public Activities() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: icon, text, action. Changing one order
     * without the other puts values in the wrong fields.
     */
    protected Activities(Parcel in) {
        icon = in.readString();
        text = in.readString();
        action = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(icon);
        dest.writeString(text);
        dest.writeString(action);
    }

    /**
     * Rebuilds instances and arrays from a Parcel, for example for the activities list in the
     * nearby-store record.
     */
    public static final Creator<Activities> CREATOR = new Creator<Activities>() {
        @Override
        public Activities createFromParcel(Parcel in) {
            return new Activities(in);
        }

        @Override
        public Activities[] newArray(int size) {
            return new Activities[size];
        }
    };
}
