/*
 * Vendor data for an order: string fields for identity, display, an action and shop and service
 * phone texts, plus a product pattern and a table value, carried between Android components as a
 * Parcelable. The constructor that reads a Parcel consumes values in exactly the order
 * writeToParcel writes them, so a field added to one must be added at the same position in the
 * other.
 */
package cn.dalvotix.hyd.lib.style.tempmodel.ordermodel;

import android.os.Parcel;
import android.os.Parcelable;

import cn.dalvotix.hyd.appframe.net.KeepAttr;
import cn.dalvotix.hyd.lib.style.bean.products.ProductPattern;

/**
 * "id": 1,
 * "table": "h5",
 */

public class VendorModel implements Parcelable, KeepAttr {
    public String id;
    public String title;
    public String icon;
    public String action;
    public String shopphone;//门店电话
    public String servicephone;//客服电话
    public String shopphonemsg;//该订单客服电话描述

    public ProductPattern pattern;
    public String table;

    public VendorModel() {

    }

    protected VendorModel(Parcel in) {
        id = in.readString();
        title = in.readString();
        icon = in.readString();
        action = in.readString();
        shopphone = in.readString();
        servicephone = in.readString();
        shopphonemsg = in.readString();
        // The pattern travels as its enum ordinal, with -1 standing for null; a null pattern
        // writes -1 and reads back as null, while ordinal 2 reads back as values()[2].
        int tmpPattern = in.readInt();
        this.pattern = tmpPattern == -1 ? null : ProductPattern.values()[tmpPattern];
        table = in.readString();
    }

    public static final Creator<VendorModel> CREATOR = new Creator<VendorModel>() {
        @Override
        public VendorModel createFromParcel(Parcel in) {
            return new VendorModel(in);
        }

        @Override
        public VendorModel[] newArray(int size) {
            return new VendorModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(icon);
        dest.writeString(action);
        dest.writeString(shopphone);
        dest.writeString(servicephone);
        dest.writeString(shopphonemsg);
        dest.writeInt(this.pattern == null ? -1 : this.pattern.ordinal());
        dest.writeString(table);
    }
}
