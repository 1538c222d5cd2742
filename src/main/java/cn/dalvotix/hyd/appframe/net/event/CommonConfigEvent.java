/*
 * Parcelable carrier for app-wide configuration values: a service phone, version-info and discover
 * URLs, a key, and the public fields newScanQr, hidecoupon, csc, askurl and oldloginflow. Four
 * fields sit behind getters and setters, and the rest are set directly. writeToParcel and the
 * Parcel constructor form a pair that must list the same fields in the same order with matching
 * types. CREATOR is the hook Android uses to rebuild the object from a Parcel.
 */
package cn.dalvotix.hyd.appframe.net.event;

import android.os.Parcel;
import android.os.Parcelable;

public class CommonConfigEvent extends BaseEvent implements Parcelable {
    public static final String HIDE_COUPON = "1";
    private String mServicePhone;
    private String mVersionInfoUrl;
    private String mDiscoverUrl;
    private String key;
    public boolean newScanQr;
    public String hidecoupon;
    public String csc;
    public String askurl;
    public int oldloginflow;

    public CommonConfigEvent() {
    }

    /**
     * Read order must match writeToParcel exactly: four strings, one byte, then hidecoupon,
     * csc, askurl and oldloginflow.
     * Reordering either side shifts every later value.
     */
    protected CommonConfigEvent(Parcel in) {
        // The inherited BaseEvent timestamp is not in the parcel, so the implicit super() call
        // gives the rebuilt object the time it was unparceled.
        mServicePhone = in.readString();
        mVersionInfoUrl = in.readString();
        mDiscoverUrl = in.readString();
        key = in.readString();
        // Booleans travel as a byte, and any nonzero value reads back as true, matching the 1 or 0
        // written in writeToParcel.
        newScanQr = in.readByte() != 0;
        hidecoupon = in.readString();
        csc = in.readString();
        askurl = in.readString();
        oldloginflow = in.readInt();
    }

    public String getDiscoverUrl() {
        return mDiscoverUrl;
    }

    public String getKey() {
        return key;
    }

    public String getServicePhone() {
        return mServicePhone;
    }

    public String getVersionInfoUrl() {
        return mVersionInfoUrl;
    }

    public void setDiscoverUrl(String discoverUrl) {
        this.mDiscoverUrl = discoverUrl;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setServicePhone(String servicePhone) {
        this.mServicePhone = servicePhone;
    }

    public void setVersionInfoUrl(String versionInfoUrl) {
        this.mVersionInfoUrl = versionInfoUrl;
    }

    /**
     * Android looks up a public static field named exactly CREATOR to unparcel this type, so
     * renaming or removing it breaks reading it back.
     */
    public static final Creator<CommonConfigEvent> CREATOR = new Creator<CommonConfigEvent>() {
        @Override
        public CommonConfigEvent createFromParcel(Parcel in) {
            return new CommonConfigEvent(in);
        }

        @Override
        public CommonConfigEvent[] newArray(int size) {
            return new CommonConfigEvent[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mServicePhone);
        dest.writeString(mVersionInfoUrl);
        dest.writeString(mDiscoverUrl);
        dest.writeString(key);
        dest.writeByte((byte) (this.newScanQr ? 1 : 0));
        dest.writeString(this.hidecoupon);
        dest.writeString(this.csc);
        dest.writeString(this.askurl);
        dest.writeInt(this.oldloginflow);
    }
}
