/*
 * Rebuilds TransitRouteLine objects from a Parcel through its Parcel constructor, and creates
 * typed arrays for Android's Parcelable machinery.
 */
package com.baidu.mapapi.search.route;

import android.os.Parcel;
import android.os.Parcelable;

final class TransitRouteLineCreator
    implements
        Parcelable.Creator<TransitRouteLine> {

    @Override
    public TransitRouteLine createFromParcel(Parcel source) {
        return new TransitRouteLine(source);
    }

    @Override
    public TransitRouteLine[] newArray(int size) {
        return new TransitRouteLine[size];
    }

}
