/*
 * Parcelable bean for one floor item: action, ids, name, image url, key, component name, points,
 * purchase limit, size and recommendation data. The Parcel constructor and writeToParcel must
 * handle the fields in exactly the same order. That order differs from declaration order, with
 * height and width travelling last, so any new field has to be added at the same position in both
 * methods.
 */
package cn.dalvotix.hyd.lib.style.tempmodel;

import android.os.Parcel;
import android.os.Parcelable;

import cn.dalvotix.hyd.appframe.net.KeepAttr;

/**
 * 楼层item bean
 */
public class FloorsDataBean implements Parcelable, KeepAttr, Cloneable {
    public String action;
    public String id;
    public String name;
    public String imgurl;
    public String key;
    public String pid;
    public String componentName;
    public int ipoint;
    public int point;
    public int restrictpurchasenum;
    public int height;
    public int width;


    /**
     * These initial values apply only to beans made with the no-arg constructor; a parcel round
     * trip carries whatever values were written.
     */
    public String isrecommend = "";
    public int rankmodel = -1;
    public String requestid;

    public FloorsDataBean() {

    }

    /**
     * Reads in writeToParcel's order; reading one field out of place would shift every later value
     * into the wrong field.
     */
    protected FloorsDataBean(Parcel in) {
        action = in.readString();
        id = in.readString();
        name = in.readString();
        imgurl = in.readString();
        key = in.readString();
        pid = in.readString();
        componentName = in.readString();
        ipoint = in.readInt();
        point = in.readInt();
        restrictpurchasenum = in.readInt();
        isrecommend = in.readString();
        rankmodel = in.readInt();
        requestid = in.readString();
        height = in.readInt();
        width = in.readInt();
    }

    public static final Creator<FloorsDataBean> CREATOR = new Creator<FloorsDataBean>() {
        @Override
        public FloorsDataBean createFromParcel(Parcel in) {
            return new FloorsDataBean(in);
        }

        @Override
        public FloorsDataBean[] newArray(int size) {
            return new FloorsDataBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(action);
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(imgurl);
        dest.writeString(key);
        dest.writeString(pid);
        dest.writeString(componentName);
        dest.writeInt(ipoint);
        dest.writeInt(point);
        dest.writeInt(restrictpurchasenum);
        dest.writeString(isrecommend);
        dest.writeInt(rankmodel);
        dest.writeString(requestid);
        dest.writeInt(height);
        dest.writeInt(width);
    }

}
