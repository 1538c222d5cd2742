/*
 * Display model of six strings and two integers that can be sent as a Parcelable or
 * Java-serialized. The Parcel constructor and writeToParcel mirror each other: six strings first,
 * then horizon and size as ints. showLine reduces horizon to a yes-or-no answer for callers.
 */
package cn.dalvotix.hyd.lib.style.bean;

import android.os.Parcel;
import android.os.Parcelable;

import cn.dalvotix.hyd.appframe.net.KeepAttr;

import java.io.Serializable;

public class PromptModel implements Parcelable, KeepAttr, Serializable {

    public String prompt;
    public String hinturl;
    public String value;
    public String actionname;
    public String actionurl;
    public String strikethroughvalue;
    public int horizon;//横线 1
    public int size;

    public PromptModel() {

    }

    protected PromptModel(Parcel in) {
        prompt = in.readString();
        hinturl = in.readString();
        value = in.readString();
        actionname = in.readString();
        actionurl = in.readString();
        strikethroughvalue = in.readString();
        // The two ints come after all six strings. Reading one where a string was written would
        // misalign every later value.
        horizon = in.readInt();
        size = in.readInt();
    }

    public static final Creator<PromptModel> CREATOR = new Creator<PromptModel>() {
        @Override
        public PromptModel createFromParcel(Parcel in) {
            return new PromptModel(in);
        }

        @Override
        public PromptModel[] newArray(int size) {
            return new PromptModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * True only when horizon is exactly 1. A value of 0, 2 or a negative number all give false.
     */
    public boolean showLine() {

        if (horizon == 1) {
            return true;
        }
        return false;
    }

    /**
     * Keep this write order identical to the reads in the protected constructor when adding
     * fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(prompt);
        dest.writeString(hinturl);
        dest.writeString(value);
        dest.writeString(actionname);
        dest.writeString(actionurl);
        dest.writeString(strikethroughvalue);
        dest.writeInt(horizon);
        dest.writeInt(size);
    }

}
