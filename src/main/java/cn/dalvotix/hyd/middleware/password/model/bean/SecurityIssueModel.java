/*
 * One question-and-answer pair, posted alone by PayPasswordApi.verifySecurityIssues and listed
 * inside SetPasswordModel when a password is created.
 */
package cn.dalvotix.hyd.middleware.password.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import cn.dalvotix.hyd.appframe.net.KeepAttr;

/**
 * class :安全验证
 */
public class SecurityIssueModel implements Parcelable, KeepAttr {

    public String question;
    public String answer;

    public SecurityIssueModel() {
    }

    protected SecurityIssueModel(Parcel in) {
        question = in.readString();
        answer = in.readString();
    }

    /**
     * SetPasswordModel passes this Creator to createTypedArrayList, so it must stay consistent
     * with writeToParcel's question-then-answer order.
     */
    public static final Creator<SecurityIssueModel> CREATOR = new Creator<SecurityIssueModel>() {
        @Override
        public SecurityIssueModel createFromParcel(Parcel in) {
            return new SecurityIssueModel(in);
        }

        @Override
        public SecurityIssueModel[] newArray(int size) {
            return new SecurityIssueModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(question);
        dest.writeString(answer);
    }
}
