/*
 * Reports device memory from ActivityManager and this app's Java heap from Runtime, all in bytes.
 */
package cn.dalvotix.logger.util;

import android.app.ActivityManager;
import android.content.Context;

import cn.dalvotix.logger.YLog;

/**
 * 内存信息，单位字节。
 */
public class MemoryUtils {

    public static long getTotalMemory() {
        // Uses the logger's stored Application instead of a passed Context.
        return memoryInfo(YLog.sApplication).totalMem;
    }

    public static long getAvailableMemory(Context context) {
        return memoryInfo(context).availMem;
    }

    public static long getAppMaxMemory() {
        // The most heap this VM will try to use.
        return Runtime.getRuntime().maxMemory();
    }

    public static long getAppUsedMemory() {
        Runtime runtime = Runtime.getRuntime();
        // Heap claimed so far minus its unused part: 64 MB claimed with 20 MB free gives 44 MB in
        // use.
        return runtime.totalMemory() - runtime.freeMemory();
    }

    private static ActivityManager.MemoryInfo memoryInfo(Context context) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        return info;
    }
}
