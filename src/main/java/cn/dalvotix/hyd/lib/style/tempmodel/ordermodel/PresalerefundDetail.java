/*
 * Holds a title and a list of PresaleFreihtdetail entries, parceled as a writeList of the entries
 * followed by the title. The reader must take the list first, with PresaleFreihtdetail's class
 * loader, then the title.
 */
package cn.dalvotix.hyd.lib.style.tempmodel.ordermodel;

import android.os.Parcel;
import android.os.Parcelable;

import cn.dalvotix.hyd.appframe.net.KeepAttr;

import java.util.ArrayList;

public class PresalerefundDetail implements Parcelable,KeepAttr {
    public ArrayList<PresaleFreihtdetail> freightdetail;
    public String title;
    public PresalerefundDetail() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(this.freightdetail);
        dest.writeString(this.title);
    }

    protected PresalerefundDetail(Parcel in) {
        // readList fills a list it is given, so a fresh one is made; a null freightdetail written
        // by writeList comes back as an empty list rather than null.
        this.freightdetail = new ArrayList<PresaleFreihtdetail>();
        in.readList(this.freightdetail, PresaleFreihtdetail.class.getClassLoader());
        this.title = in.readString();
    }

    public static final Creator<PresalerefundDetail> CREATOR = new Creator<PresalerefundDetail>() {
        @Override
        public PresalerefundDetail createFromParcel(Parcel source) {
            return new PresalerefundDetail(source);
        }

        @Override
        public PresalerefundDetail[] newArray(int size) {
            return new PresalerefundDetail[size];
        }
    };
}
