/*
 * Finds a process name by pid. It first looks among the app's running processes from
 * ActivityManager, then reads /proc/<pid>/cmdline, and returns null when neither gives a name.
 */
package cn.zenviro.android.sutils.util;

import android.app.ActivityManager;
import android.content.Context;

import java.io.FileInputStream;

import cn.zenviro.android.sutils.BaseApplication;

/** The name of a process of this app, from ActivityManager or else /proc/&lt;pid&gt;/cmdline. */
public class ProcessUtil {

    public static String getProcessName(int pid) {
        Context context = BaseApplication.getContext();
        ActivityManager am = context == null ? null : (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null && am.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == pid) return info.processName;
            }
        }
        try (FileInputStream in = new FileInputStream("/proc/" + pid + "/cmdline")) {
            byte[] buf = new byte[256];
            // cmdline holds NUL-separated arguments, so the name ends at the first zero byte. Only
            // the first 256 bytes are read.
            int n = in.read(buf), end = 0;
            while (end < n && buf[end] != 0) end++;
            // read returns -1 on an empty file, so n > 0 fails and the result is null.
            return n > 0 ? new String(buf, 0, end).trim() : null;
        } catch (Exception e) {
            return null;
        }
    }
}
