/*
 * Bundles the arguments for adding goods to a cart so they can be passed in an Android Parcel: a
 * cart type, a seller id, a store id and an optional list of products to buy again. The Parcel
 * constructor reads type, sellerId, storeId and the list in the same order writeToParcel writes
 * them. The list is rebuilt with ProductsDataBean's CREATOR, and a null list written by
 * writeTypedList comes back as null.
 */
package cn.dalvotix.hyd.lib.style.bean.products;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class CartArgsModel implements Parcelable {

    /**
     * Values meant for the type field; nothing in this class checks that type holds one of them.
     */
    public static final int PLATFORM_CART = 1;
    public static final int SELLER_CART = 2;
    public static final int HAS_BACK_CART = 3;

    /**
     * 购物袋类型，代表当前添加商品到哪种购物车
     */
    public int type;

    /**
     * 本次添加商品的所属商户id
     */
    public String sellerId;

    /**
     * 本次添加商品所属门店id
     */
    public String storeId;

    /**
     * 再次购买的商品列表
     */
    public List<ProductsDataBean> buyAgainProducts;


    public CartArgsModel() {

    }

    protected CartArgsModel(Parcel in) {
        type = in.readInt();
        sellerId = in.readString();
        storeId = in.readString();
        buyAgainProducts = in.createTypedArrayList(ProductsDataBean.CREATOR);
    }


    public static final Creator<CartArgsModel> CREATOR = new Creator<CartArgsModel>() {
        @Override
        public CartArgsModel createFromParcel(Parcel in) {
            return new CartArgsModel(in);
        }

        @Override
        public CartArgsModel[] newArray(int size) {
            return new CartArgsModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(type);
        parcel.writeString(sellerId);
        parcel.writeString(storeId);
        parcel.writeTypedList(buyAgainProducts);
    }

}
