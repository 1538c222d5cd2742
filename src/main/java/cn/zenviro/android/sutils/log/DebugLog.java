/*
 * Thin static wrappers over android.util.Log at the debug, verbose, info, warn and error levels.
 */
package cn.zenviro.android.sutils.log;

import android.util.Log;

/** Debug logging over android.util.Log, under the tag "DebugLog" unless a tag is given. */
public class DebugLog {
    private static final String TAG = "DebugLog";

    /**
     * String.valueOf turns a null message into the text "null".
     */
    public static void d(String msg) { Log.d(TAG, String.valueOf(msg)); }

    public static void debug(String msg) { Log.d(TAG, String.valueOf(msg)); }

    public static void debug(String tag, String msg) { Log.d(tag, String.valueOf(msg)); }

    /**
     * log writes at verbose level, not debug.
     */
    public static void log(String msg) { Log.v(TAG, String.valueOf(msg)); }

    public static void log(String tag, String msg) { Log.v(tag, String.valueOf(msg)); }

    public static void info(String msg) { Log.i(TAG, String.valueOf(msg)); }

    public static void warn(String msg) { Log.w(TAG, String.valueOf(msg)); }

    /**
     * The throwable's stack trace is logged together with the message.
     */
    public static void error(String msg, Throwable tr) { Log.e(TAG, String.valueOf(msg), tr); }
}
