/*
 * Writes entries to the log folder on a dedicated background thread, through a DiskLogStrategy
 * whose writer runs on that thread's looper.
 */
package cn.dalvotix.logger.core.adapter;

import android.os.HandlerThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import cn.dalvotix.logger.YLog;
import cn.dalvotix.logger.core.strategy.DiskLogStrategy;
import cn.dalvotix.logger.core.strategy.LogStrategy;
import cn.dalvotix.logger.entity.CommonLogInfo;
import cn.dalvotix.logger.internal.LogType;
import cn.dalvotix.logger.internal.LogWriteCenter;
import cn.dalvotix.logger.util.GsonUtils;
import cn.dalvotix.logger.util.Utils;

/**
 * 写入日志文件，每条日志一行 JSON。采集类日志本身就是 JSON；普通日志包装成 CommonLogInfo。
 * EXCEPTION 日志立即写入（崩溃时进程随后结束），其余由 LogWriteCenter 缓存后批量写入。
 */
public class DiskLogAdapter implements LogAdapter {
    @NonNull
    private final LogStrategy logStrategy;

    /**
     * Reads the folder and size limit from YLog.sLogConfig, so this adapter can only be created
     * after YLog has its config and application set.
     */
    public DiskLogAdapter() {
        HandlerThread thread = new HandlerThread("YLogDiskWriter");
        thread.start();
        logStrategy = new DiskLogStrategy(new LogWriteCenter.WriteHandler(thread.getLooper(),
                YLog.sLogConfig.getFolder(), YLog.sLogConfig.getMaxFileSize()));
    }

    @Override
    public boolean isLoggable(int priority, @Nullable String tag, LogType type) {
        return true;
    }

    @Override
    public void log(int priority, @Nullable String tag, @NonNull String message, LogType type) {
        // Only COMMON entries are wrapped; other types are written as the text they already carry.
        // For example, a COMMON call with tag "pay" at INFO becomes a CommonLogInfo with
        // module_name "pay", level 4 and the text as content.
        if (type == LogType.COMMON) {
            CommonLogInfo info = new CommonLogInfo();
            Utils.fillCommonInfo(info, LogType.COMMON);
            info.module_name = tag;
            info.level = priority;
            info.content = message;
            message = GsonUtils.toJson(info);
        }
        logStrategy.log(priority, tag, message + "\n", type == LogType.EXCEPTION, type);
    }
}
