/*
 * Parcelable review submission: order id, delivery and quality ranks, an anonymous int and a list
 * of SingleCommentModle entries, one per item. The Parcel constructor reads the fields in the
 * order writeToParcel writes them. The list is rebuilt through SingleCommentModle.CREATOR, so any
 * change to the element type's parcelling changes this class's parcel form too.
 */
package cn.dalvotix.hyd.lib.style.tempmodel;

import android.os.Parcel;
import android.os.Parcelable;

import cn.dalvotix.hyd.appframe.net.KeepAttr;

import java.util.ArrayList;

public class PublishReqModel implements Parcelable, KeepAttr {
    public String orderId;

    public int deliveryRank;
    public int qualityRank;
    public int anonymous;

    public ArrayList<SingleCommentModle> list;

    public PublishReqModel() {
    }

    protected PublishReqModel(Parcel in) {
        orderId = in.readString();
        deliveryRank = in.readInt();
        qualityRank = in.readInt();
        anonymous = in.readInt();
        // Pairs with writeTypedList, which also records a null list, so a null list reads back as
        // null.
        list = in.createTypedArrayList(SingleCommentModle.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(orderId);
        dest.writeInt(deliveryRank);
        dest.writeInt(qualityRank);
        dest.writeInt(anonymous);
        dest.writeTypedList(list);
    }

    public static final Creator<PublishReqModel> CREATOR = new Creator<PublishReqModel>() {
        @Override
        public PublishReqModel createFromParcel(Parcel in) {
            return new PublishReqModel(in);
        }

        @Override
        public PublishReqModel[] newArray(int size) {
            return new PublishReqModel[size];
        }
    };
}
