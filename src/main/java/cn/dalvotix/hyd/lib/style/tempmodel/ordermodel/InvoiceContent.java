/*
 * A key/value string pair used as one entry of an invoice's content list; both strings are
 * parcelled key first, then value, and either may be null because Parcel string reads and writes
 * carry null through.
 */
package cn.dalvotix.hyd.lib.style.tempmodel.ordermodel;

import android.os.Parcel;
import android.os.Parcelable;

import cn.dalvotix.hyd.appframe.net.KeepAttr;

public class InvoiceContent implements Parcelable,KeepAttr {

    public String key;
    public String value;

    public InvoiceContent() {
    }

    protected InvoiceContent(Parcel in) {
        key = in.readString();
        value = in.readString();
    }

    public static final Creator<InvoiceContent> CREATOR = new Creator<InvoiceContent>() {
        @Override
        public InvoiceContent createFromParcel(Parcel in) {
            return new InvoiceContent(in);
        }

        @Override
        public InvoiceContent[] newArray(int size) {
            return new InvoiceContent[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags){
        dest.writeString(key);
        dest.writeString(value);
    }
}
