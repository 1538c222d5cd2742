/*
 * Holds the logger's settings, with every default set in the fields; only the debug flag can be
 * changed after construction.
 */
package cn.dalvotix.logger.config;

import android.util.Log;

import cn.dalvotix.logger.YLog;

/**
 * 日志配置：控制台与文件输出的开关、release 下写文件的最低级别、写文件的节奏和日志目录。
 */
public class YHLogConfig {
    private boolean mDebug;
    private boolean mConsoleLogEnabled = true;
    private boolean mLog2FileEnabled = true;
    private int mDiskLogLevel = Log.INFO;
    // 定时写文件的间隔（毫秒）与缓存条数上限
    private long mWriteFileInternal = 3000;
    private int mCacheCount = 20;
    /**
     * 512 * 1024 = 524,288, which is passed with the folder to the disk writer as its size limit.
     */
    private long mMaxFileSize = 512 * 1024;

    public void debug(boolean debug) {
        mDebug = debug;
    }

    public boolean isDebug() {
        return mDebug;
    }

    public boolean isConsoleLogEnabled() {
        return mConsoleLogEnabled;
    }

    public boolean isLog2FileEnabled() {
        return mLog2FileEnabled;
    }

    public int getDiskLogLevel() {
        return mDiskLogLevel;
    }

    public long getWriteFileInternal() {
        return mWriteFileInternal;
    }

    public int getCacheCount() {
        return mCacheCount;
    }

    public long getMaxFileSize() {
        return mMaxFileSize;
    }

    /**
     * 日志目录：应用私有目录下的 ylog，YLog.init 之后才可用。
     */
    public String getFolder() {
        // The path is rebuilt on each call from the application's internal files directory.
        return YLog.sApplication.getFilesDir().getAbsolutePath() + "/ylog";
    }
}
