/*
 * Holds a pickup code and the shop's name, address and phone, and parcels them with a presence
 * flag before each string. writeToParcel writes 1 and the string only when the value is non-null
 * and non-empty, or else 0 alone. The Parcel constructor reads each flag and reads a string only
 * after a 1, so both sides must keep the four fields in the same order.
 */
package cn.dalvotix.hyd.lib.style.tempmodel.ordermodel;

import android.os.Parcel;
import android.os.Parcelable;

import cn.dalvotix.hyd.appframe.net.KeepAttr;

public class PickCodeModel implements Parcelable,KeepAttr {
    public String code;
    public String shopname;
    public String shopaddr;
    public String shoptel;

    public PickCodeModel() {
    }

    private PickCodeModel(Parcel in) {
        // Each flag decides whether a string follows. For example, if code was "" the writer sent
        // only 0, no string is read, and code stays null, so an empty string comes back as null.
        if (in.readInt() == 1) {code = in.readString();}
        if (in.readInt() == 1) {shopname = in.readString();}
        if (in.readInt() == 1) {shopaddr = in.readString();}
        if (in.readInt() == 1) {shoptel = in.readString();}
    }

    public static final Creator<PickCodeModel> CREATOR = new Creator<PickCodeModel>() {
        @Override
        public PickCodeModel createFromParcel(Parcel in) {
            return new PickCodeModel(in);
        }

        @Override
        public PickCodeModel[] newArray(int size) {
            return new PickCodeModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writing a string after a 0 flag, or skipping one after a 1, would shift every later
        // field, because the reader takes a string only after a 1.
        if (code != null && !code.isEmpty()) {
            dest.writeInt(1);
            dest.writeString(code);
        } else {
            dest.writeInt(0);
        }

        if (shopname != null && !shopname.isEmpty()) {
            dest.writeInt(1);
            dest.writeString(shopname);
        } else {
            dest.writeInt(0);
        }

        if (shopaddr != null && !shopaddr.isEmpty()) {
            dest.writeInt(1);
            dest.writeString(shopaddr);
        } else {
            dest.writeInt(0);
        }

        if (shoptel != null && !shoptel.isEmpty()) {
            dest.writeInt(1);
            dest.writeString(shoptel);
        } else {
            dest.writeInt(0);
        }

    }
}
