/*
 * Groups goods entries under one category with a count, and parcels the group by writing the
 * category, then the count, then the typed list of FoodStatusInfo entries.
 */
package cn.dalvotix.hyd.lib.style.tempmodel.ordermodel;

import android.os.Parcel;
import android.os.Parcelable;

import cn.dalvotix.hyd.appframe.net.KeepAttr;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 商品分类model
 */

public class FoodsModel implements Parcelable, KeepAttr,Serializable{
    public int count;
    public String category;
   public ArrayList<FoodStatusInfo> foodStatusInfos;

    private FoodsModel(Parcel in) {
        category = in.readString();
        count = in.readInt();
        // createTypedArrayList rebuilds each element with FoodStatusInfo.CREATOR; a null list
        // written by writeTypedList comes back as null, not as an empty list.
        foodStatusInfos= in.createTypedArrayList(FoodStatusInfo.CREATOR);
    }

    public static final Creator<FoodsModel> CREATOR = new Creator<FoodsModel>() {
        @Override
        public FoodsModel createFromParcel(Parcel in) {
            return new FoodsModel(in);
        }

        @Override
        public FoodsModel[] newArray(int size) {
            return new FoodsModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(category);
        dest.writeInt(count);
        dest.writeTypedList(foodStatusInfos);
    }
}
