/*
 * Request body for PayPasswordApi.createPaypassword, holding the device, password, password type,
 * SMS code and a list of security question-answer pairs.
 */
package cn.dalvotix.hyd.middleware.password.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import cn.dalvotix.hyd.appframe.net.KeepAttr;

import java.util.ArrayList;

public class SetPasswordModel implements Parcelable, KeepAttr {

    public String deviceid;// 设备id
    public String digitpaypassword;//支付密码
    public int paypasswordtype;//支付密码类型
    public String smscode;//短信验证码

    /**
     * Starts empty so callers can add pairs without a null check; the Parcel constructor replaces
     * it with the list it reads.
     */
    public ArrayList<SecurityIssueModel> questions = new ArrayList<>();


    public SetPasswordModel() {
    }


    protected SetPasswordModel(Parcel in) {
        deviceid = in.readString();
        digitpaypassword = in.readString();
        paypasswordtype = in.readInt();
        smscode = in.readString();
        // A list written as null reads back as null, not as the empty default.
        questions = in.createTypedArrayList(SecurityIssueModel.CREATOR);
    }

    public static final Creator<SetPasswordModel> CREATOR = new Creator<SetPasswordModel>() {
        @Override
        public SetPasswordModel createFromParcel(Parcel in) {
            return new SetPasswordModel(in);
        }

        @Override
        public SetPasswordModel[] newArray(int size) {
            return new SetPasswordModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(deviceid);
        dest.writeString(digitpaypassword);
        dest.writeInt(paypasswordtype);
        dest.writeString(smscode);
        // writeTypedList parcels each SecurityIssueModel through its own writeToParcel, and the
        // constructor reverses this with SecurityIssueModel.CREATOR.
        dest.writeTypedList(questions);
    }
}
