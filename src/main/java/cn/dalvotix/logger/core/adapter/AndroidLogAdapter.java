/*
 * Sends every entry to logcat through the given format strategy, which adds thread and stack lines
 * and splits long text.
 */
package cn.dalvotix.logger.core.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import cn.dalvotix.logger.core.format.AndroidFormatStrategy;
import cn.dalvotix.logger.internal.LogType;

/**
 * 输出到 logcat。
 */
public class AndroidLogAdapter implements LogAdapter {
    @NonNull
    private final AndroidFormatStrategy formatStrategy;

    public AndroidLogAdapter(@NonNull AndroidFormatStrategy formatStrategy) {
        this.formatStrategy = formatStrategy;
    }

    @Override
    public boolean isLoggable(int priority, @Nullable String tag, LogType type) {
        // No filtering happens here: every level, tag and type reaches logcat.
        return true;
    }

    @Override
    public void log(int priority, @Nullable String tag, @NonNull String message, LogType type) {
        formatStrategy.log(priority, tag, message, type);
    }
}
