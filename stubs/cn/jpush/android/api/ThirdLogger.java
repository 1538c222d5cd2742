// Stand-in for the JPush SDK's ThirdLogger: the plugins' log calls, written to android.util.Log.
package cn.jpush.android.api;

import android.util.Log;

public class ThirdLogger {
    public static void d(String tag, String msg) { Log.d(tag, msg); }

    public static void dd(String tag, String msg) { Log.d(tag, msg); }

    public static void ii(String tag, String msg) { Log.i(tag, msg); }

    public static void w(String tag, String msg) { Log.w(tag, msg); }

    public static void ww(String tag, String msg) { Log.w(tag, msg); }

    public static void ee(String tag, String msg) { Log.e(tag, msg); }

    public static void e(String tag, String msg, Throwable t) { Log.e(tag, msg, t); }
}
