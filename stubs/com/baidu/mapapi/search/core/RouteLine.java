// Stand-in for the Baidu map SDK's RouteLine (search core), the base of the in-tree
// TransitRouteLine: a route of steps of type T that parcels its step type.
package com.baidu.mapapi.search.core;

import android.os.Parcel;
import android.os.Parcelable;

public class RouteLine<T> implements Parcelable {
    /** The kinds of step a route is made of (only the one the in-tree route uses). */
    public enum TYPE { TRANSITSTEP }

    private TYPE type;

    public RouteLine() {
    }

    protected RouteLine(Parcel in) {
        int t = in.readInt();
        type = t < 0 ? null : TYPE.values()[t];
    }

    protected void setType(TYPE type) {
        this.type = type;
    }

    public TYPE getType() {
        return type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type == null ? -1 : type.ordinal());
    }
}
