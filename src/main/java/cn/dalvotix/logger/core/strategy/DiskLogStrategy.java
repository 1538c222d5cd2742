/*
 * Passes every log call, with its flush flag and LogType, straight to a LogWriteCenter that holds
 * the actual writing.
 */
package cn.dalvotix.logger.core.strategy;

import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import cn.dalvotix.logger.internal.LogType;
import cn.dalvotix.logger.internal.LogWriteCenter;

public class DiskLogStrategy implements LogStrategy {
    private LogWriteCenter logWriteCenter;
    public DiskLogStrategy(@NonNull  Handler handler) {
        // Each strategy instance builds its own center around the given handler.
        logWriteCenter = new LogWriteCenter(handler);
    }
    @Override
    public void log(int priority, @Nullable String tag, @NonNull String message, boolean flush, LogType logType) {
        logWriteCenter.log(priority,tag,message,flush,logType);
    }
}
