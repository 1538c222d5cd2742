/*
 * Carries five address-related strings that writeToParcel writes and the Parcel constructor reads
 * back in the same order. Because every value is a String, swapping two calls on one side would
 * not fail; it would silently exchange those values.
 */
package cn.dalvotix.hyd.lib.style.tempmodel.ordermodel;

import android.os.Parcel;
import android.os.Parcelable;

import cn.dalvotix.hyd.appframe.net.KeepAttr;

public class BusinessConfirmOrderAddressModel implements Parcelable,KeepAttr {
  public String address;
  public String id;
  public String mobile;
  public String name;
  public String companyName;

    public BusinessConfirmOrderAddressModel(){

    }

    /**
     * writeString and readString keep null, so a null field comes back null.
     */
    protected BusinessConfirmOrderAddressModel(Parcel in) {
        address = in.readString();
        id = in.readString();
        mobile = in.readString();
        name = in.readString();
        companyName = in.readString();
    }

    public static final Creator<BusinessConfirmOrderAddressModel> CREATOR = new Creator<BusinessConfirmOrderAddressModel>() {
        @Override
        public BusinessConfirmOrderAddressModel createFromParcel(Parcel in) {
            return new BusinessConfirmOrderAddressModel(in);
        }

        @Override
        public BusinessConfirmOrderAddressModel[] newArray(int size) {
            return new BusinessConfirmOrderAddressModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(address);
        dest.writeString(id);
        dest.writeString(mobile);
        dest.writeString(name);
        dest.writeString(companyName);
    }
}
