/*
 * Holds one package returned in order data: a name, an int sumprice and its products, parceled as
 * a string, an int and a typed ProductsDataBean list. OrderDetailModel.packageresponselist is
 * rebuilt from these through CREATOR.
 */
package cn.dalvotix.hyd.lib.style.tempmodel.ordermodel;

import android.os.Parcel;
import android.os.Parcelable;

import cn.dalvotix.hyd.appframe.net.KeepAttr;
import cn.dalvotix.hyd.lib.style.bean.products.ProductsDataBean;

import java.util.ArrayList;

/**
 * 包裹返回的数据共用
 */
public class PackageModel implements Parcelable,KeepAttr {
    public String packagename;
    public int sumprice;
    public ArrayList<ProductsDataBean>products;

    /**
     * The only constructor is private and reads from a Parcel, so code outside the class cannot
     * call new PackageModel() and gets instances through CREATOR instead.
     */
    private PackageModel(Parcel in) {
        packagename = in.readString();
        sumprice = in.readInt();
        products = in.createTypedArrayList(ProductsDataBean.CREATOR);
    }

    public static final Creator<PackageModel> CREATOR = new Creator<PackageModel>() {
        @Override
        public PackageModel createFromParcel(Parcel in) {
            return new PackageModel(in);
        }

        @Override
        public PackageModel[] newArray(int size) {
            return new PackageModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(packagename);
        dest.writeInt(sumprice);
        dest.writeTypedList(products);
    }
}
