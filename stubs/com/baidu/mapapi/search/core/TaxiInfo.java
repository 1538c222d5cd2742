// Stand-in for the Baidu map SDK's TaxiInfo (search core): the taxi offer of a transit route,
// parcelled with it.
package com.baidu.mapapi.search.core;

import android.os.Parcel;
import android.os.Parcelable;

public class TaxiInfo implements Parcelable {
    public static final Creator<TaxiInfo> CREATOR = new Creator<TaxiInfo>() {
        @Override
        public TaxiInfo createFromParcel(Parcel source) {
            return new TaxiInfo();
        }

        @Override
        public TaxiInfo[] newArray(int size) {
            return new TaxiInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
