/*
 * Holds one named package: a name, an int sumprice and its product list, carried through a Parcel.
 * The wire layout is a string, then an int, then a typed list of ProductsDataBean, the same layout
 * PackageModel uses. A null products list comes back as null.
 */
package cn.dalvotix.hyd.lib.style.tempmodel.ordermodel;

import android.os.Parcel;
import android.os.Parcelable;

import cn.dalvotix.hyd.appframe.net.KeepAttr;
import cn.dalvotix.hyd.lib.style.bean.products.ProductsDataBean;

import java.util.ArrayList;

/**
 * 套装
 */

public class OrdrePalcepackage implements Parcelable, KeepAttr {
    public String packagename;
    /**
     * Stored as an int here, whereas OrderDetailModel keeps its package-level sums as long.
     */
    public int sumprice;
    public ArrayList<ProductsDataBean> products;

    public OrdrePalcepackage() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.packagename);
        dest.writeInt(this.sumprice);
        dest.writeTypedList(this.products);
    }

    /**
     * Reads packagename, sumprice and products in the order writeToParcel wrote them.
     */
    protected OrdrePalcepackage(Parcel in) {
        this.packagename = in.readString();
        this.sumprice = in.readInt();
        this.products = in.createTypedArrayList(ProductsDataBean.CREATOR);
    }

    public static final Creator<OrdrePalcepackage> CREATOR = new Creator<OrdrePalcepackage>() {
        @Override
        public OrdrePalcepackage createFromParcel(Parcel source) {
            return new OrdrePalcepackage(source);
        }

        @Override
        public OrdrePalcepackage[] newArray(int size) {
            return new OrdrePalcepackage[size];
        }
    };
}
