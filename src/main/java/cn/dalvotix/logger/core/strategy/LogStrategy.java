/*
 * Contract for log sinks: each call carries priority, tag, message, flush flag and LogType.
 */
package cn.dalvotix.logger.core.strategy;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import cn.dalvotix.logger.internal.LogType;

public interface LogStrategy {
    void log(int priority, @Nullable String tag, @NonNull String message, boolean flush, LogType logType);
}
