/*
 * Carries one banner entry (image address, action link, identifiers, trace points and flags) and
 * flattens it into an Android Parcel so it can be passed between components. writeToParcel and the
 * Parcel constructor must handle the eleven fields in the same order and with the same types.
 * CREATOR rebuilds instances through that constructor.
 */
package cn.dalvotix.hyd.lib.style.widget.view.gallery;

import android.os.Parcel;
import android.os.Parcelable;

import cn.dalvotix.hyd.appframe.net.KeepAttr;

public class GalleryDataBean implements Parcelable, KeepAttr {
    public String imgurl; // banner图片地址
    public String action;//动作链接
    public String id;//id
    public String name;//名字
    public  String  key;
    public  String pid;
    public  String componentName;
    public  int ipoint;//trace点位
    public int point;//点位

    public boolean isNewModule=false;
    //是否有红色存在 0:没有新品，1：有新品
    public  int  redbrave;

    public GalleryDataBean() {
    }

    /**
     * Reads the fields back in exactly the order writeToParcel writes them, so a new field must go
     * at the same position in both methods.
     */
    protected GalleryDataBean(Parcel in) {
        imgurl = in.readString();
        action = in.readString();
        id=in.readString();
        name=in.readString();
        key=in.readString();
        pid=in.readString();
        componentName=in.readString();
        ipoint=in.readInt();
        point=in.readInt();
        // The boolean is stored as one byte: 1 for true and 0 for false.
        isNewModule= in.readByte() != 0;
        redbrave=in.readInt();
    }

    public static final Creator<GalleryDataBean> CREATOR = new Creator<GalleryDataBean>() {
        @Override
        public GalleryDataBean createFromParcel(Parcel in) {
            return new GalleryDataBean(in);
        }

        @Override
        public GalleryDataBean[] newArray(int size) {
            return new GalleryDataBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * 是否有红色
     */
    public  boolean  isRedBrave(){
        // Only the value 1 counts. A value of 0, a negative number or any other number gives
        // false.
        if(redbrave==1){
            return  true;
        }
        return  false;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(imgurl);
        dest.writeString(action);
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(key);
        dest.writeString(pid);
        dest.writeString(componentName);
        dest.writeInt(ipoint);
        dest.writeInt(point);
        dest.writeByte((byte) (isNewModule?1:0));
        dest.writeInt(redbrave);
    }
}
