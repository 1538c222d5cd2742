/*
 * Runs timed Bluetooth discovery through one shared instance built from the application context.
 * scan starts discovery when the adapter exists and is enabled, and a timer cancels it after 5
 * seconds. If Bluetooth is disabled, the listener gets onScanStop at once with whatever list the
 * last scan left. A broadcast receiver collects each found device and its RSSI between the
 * discovery-started and discovery-finished broadcasts, then hands the list to the listener.
 */
package cn.dalvotix.hyd.lib.utils.location

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log
import cn.dalvotix.hyd.appframe.YhStoreApplication
import java.util.Timer
import java.util.TimerTask

class BTLocationServiceManager private constructor(context: Context) {
    private val logTag = BTLocationServiceManager::class.java.simpleName

    //规定的扫描时长5s
    private val scanDurationMillis = 5 * 1000

    /**
     * Set from the discovery broadcasts rather than in scan, so it turns true only once the
     * started broadcast arrives.
     */
    var mScanning = false

    private var scanTimer: Timer? = null

    private var autoStopTask: ScannerAutoStopTimerTask? = null

    private var context: Context? = null

    /* 扫描结果监听器*/
    var mOnBleScanResultListener: OnBtScanResultListener? = null

    private var bluetoothAdapter: BluetoothAdapter? = null

    /**
     * Filled by found broadcasts and cleared at each discovery start, so it holds only the latest
     * scan. The listener receives this same list object.
     */
    private var detectedDevices: ArrayList<BluetoothDeviceInfo> = arrayListOf()

    private val bleReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            if (BluetoothDevice.ACTION_FOUND == action) {
                val device: BluetoothDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE)
                // Get the "RSSI" to get the signal strength as integer,
                // but should be displayed in "dBm" units
                val rssi = intent.extras!!.getShort(BluetoothDevice.EXTRA_RSSI)
                Log.d(logTag, "Found Bluetooth Device:Name---->" + device.name + ",uuids.size---->" + device.uuids?.size + ",address---->" + device.address + ",rssi---->" + rssi)
                val bluetoothDeviceInfo: BluetoothDeviceInfo = BluetoothDeviceInfo(device.name, device.address, rssi)
                detectedDevices.add(bluetoothDeviceInfo)
                mOnBleScanResultListener?.onDeviceFound(bluetoothDeviceInfo)

            } else if (BluetoothAdapter.ACTION_DISCOVERY_STARTED == action) {
                Log.d(logTag, "Bluetooth discovery started!")
                detectedDevices.clear()
                mOnBleScanResultListener?.onScanStart()
                mScanning = true
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED == action) {
                mScanning = false
                mOnBleScanResultListener?.onScanStop(detectedDevices)
            } else if (BluetoothAdapter.ACTION_STATE_CHANGED == action) {
                // Turning Bluetooth on starts a fresh timed scan. Turning it off cancels discovery
                // and hands the listener the devices gathered so far.
                if (bluetoothAdapter!!.state == BluetoothAdapter.STATE_ON) {
                    startScan()
                } else if (bluetoothAdapter!!.state == BluetoothAdapter.STATE_OFF) {
                    this@BTLocationServiceManager.stop()
                    mOnBleScanResultListener?.onBtClosed(detectedDevices)
                }
            }
        }

    }

    private fun registerReceiver() {
        val filter = IntentFilter()
        filter.addAction(BluetoothDevice.ACTION_FOUND)
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED)
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED)
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED)
        context?.registerReceiver(bleReceiver, filter)
    }

    /**
     * 初始化BluetoothAdapter
     */
    private fun initBluetoothAdapter(context: Context) {
        val pm: PackageManager = context.getPackageManager()
        // Without Bluetooth LE support the adapter stays null, and scan then does nothing.
        if (!pm.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            return
        }
        val bluetoothManager: BluetoothManager = context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
        // From API 18 the adapter comes from BluetoothManager; older versions use the deprecated
        // static getter.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            bluetoothAdapter = bluetoothManager.adapter
        } else {
            @Suppress("DEPRECATION")
            bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
        }
    }

    private inner class ScannerAutoStopTimerTask : TimerTask() {
        override fun run() {
            this@BTLocationServiceManager.stop()
        }
    }

    /**
     * 开始扫描
     *
     */
    private fun startScan() {
        Log.d(this.logTag, "Bluetooth start scan! ")
        this.bluetoothAdapter?.startDiscovery()

        // The pending task is cancelled first, so a restarted scan still runs a full 5 seconds.
        // The Timer is reused across scans.
        autoStopTask?.cancel()
        if (null == scanTimer) {
            this.scanTimer = Timer()
        }
        autoStopTask = ScannerAutoStopTimerTask()
        // scanDurationMillis is 5000, so stop runs 5 seconds after this call, on the timer's
        // thread.
        this.scanTimer!!.schedule(this.autoStopTask, this.scanDurationMillis.toLong())
    }

    fun scan() {
        if (bluetoothAdapter != null && !mScanning) {
            // 如果已经打开蓝牙则扫描 否则直接回调扫描结束
            if (bluetoothAdapter!!.isEnabled()) {
                this.startScan()
            } else {
                mOnBleScanResultListener?.onScanStop(detectedDevices)
            }
        }
    }

    /**
     * Cancelling discovery leads to the discovery-finished broadcast, which reports the devices to
     * the listener. This call also drops any pending auto-stop task.
     */
    fun stop() {
        bluetoothAdapter?.cancelDiscovery()
        autoStopTask?.cancel()
    }

    companion object {
        /**
         * Created eagerly when the companion is first used, so the application context must be
         * available by then.
         */
        private var btLocationManager: BTLocationServiceManager = BTLocationServiceManager(YhStoreApplication.getContext())

        val instance: BTLocationServiceManager
            get() = btLocationManager
    }

    init {
        this.context = context
        this.initBluetoothAdapter(context)
        this.registerReceiver()
    }
}
