/*
 * Pairs an action name with a list of reason strings, and parcels them as a string followed by a
 * generic list.
 */
package cn.dalvotix.hyd.lib.style.tempmodel.ordermodel;

import android.os.Parcel;
import android.os.Parcelable;

import cn.dalvotix.hyd.appframe.net.KeepAttr;

import java.io.Serializable;
import java.util.ArrayList;

public class OrderActionModel implements Parcelable,KeepAttr,Serializable{
    public String actionname;
    public ArrayList<String> reasons ;

    public OrderActionModel(String actionname, ArrayList<String> reasons) {
        this.actionname = actionname;
        this.reasons = reasons;
    }


    /**
     * The list is created before readList fills it, so a null list written by writeList comes back
     * as an empty list rather than null. String's class loader is enough because the elements are
     * plain strings.
     */
    private OrderActionModel(Parcel in) {
        actionname = in.readString();
        reasons = new ArrayList<String>();
        in.readList(reasons, String.class.getClassLoader());
    }

    public static final Creator<OrderActionModel> CREATOR = new Creator<OrderActionModel>() {
        @Override
        public OrderActionModel createFromParcel(Parcel in) {
            return new OrderActionModel(in);
        }

        @Override
        public OrderActionModel[] newArray(int size) {
            return new OrderActionModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(actionname);
        dest.writeList(reasons);
    }
}
