/*
 * Writes each message to Android logcat at the caller's priority.
 */
package cn.dalvotix.logger.core.strategy;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import cn.dalvotix.logger.internal.LogType;
import cn.dalvotix.logger.util.LogUtils;

/**
 * Ignores flush and logType, and prints every message through logcat.
 */
public class LogcatLogStrategy implements LogStrategy {

  @Override
  public void log(int priority, @Nullable String tag, @NonNull String message, boolean flush ,LogType logType) {
    LogUtils.checkNotNull(message);
    // A missing tag falls back to "YH", so Log.println always receives one.
    if (tag == null) {
      tag = "YH";
    }
    // The priority goes through unchanged, so it should be an android.util.Log level such as
    // Log.DEBUG.
    Log.println(priority, tag, message);
  }
}
