package cn.zenviro.android.sutils.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/** The device's id and a short description of the device. */
public class DeviceInfoUtil {

    /** Settings.Secure.ANDROID_ID, or "" when the device gives none. */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** e.g. "Google Pixel 3,Android 9,&lt;device id&gt;". */
    public static String getDeviceInfo(Context context) {
        return Build.MANUFACTURER + " " + Build.MODEL + ",Android " + Build.VERSION.RELEASE + "," + getDeviceId(context);
    }
}
