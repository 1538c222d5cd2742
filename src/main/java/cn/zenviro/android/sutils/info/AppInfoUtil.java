/*
 * Reads the package name, version and manifest meta-data from PackageManager. When the package
 * lookup fails it returns null, 0 or empty text instead of throwing.
 */
package cn.zenviro.android.sutils.info;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/** The app's package name, version and manifest meta-data. */
public class AppInfoUtil {

    /** A meta-data value of the application element as text, or null when absent. */
    public static String getMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the application declares none.
            Object value = info.metaData == null ? null : info.metaData.get(key);
            // Values that are not strings become text: an integer 5 gives "5", and a boolean gives
            // "true".
            return value == null ? null : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        // Falls back to 0 when the package lookup fails.
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        // Falls back to empty text when the package lookup fails.
        return info == null ? "" : info.versionName;
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
