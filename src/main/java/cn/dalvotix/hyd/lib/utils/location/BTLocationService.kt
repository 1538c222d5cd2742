/*
 * Finds the store the device is in by Bluetooth. requestBtLocation queues callbacks and starts a
 * scan on the shared BTLocationServiceManager, whose listener passes the found devices to
 * requestLocationInfo. That method picks the strongest device named T1 or containing SUNMI and
 * asks api/shop/getshopbyaddr for the store at its address. Every waiting callback then gets the
 * store or a failure, and the list is emptied. The callback list is the state shared between the
 * request side and the scan-result side.
 */
package cn.dalvotix.hyd.lib.utils.location

import android.Manifest
import cn.dalvotix.hyd.appframe.YhStoreApplication
import cn.dalvotix.hyd.lib.utils.address.AddressUtils
import cn.dalvotix.hyd.lib.utils.address.model.StoreDataBean
import cn.dalvotix.hyd.lib.utils.http.HttpManager
import cn.dalvotix.hyd.lib.utils.http.legacy.Subscriber
import cn.zenviro.android.sutils.commonutil.permission.PermissionUtils

class BTLocationService : IBtService {

    private val logTag = BTLocationService::class.java.simpleName

    private val targetDeviceName = "T1"
    private val sunmiDeviceName = "SUNMI"

    /* 定位方法回调集合*/
    private var btLocationCallbacks = arrayListOf<BtLocationCallback>()

    /**
     * 获取最适合请求的设备
     *
     */
    private fun pickBestDevice(devices: List<BluetoothDeviceInfo>): BluetoothDeviceInfo? {
        var device: BluetoothDeviceInfo? = null
        for (item in devices) {
            // A device replaces the current pick only if its rssi is strictly higher, so ties keep
            // the first match. For example, SUNMI-A at -70 followed by T1 at -60 picks T1. The
            // method returns null for an empty list or when no name matches.
            if (item.name?.contains(sunmiDeviceName) == true || targetDeviceName == item.name) {
                if (device == null) {
                    device = item
                } else {
                    if (item.rssi > device.rssi) {
                        device = item
                    }
                }
            }
        }
        return device
    }

    /*注册发现设备监听器*/
    private fun registerScanListener() {
        // Replaces any listener already set on the shared manager. Both Bluetooth being turned off
        // and the scan ending pass the collected devices on for lookup.
        BTLocationServiceManager.instance.mOnBleScanResultListener = object : OnBtScanResultListener {
            override fun onBtClosed(devices: List<BluetoothDeviceInfo>) {
                this@BTLocationService.requestLocationInfo(devices)
            }

            override fun onDeviceFound(device: BluetoothDeviceInfo) {

            }

            override fun onScanStart() {

            }

            override fun onScanStop(devices: List<BluetoothDeviceInfo>) {
                this@BTLocationService.requestLocationInfo(devices)
            }
        }
    }

    /**
     * Tells every waiting callback that the lookup failed, then empties the list so none of them
     * is told twice.
     */
    fun onBluetoothLocationFailed() {
        btLocationCallbacks.forEach {
            it.onGetBtLocationFailed()
        }
        btLocationCallbacks.clear()
    }

    override fun requestBtLocation(btLocationCallback: BtLocationCallback) {
        // 如果未请求到相应权限则不执行蓝牙检测
        if (!PermissionUtils.hasPermission(YhStoreApplication.getContext(), Manifest.permission.BLUETOOTH)) {
            // Fails the callbacks that are already waiting, together with the new callback.
            if (!btLocationCallbacks.contains(btLocationCallback)) {
                btLocationCallbacks.add(btLocationCallback)
            }
            onBluetoothLocationFailed()
            return
        }
        // A callback that is already waiting is not added again, so it receives only one result.
        if (!btLocationCallbacks.contains(btLocationCallback)) {
            btLocationCallbacks.add(btLocationCallback)
        }

        if (BTLocationServiceManager.instance.mOnBleScanResultListener == null) {
            this.registerScanListener()
        }

        //如果没在扫描中
        if (!BTLocationServiceManager.instance.mScanning) {
            // If a scan is already running, its devices will reach all waiting callbacks,
            // including this one.
            BTLocationServiceManager.instance.scan()
        }
    }

    override fun requestLocationInfo(devices: List<BluetoothDeviceInfo>) {
        //挑选合适的设备通过接口获取位置相关信息
        val bestMatchDevice = pickBestDevice(devices)
        if (bestMatchDevice != null) {
            val locationSubscriber = object : Subscriber<StoreDataBean> {
                override fun onNext(t: StoreDataBean?) {
                    if (null != t && AddressUtils.isValidLocation(t.location)) {
                        btLocationCallbacks.forEach {
                            it.onGetBtLocationSuccessful(t)
                        }
                    } else {
                        onBluetoothLocationFailed()
                    }
                }

                override fun onError(t: Throwable) {
                    onBluetoothLocationFailed()
                }

                override fun onComplete() {
                    // Empties the list after completion, so callbacks already served by onNext are
                    // not notified again by a later scan.
                    btLocationCallbacks.clear()
                }
            }
            val paramsMap = HashMap<String, String>()
            paramsMap["addr"] = bestMatchDevice.address
            // The request carries only the chosen device's address, as addr, and the reply is
            // parsed as a StoreDataBean.
            HttpManager.get("api/shop/getshopbyaddr", paramsMap).subscribe(locationSubscriber, StoreDataBean::class.java)
        } else {
            onBluetoothLocationFailed()
        }

    }
}
