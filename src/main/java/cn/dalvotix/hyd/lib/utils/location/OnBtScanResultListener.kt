/*
 * Receives Bluetooth scan events: scan start, each found device, and the collected devices when
 * the scan stops or Bluetooth closes.
 */
package cn.dalvotix.hyd.lib.utils.location

interface OnBtScanResultListener {
    fun onScanStart()
    fun onScanStop(deveices: List<BluetoothDeviceInfo>)
    fun onBtClosed(deveices: List<BluetoothDeviceInfo>)
    fun onDeviceFound(device: BluetoothDeviceInfo)
}
