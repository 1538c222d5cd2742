package cn.dalvotix.hyd.lib.utils.util

import android.content.Context
import android.os.Build

/**
 * 模拟器检测: the build of an emulator image (generic fingerprint, goldfish/ranchu hardware, sdk
 * product or an emulator model).
 */
class EmulatorDetector private constructor(private val context: Context) {

    fun syncDetect(): Boolean {
        return Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.contains("emulator") ||
                Build.HARDWARE == "goldfish" || Build.HARDWARE == "ranchu" ||
                Build.MODEL.contains("Emulator") || Build.MODEL.contains("Android SDK built for") ||
                Build.PRODUCT.startsWith("sdk") || Build.PRODUCT.contains("emulator")
    }

    companion object {
        fun with(context: Context): EmulatorDetector = EmulatorDetector(context)
    }
}
