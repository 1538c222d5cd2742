/*
 * Holds one scanned Bluetooth device's name, address and signal strength (rssi) so that it can be
 * passed between Android components as a Parcelable. writeToParcel and the Parcel constructor
 * handle the same three fields in the same order, and they must stay in step.
 */
package cn.dalvotix.hyd.lib.utils.location

import android.os.Parcel
import android.os.Parcelable
import cn.dalvotix.hyd.appframe.net.KeepAttr

data class BluetoothDeviceInfo(
        var name: String?,//蓝牙名字
        var address: String,//蓝牙地址
        var rssi: Short //rssi
) : Parcelable, KeepAttr {
    /**
     * Fields are read in the order writeToParcel wrote them. The rssi travels as an Int and is
     * narrowed back to a Short.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readInt().toShort()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(address)
        parcel.writeInt(rssi.toInt())
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BluetoothDeviceInfo> {
        override fun createFromParcel(parcel: Parcel): BluetoothDeviceInfo {
            return BluetoothDeviceInfo(parcel)
        }

        override fun newArray(size: Int): Array<BluetoothDeviceInfo?> {
            return arrayOfNulls(size)
        }
    }
}
