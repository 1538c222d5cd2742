package cn.zenviro.android.sutils.device

import android.app.Activity
import android.provider.Settings

object DeviceUtil {
    /** The system screen brightness, 0 to 255 (0 when the setting is missing). */
    fun getScreenBrightness(activity: Activity): Int =
            Settings.System.getInt(activity.contentResolver, Settings.System.SCREEN_BRIGHTNESS, 0)
}
