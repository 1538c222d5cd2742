/*
 * Holds a content string and a subtitle for one entry in PresalerefundDetail.freightdetail. Both
 * strings are written and read in that order, and a null string stays null.
 */
package cn.dalvotix.hyd.lib.style.tempmodel.ordermodel;

import android.os.Parcel;
import android.os.Parcelable;

import cn.dalvotix.hyd.appframe.net.KeepAttr;

public class PresaleFreihtdetail implements Parcelable,KeepAttr {
    public String content;
    public String subtitle;

    public PresaleFreihtdetail() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * content goes first and subtitle second; the Parcel constructor reads them in that same
     * order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.content);
        dest.writeString(this.subtitle);
    }

    protected PresaleFreihtdetail(Parcel in) {
        this.content = in.readString();
        this.subtitle = in.readString();
    }

    public static final Creator<PresaleFreihtdetail> CREATOR = new Creator<PresaleFreihtdetail>() {
        @Override
        public PresaleFreihtdetail createFromParcel(Parcel source) {
            return new PresaleFreihtdetail(source);
        }

        @Override
        public PresaleFreihtdetail[] newArray(int size) {
            return new PresaleFreihtdetail[size];
        }
    };
}
