/*
 * Parcelable base that writes and reads nothing. Subclasses call super in their Parcel constructor
 * and in writeToParcel, and because these bodies are empty the subclass layout starts with no
 * offset.
 */
package cn.dalvotix.hyd.lib.utils.address.model;

import android.os.Parcel;
import android.os.Parcelable;

import cn.dalvotix.hyd.appframe.net.KeepAttr;

public class AddressModel implements Parcelable, KeepAttr {

    public AddressModel() {
    }

    protected AddressModel(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }
}
