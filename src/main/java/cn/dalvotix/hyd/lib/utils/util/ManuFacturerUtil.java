/*
 * Each check compares the manufacturer with a fixed lower-case name, ignoring case; a null
 * manufacturer gives false.
 */
package cn.dalvotix.hyd.lib.utils.util;

import android.os.Build;

/**
 * 手机厂商判断, by Build.MANUFACTURER.
 */
public class ManuFacturerUtil {

    public static boolean isMIUI() {
        return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isZTE() {
        return "zte".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
