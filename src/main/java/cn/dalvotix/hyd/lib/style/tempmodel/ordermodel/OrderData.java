/*
 * Bundles a CustomerOrderModel and a CustomerBuyGoodsConfirmModel so both can be passed through
 * one Parcel.
 */
package cn.dalvotix.hyd.lib.style.tempmodel.ordermodel;

import android.os.Parcel;
import android.os.Parcelable;

import cn.dalvotix.hyd.appframe.net.KeepAttr;

/**
 * 本model 来自于统一下单后所得到的数据
 */

public class OrderData implements Parcelable ,KeepAttr{
    public CustomerOrderModel customerOrderModel;
    public CustomerBuyGoodsConfirmModel customerBuyGoodsConfirmModel;

    public OrderData() {
    }

    protected OrderData(Parcel in) {
        // readParcelable uses each class's own loader to find the CREATOR named in the parcel; a
        // null written by writeParcelable comes back as null, so either field may be absent.
        customerOrderModel = in.readParcelable(CustomerOrderModel.class.getClassLoader());
        customerBuyGoodsConfirmModel = in.readParcelable(CustomerBuyGoodsConfirmModel.class.getClassLoader());
    }

    public static final Creator<OrderData> CREATOR = new Creator<OrderData>() {
        @Override
        public OrderData createFromParcel(Parcel in) {
            return new OrderData(in);
        }

        @Override
        public OrderData[] newArray(int size) {
            return new OrderData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // flags is passed through to both nested writes, and the write order here must stay the
        // same as the read order in the constructor.
        dest.writeParcelable(customerOrderModel, flags);
        dest.writeParcelable(customerBuyGoodsConfirmModel, flags);
    }
}
