/*
 * Parcelable result of publishing a review: an error flag, a reward description and a continuable
 * int whose two values are named by UNCOUNTINUE (0) and COUNTINUE (1).
 */
package cn.dalvotix.hyd.lib.style.tempmodel;

import android.os.Parcel;
import android.os.Parcelable;

import cn.dalvotix.hyd.appframe.net.event.BaseEvent;

public class PublishCommentResponseEvent extends BaseEvent implements Parcelable {

    public static final int UNCOUNTINUE = 0;
    public static final int COUNTINUE = 1;

    public boolean isError;
    public String rewardDesc;
    public int continuable;

    public PublishCommentResponseEvent() {
    }

    protected PublishCommentResponseEvent(Parcel in) {
        // The boolean travels as one byte: writeToParcel writes 1 for true and 0 for false, and
        // any non-zero byte reads back as true.
        isError = in.readByte() != 0;
        rewardDesc = in.readString();
        continuable = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the three fields declared here are written; nothing from BaseEvent goes into the
        // parcel.
        dest.writeByte((byte) (isError ? 1 : 0));
        dest.writeString(rewardDesc);
        dest.writeInt(continuable);
    }

    public static final Creator<PublishCommentResponseEvent> CREATOR = new Creator<PublishCommentResponseEvent>() {
        @Override
        public PublishCommentResponseEvent createFromParcel(Parcel in) {
            return new PublishCommentResponseEvent(in);
        }

        @Override
        public PublishCommentResponseEvent[] newArray(int size) {
            return new PublishCommentResponseEvent[size];
        }
    };
}
