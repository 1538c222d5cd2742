/*
 * Holds one url string and can be passed through an Android Parcel. CREATOR rebuilds an instance
 * through the protected Parcel constructor, and writeToParcel writes the same single string back.
 */
package cn.dalvotix.hyd.lib.style.bean.coupon;

import android.os.Parcel;
import android.os.Parcelable;

import cn.dalvotix.hyd.appframe.net.KeepAttr;

public class MobileUrlModel implements Parcelable,KeepAttr {
    public static final Creator<MobileUrlModel> CREATOR = new Creator<MobileUrlModel>() {
        @Override
        public MobileUrlModel createFromParcel(Parcel in) {
            return new MobileUrlModel(in);
        }

        @Override
        public MobileUrlModel[] newArray(int size) {
            return new MobileUrlModel[size];
        }
    };
    public String url;
    public MobileUrlModel(){}

    /**
     * Reads url from the parcel; reads must follow the order of the writes in writeToParcel, so
     * any new field must be added to both methods in the same position.
     */
    protected MobileUrlModel(Parcel in) {
        url=in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
    }
}
