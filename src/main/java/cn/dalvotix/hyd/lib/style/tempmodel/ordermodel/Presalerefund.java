/*
 * Holds a prompt and a value string for a presale refund, parceled in that order and rebuilt
 * through CREATOR when PreSaleRefundResponse reads its presale field. Null strings survive as
 * null.
 */
package cn.dalvotix.hyd.lib.style.tempmodel.ordermodel;

import android.os.Parcel;
import android.os.Parcelable;

import cn.dalvotix.hyd.appframe.net.KeepAttr;

public class Presalerefund implements Parcelable,KeepAttr {
    public String prompt;
    public String value;

    public Presalerefund() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.prompt);
        dest.writeString(this.value);
    }

    /**
     * Reads prompt before value, the same order writeToParcel used.
     */
    protected Presalerefund(Parcel in) {
        this.prompt = in.readString();
        this.value = in.readString();
    }

    public static final Creator<Presalerefund> CREATOR = new Creator<Presalerefund>() {
        @Override
        public Presalerefund createFromParcel(Parcel source) {
            return new Presalerefund(source);
        }

        @Override
        public Presalerefund[] newArray(int size) {
            return new Presalerefund[size];
        }
    };
}
