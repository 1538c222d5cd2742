/*
 * Request body for PayPasswordApi.modifyPaypasswordByOld, wrapped in a RequestBodyWrapper before
 * it is posted; it holds the old and new password strings.
 */
package cn.dalvotix.hyd.middleware.password.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import cn.dalvotix.hyd.appframe.net.KeepAttr;

public class ModificationoPaypasswordByoldModel implements Parcelable, KeepAttr {

    public String digitpaypassword;//旧密码，使用密码键盘加密
    public String newdigitpaypassword;//新密码，使用密码键盘加密


    public ModificationoPaypasswordByoldModel() {

    }
    /**
     * Reads the old password and then the new one, matching writeToParcel; swapping either side
     * would silently exchange the two values.
     */
    protected ModificationoPaypasswordByoldModel(Parcel in) {
        digitpaypassword = in.readString();
        newdigitpaypassword = in.readString();

    }

    public static final Creator<ModificationoPaypasswordByoldModel> CREATOR = new Creator<ModificationoPaypasswordByoldModel>() {
        @Override
        public ModificationoPaypasswordByoldModel createFromParcel(Parcel in) {
            return new ModificationoPaypasswordByoldModel(in);
        }

        @Override
        public ModificationoPaypasswordByoldModel[] newArray(int size) {
            return new ModificationoPaypasswordByoldModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null string is written as null and comes back as null, so an unset new password
        // survives the round trip unchanged.
        dest.writeString(digitpaypassword);
        dest.writeString(newdigitpaypassword);
    }

}
