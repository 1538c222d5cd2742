/*
 * Holds ten long values for one order and parcels them. Writes and reads use the same fixed
 * sequence, from generate through refunded. A new field must be added at the same position on both
 * sides. Unset fields stay 0 after a round trip, because a long has no null.
 */
package cn.dalvotix.hyd.lib.style.tempmodel.ordermodel;

import android.os.Parcel;
import android.os.Parcelable;

import cn.dalvotix.hyd.appframe.net.KeepAttr;

public class OrderTimeModel implements Parcelable,KeepAttr {
    public long generate;
    public long payend;
    public long pay;
    public long pick;
    public long deliverystart;
    public long delivery;
    public long complete;
    public long cancel;
    public long refunding;
    public long refunded;

    public OrderTimeModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Ten writeLong calls put 80 bytes in a fixed layout; the Parcel constructor must take them in
     * this same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.generate);
        dest.writeLong(this.payend);
        dest.writeLong(this.pay);
        dest.writeLong(this.pick);
        dest.writeLong(this.deliverystart);
        dest.writeLong(this.delivery);
        dest.writeLong(this.complete);
        dest.writeLong(this.cancel);
        dest.writeLong(this.refunding);
        dest.writeLong(this.refunded);
    }

    /**
     * Reads the ten longs back in the order writeToParcel wrote them.
     */
    protected OrderTimeModel(Parcel in) {
        this.generate = in.readLong();
        this.payend = in.readLong();
        this.pay = in.readLong();
        this.pick = in.readLong();
        this.deliverystart = in.readLong();
        this.delivery = in.readLong();
        this.complete = in.readLong();
        this.cancel = in.readLong();
        this.refunding = in.readLong();
        this.refunded = in.readLong();
    }

    public static final Creator<OrderTimeModel> CREATOR = new Creator<OrderTimeModel>() {
        @Override
        public OrderTimeModel createFromParcel(Parcel source) {
            return new OrderTimeModel(source);
        }

        @Override
        public OrderTimeModel[] newArray(int size) {
            return new OrderTimeModel[size];
        }
    };
}
