/*
 * Helpers that fill the shared log fields, find this process's name, and compare strings that may
 * be null.
 */
package cn.dalvotix.logger.util;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Process;

import cn.dalvotix.logger.entity.BaseLogInfo;
import cn.dalvotix.logger.internal.BasicDataCenter;
import cn.dalvotix.logger.internal.LogType;
import cn.dalvotix.logger.internal.SyncTimeHelper;

import java.util.List;

public class Utils {

    /**
     * 填写每条日志共有的字段：用户、设备、应用信息，校正后的时间和日志类型。
     */
    public static void fillCommonInfo(BaseLogInfo info, LogType type) {
        // BasicDataCenter must be initialized first, because its fill reads the stored
        // Application.
        BasicDataCenter.getInstance().fillBaseInfo(info);
        // The time comes from SyncTimeHelper instead of System, so every record uses that helper's
        // clock.
        info.log_time = SyncTimeHelper.getCurrentTimeMillis();
        info.log_type = type.getTypeValue();
    }

    /**
     * 当前进程名，找不到时返回 null。
     */
    public static String getCurrentProcessName(Application application) {
        ActivityManager am = (ActivityManager) application.getSystemService(Context.ACTIVITY_SERVICE);
        // A missing ActivityManager, a null list, or a list with no matching pid all end in a null
        // return.
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes != null) {
            int pid = Process.myPid();
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                // Processes are matched by pid, so the first entry with this process's pid gives
                // the name.
                if (process.pid == pid) {
                    return process.processName;
                }
            }
        }
        return null;
    }

    public static boolean isStringEquals(String a, String b) {
        // Two nulls count as equal, but a null and a non-null string do not.
        return a == null ? b == null : a.equals(b);
    }
}
