/*
 * Each implementation receives the final message text, the Android priority, the optional tag and
 * the entry type.
 */
package cn.dalvotix.logger.core.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import cn.dalvotix.logger.internal.LogType;

/**
 * 日志的一个输出端（控制台、文件）；isLoggable 为 true 时 Printer 才把日志交给它。
 */
public interface LogAdapter {
    boolean isLoggable(int priority, @Nullable String tag, LogType type);

    void log(int priority, @Nullable String tag, @NonNull String message, LogType type);
}
