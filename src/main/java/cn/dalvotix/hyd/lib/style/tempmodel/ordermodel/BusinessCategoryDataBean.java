/*
 * Groups a category id, name and action with a list of products, writes and reads them in one
 * fixed Parcel order, and can clone itself so the copy owns its own product list.
 */
package cn.dalvotix.hyd.lib.style.tempmodel.ordermodel;

import android.os.Parcel;
import android.os.Parcelable;

import cn.dalvotix.hyd.appframe.net.KeepAttr;
import cn.dalvotix.hyd.lib.style.bean.products.ProductsDataBean;

import java.util.ArrayList;
import java.util.List;

public class BusinessCategoryDataBean implements Parcelable,KeepAttr,Cloneable{
   public String categoryid;
   public String categoryname;
   public String action;
   public List<ProductsDataBean> products;

    public BusinessCategoryDataBean(){

    }

    protected BusinessCategoryDataBean(Parcel in) {
        categoryid = in.readString();
        categoryname = in.readString();
        action = in.readString();
        // createTypedArrayList returns null when a null list was written, so products can be null
        // after unparceling.
        products = in.createTypedArrayList(ProductsDataBean.CREATOR);
    }

    public static final Creator<BusinessCategoryDataBean> CREATOR = new Creator<BusinessCategoryDataBean>() {
        @Override
        public BusinessCategoryDataBean createFromParcel(Parcel in) {
            return new BusinessCategoryDataBean(in);
        }

        @Override
        public BusinessCategoryDataBean[] newArray(int size) {
            return new BusinessCategoryDataBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(categoryid);
        dest.writeString(categoryname);
        dest.writeString(action);
        dest.writeTypedList(products);
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // super.clone copies fields shallowly. The Strings can be shared because they are
        // immutable, but products would still be the same list object, so it is replaced below.
        BusinessCategoryDataBean cgDataBean=(BusinessCategoryDataBean)super.clone();
        List<ProductsDataBean> newProducts=new ArrayList<>();
        // products must not be null here, or this loop throws NullPointerException. Adding or
        // removing entries in the copy leaves the original list untouched, and each entry is
        // whatever ProductsDataBean.clone returns.
        for (ProductsDataBean product:products) {
            newProducts.add((ProductsDataBean)product.clone());
        }
        cgDataBean.products=newProducts;
        return cgDataBean;
    }
}
