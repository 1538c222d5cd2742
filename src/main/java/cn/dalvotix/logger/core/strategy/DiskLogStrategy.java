package cn.dalvotix.logger.core.strategy;

import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import cn.dalvotix.logger.internal.LogType;
import cn.dalvotix.logger.internal.LogWriteCenter;

/**
 * Writes nothing itself; every call is passed to a LogWriteCenter built on the given Handler.
 */
public class DiskLogStrategy implements LogStrategy {
    private LogWriteCenter logWriteCenter;
    public DiskLogStrategy(@NonNull  Handler handler) {
        logWriteCenter = new LogWriteCenter(handler);
    }
    @Override
    public void log(int level, @Nullable String tag, @NonNull String message, boolean newLine, LogType logType) {
        // newLine is passed on unchanged in the slot the interface calls isJson.
        logWriteCenter.log(level,tag,message,newLine,logType);
    }
}
