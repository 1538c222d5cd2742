/*
 * Carries the server's answer to a mini cart query through a Parcel: a threshold flag, a limit,
 * two messages and five lists of activity products. writeToParcel writes the fields in a fixed
 * order, and the Parcel constructor reads them back in that same order, so the two must always be
 * changed together.
 */
package cn.dalvotix.hyd.lib.style.dbmanager.cartsync.customercart;

import android.os.Parcel;
import android.os.Parcelable;

import cn.dalvotix.hyd.appframe.net.KeepAttr;

import java.util.List;

public class CustomerCartMiniResponse implements Parcelable, KeepAttr {
    public String diffmsg;//	string	必填
    public int meetthreshold;//	Int 必填 0: 不达标 1:达标
    public int limit;//	Int	必填 限购数量
    public String promomsg;//	String	必填 限购提示数量
    public List<OrderActivityProductBean> abnormalproducts;
    public List<OrderActivityProductBean> excludeproducts;
    public List<OrderActivityProductBean> masterproducts;
    public List<OrderActivityProductBean> slaveproducts;
    public List<OrderActivityProductBean> relatedproducts;

    public CustomerCartMiniResponse() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Swapping two reads, such as
     * the ints meetthreshold and limit, would silently exchange their values.
     */
    protected CustomerCartMiniResponse(Parcel in) {
        diffmsg = in.readString();
        meetthreshold = in.readInt();
        limit = in.readInt();
        promomsg = in.readString();
        abnormalproducts = in.createTypedArrayList(OrderActivityProductBean.CREATOR);
        excludeproducts = in.createTypedArrayList(OrderActivityProductBean.CREATOR);
        masterproducts = in.createTypedArrayList(OrderActivityProductBean.CREATOR);
        slaveproducts = in.createTypedArrayList(OrderActivityProductBean.CREATOR);
        relatedproducts = in.createTypedArrayList(OrderActivityProductBean.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(diffmsg);
        dest.writeInt(meetthreshold);
        dest.writeInt(limit);
        dest.writeString(promomsg);
        // writeTypedList marks a null list specially and createTypedArrayList returns null for
        // that mark, so a null list comes back as null rather than as an empty list.
        dest.writeTypedList(abnormalproducts);
        dest.writeTypedList(excludeproducts);
        dest.writeTypedList(masterproducts);
        dest.writeTypedList(slaveproducts);
        dest.writeTypedList(relatedproducts);
    }

    public static final Creator<CustomerCartMiniResponse> CREATOR = new Creator<CustomerCartMiniResponse>() {
        @Override
        public CustomerCartMiniResponse createFromParcel(Parcel in) {
            return new CustomerCartMiniResponse(in);
        }

        @Override
        public CustomerCartMiniResponse[] newArray(int size) {
            return new CustomerCartMiniResponse[size];
        }
    };
}
