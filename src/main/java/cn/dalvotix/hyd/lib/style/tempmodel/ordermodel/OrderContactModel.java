/*
 * Holds customer-service and shop phone numbers, each with a description string, and parcels the
 * four strings in a fixed order.
 */
package cn.dalvotix.hyd.lib.style.tempmodel.ordermodel;

import android.os.Parcel;
import android.os.Parcelable;

import cn.dalvotix.hyd.appframe.net.KeepAttr;

import java.io.Serializable;

/**
 * 客服电话
 */
public class OrderContactModel implements Parcelable ,KeepAttr,Serializable{
    public String customerservicephone;
    public String customerservicephonedesc;
    public String shopphone;
    public String shopphonedesc;

    /**
     * The constructor is protected, reads a Parcel and is the only one declared, so instances come
     * from CREATOR or a subclass. Read order matches writeToParcel: service phone, its
     * description, shop phone, its description.
     */
    protected OrderContactModel(Parcel in) {
        customerservicephone = in.readString();
        customerservicephonedesc = in.readString();
        shopphone = in.readString();
        shopphonedesc = in.readString();
    }

    public static final Creator<OrderContactModel> CREATOR = new Creator<OrderContactModel>() {
        @Override
        public OrderContactModel createFromParcel(Parcel in) {
            return new OrderContactModel(in);
        }

        @Override
        public OrderContactModel[] newArray(int size) {
            return new OrderContactModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(customerservicephone);
        dest.writeString(customerservicephonedesc);
        dest.writeString(shopphone);
        dest.writeString(shopphonedesc);
    }
}
