/*
 * Response type for PayPasswordApi.createPaypassword, holding device, member, password type and
 * public key as strings, and parcelable in the field order shown.
 */
package cn.dalvotix.hyd.middleware.password.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import cn.dalvotix.hyd.appframe.net.KeepAttr;

public class CreatPaypasswordBean implements Parcelable, KeepAttr {
    public String deviceid;
    public String memberid;
    public String paypasswordtype;
    public String publickey;

    public CreatPaypasswordBean(){}
    /**
     * Must read the four strings in the same order writeToParcel writes them: deviceid, memberid,
     * paypasswordtype, publickey.
     */
    protected CreatPaypasswordBean(Parcel in) {
        deviceid = in.readString();
        memberid = in.readString();
        paypasswordtype = in.readString();
        publickey = in.readString();
    }

    /**
     * Rebuilds instances through the protected constructor; newArray yields an array filled with
     * nulls.
     */
    public static final Creator<CreatPaypasswordBean> CREATOR = new Creator<CreatPaypasswordBean>() {
        @Override
        public CreatPaypasswordBean createFromParcel(Parcel in) {
            return new CreatPaypasswordBean(in);
        }

        @Override
        public CreatPaypasswordBean[] newArray(int size) {
            return new CreatPaypasswordBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(deviceid);
        dest.writeString(memberid);
        dest.writeString(paypasswordtype);
        dest.writeString(publickey);
    }
}
