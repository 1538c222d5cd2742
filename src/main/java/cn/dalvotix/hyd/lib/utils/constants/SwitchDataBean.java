/*
 * Parcelable name/code pair whose code defaults to the hash of the name. It is written to a Parcel
 * as the string and then the int, and read back in that same order.
 */
package cn.dalvotix.hyd.lib.utils.constants;

import android.os.Parcel;
import android.os.Parcelable;

import cn.dalvotix.hyd.appframe.net.KeepAttr;

public class SwitchDataBean implements Parcelable, KeepAttr {
    public String name;
    public int code;

    /**
     * Leaves name null and code 0; this is the form Gson or a Parcel reader starts from.
     */
    public SwitchDataBean() {
    }

    public SwitchDataBean(String name) {
        this.name = name;
        // Calls hashCode on the name, so a null name throws NullPointerException here.
        this.code = name.hashCode();
    }

    /**
     * Read order must mirror writeToParcel: name first, then code, or the values would be swapped.
     */
    protected SwitchDataBean(Parcel in) {
        name = in.readString();
        code = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeInt(code);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SwitchDataBean> CREATOR = new Creator<SwitchDataBean>() {
        @Override
        public SwitchDataBean createFromParcel(Parcel in) {
            return new SwitchDataBean(in);
        }

        @Override
        public SwitchDataBean[] newArray(int size) {
            return new SwitchDataBean[size];
        }
    };
}
