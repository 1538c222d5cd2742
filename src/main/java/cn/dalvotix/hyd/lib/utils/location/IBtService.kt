/*
 * Contract for submitting scanned Bluetooth devices and for requesting a location through
 * BtLocationCallback.
 */
package cn.dalvotix.hyd.lib.utils.location

interface IBtService {

    fun requestLocationInfo(devices: List<BluetoothDeviceInfo>)

    fun requestBtLocation(btLocationCallback: BtLocationCallback)

}
