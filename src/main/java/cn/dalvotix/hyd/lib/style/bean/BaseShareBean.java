/*
 * Carries seven public share strings between Android components as a Parcelable. The Parcel
 * constructor and writeToParcel must handle the strings in exactly the same order, because a
 * Parcel stores values by position, not by name. CREATOR is what the platform calls to rebuild
 * single instances and arrays.
 */
package cn.dalvotix.hyd.lib.style.bean;

import android.os.Parcel;
import android.os.Parcelable;

import cn.dalvotix.hyd.appframe.net.KeepAttr;

public class BaseShareBean implements Parcelable, KeepAttr {

    public String desc;
    public String miniimgurl;
    public String imgurl;
    public String smallimgurl;
    public String wechaturl;
    public String title;
    public String miniurl = "";

    public BaseShareBean() {

    }

    /**
     * Protected, so subclasses can read these seven strings before their own. miniurl is
     * overwritten here, so a null that was written comes back as null, not as the initializer's
     * value.
     */
    protected BaseShareBean(Parcel in) {
        desc = in.readString();
        miniimgurl = in.readString();
        imgurl = in.readString();
        smallimgurl = in.readString();
        wechaturl = in.readString();
        title = in.readString();
        miniurl = in.readString();
    }

    public static final Creator<BaseShareBean> CREATOR = new Creator<BaseShareBean>() {
        @Override
        public BaseShareBean createFromParcel(Parcel in) {
            return new BaseShareBean(in);
        }

        @Override
        public BaseShareBean[] newArray(int size) {
            return new BaseShareBean[size];
        }
    };

    /**
     * Zero declares that no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Each field added here needs a matching read at the same position in the constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(desc);
        dest.writeString(miniimgurl);
        dest.writeString(imgurl);
        dest.writeString(smallimgurl);
        dest.writeString(wechaturl);
        dest.writeString(title);
        dest.writeString(miniurl);
    }


}
