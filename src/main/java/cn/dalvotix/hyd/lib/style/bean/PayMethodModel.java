/*
 * Holds three payment-method strings that can travel two independent ways: as a Parcelable,
 * through writeToParcel and the Parcel constructor, or through default Java serialization of the
 * public fields.
 */
package cn.dalvotix.hyd.lib.style.bean;

import android.os.Parcel;
import android.os.Parcelable;

import cn.dalvotix.hyd.appframe.net.KeepAttr;

import java.io.Serializable;

public class PayMethodModel implements Parcelable, KeepAttr,Serializable {

    public String value;
    public String prompt;
    public String promodesc;

    public PayMethodModel() {

    }


    /**
     * Private, so subclasses cannot reuse it. It reads value, prompt and promodesc in the order
     * writeToParcel writes them, and reordering either side shifts every field.
     */
    private PayMethodModel(Parcel in) {
        value = in.readString();
        prompt = in.readString();
        promodesc = in.readString();
    }

    public static final Creator<PayMethodModel> CREATOR = new Creator<PayMethodModel>() {
        @Override
        public PayMethodModel createFromParcel(Parcel in) {
            return new PayMethodModel(in);
        }

        @Override
        public PayMethodModel[] newArray(int size) {
            return new PayMethodModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(value);
        dest.writeString(prompt);
        dest.writeString(promodesc);
    }
}
