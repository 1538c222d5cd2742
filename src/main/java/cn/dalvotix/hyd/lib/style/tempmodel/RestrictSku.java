/*
 * Parcelable purchase limit for one SKU: the limit count, its message and the SKU code.
 */
package cn.dalvotix.hyd.lib.style.tempmodel;

import android.os.Parcel;
import android.os.Parcelable;

import cn.dalvotix.hyd.appframe.net.KeepAttr;

/**
 * 限购信息bean
 */
public class RestrictSku implements Parcelable, KeepAttr {
    public int limit;
    public String restrictmsg;
    public String skucode;

    public RestrictSku(){

    }

    /**
     * Reads limit, message and SKU code in the exact order writeToParcel writes them; changing the
     * order on one side alone would misalign every value.
     */
    protected RestrictSku(Parcel in) {
        limit = in.readInt();
        restrictmsg = in.readString();
        skucode = in.readString();
    }

    /**
     * Used by Parcel helpers such as createTypedArrayList to rebuild single instances and arrays.
     */
    public static final Creator<RestrictSku> CREATOR = new Creator<RestrictSku>() {
        @Override
        public RestrictSku createFromParcel(Parcel in) {
            return new RestrictSku(in);
        }

        @Override
        public RestrictSku[] newArray(int size) {
            return new RestrictSku[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(limit);
        dest.writeString(restrictmsg);
        dest.writeString(skucode);
    }
}
