/*
 * Builds one console block per entry and writes it through a LogcatLogStrategy, never asking for
 * an immediate write. Settings are fixed at build time through the Builder, whose defaults are
 * thread info on, two stack frames and no offset.
 */
package cn.dalvotix.logger.core.format;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import cn.dalvotix.logger.YLog;
import cn.dalvotix.logger.core.strategy.LogStrategy;
import cn.dalvotix.logger.core.strategy.LogcatLogStrategy;
import cn.dalvotix.logger.internal.LogType;

/**
 * 控制台日志的格式：可选的线程信息和调用栈（跳过日志库自己的栈帧，再跳过 methodOffset 帧，
 * 取 methodCount 帧），然后是日志内容；过长的内容按 logcat 的单条上限分段打印。
 */
public class AndroidFormatStrategy {
    private static final int CHUNK_SIZE = 4000;

    private final boolean showThreadInfo;
    private final int methodCount;
    private final int methodOffset;
    @NonNull
    private final LogStrategy logStrategy = new LogcatLogStrategy();

    private AndroidFormatStrategy(Builder builder) {
        showThreadInfo = builder.showThreadInfo;
        methodCount = builder.methodCount;
        methodOffset = builder.methodOffset;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public void log(int priority, @Nullable String tag, @NonNull String message, LogType type) {
        StringBuilder sb = new StringBuilder();
        if (showThreadInfo) {
            sb.append("Thread: ").append(Thread.currentThread().getName()).append('\n');
        }
        if (methodCount > 0) {
            StackTraceElement[] trace = Thread.currentThread().getStackTrace();
            int start = 0;
            for (int i = 0; i < trace.length; i++) {
                String cls = trace[i].getClassName();
                // The last match wins, so start lands just past the logger frame nearest the
                // caller. For example, if the last logger frame is at index 5, the defaults print
                // frames 6 and 7.
                if (cls.startsWith("cn.dalvotix.logger.core.") || cls.equals(YLog.class.getName())) {
                    start = i + 1;
                }
            }
            // Also bounded by the trace length, so near the bottom of the stack fewer than
            // methodCount frames may be printed.
            for (int i = start + methodOffset; i < trace.length && i < start + methodOffset + methodCount; i++) {
                sb.append("at ").append(trace[i]).append('\n');
            }
        }
        sb.append(message);
        // Splits by characters, not lines. A 9,000-character block goes out as 0–4000, 4000–8000
        // and 8000–9000, which is three logcat calls, and the thread and stack lines sit at the
        // front of the first piece.
        for (int i = 0; i < sb.length(); i += CHUNK_SIZE) {
            logStrategy.log(priority, tag, sb.substring(i, Math.min(sb.length(), i + CHUNK_SIZE)), false, type);
        }
    }

    public static class Builder {
        private boolean showThreadInfo = true;
        private int methodCount = 2;
        private int methodOffset = 0;

        public Builder showThreadInfo(boolean val) {
            showThreadInfo = val;
            return this;
        }

        public Builder methodCount(int val) {
            methodCount = val;
            return this;
        }

        public Builder methodOffset(int val) {
            methodOffset = val;
            return this;
        }

        public AndroidFormatStrategy build() {
            return new AndroidFormatStrategy(this);
        }
    }
}
