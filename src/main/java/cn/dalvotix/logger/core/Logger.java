/*
 * A static front for one shared LoggerPrinter: adapters are registered once, and each call
 * forwards unchanged to that printer.
 */
package cn.dalvotix.logger.core;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import cn.dalvotix.logger.core.adapter.LogAdapter;
import cn.dalvotix.logger.core.printer.LoggerPrinter;
import cn.dalvotix.logger.core.printer.Printer;
import cn.dalvotix.logger.internal.LogType;

/**
 * 日志入口：所有调用交给同一个 Printer，由它分发到已添加的 LogAdapter。
 */
public final class Logger {
    /**
     * One instance for the process, so every caller shares the adapters and the per-thread tag and
     * type.
     */
    private static final Printer printer = new LoggerPrinter();

    private Logger() {
    }

    public static void addLogAdapter(@NonNull LogAdapter adapter) {
        printer.addAdapter(adapter);
    }

    public static void clearLogAdapters() {
        printer.clearLogAdapters();
    }

    /**
     * Returns the printer itself, so Logger.tag("x").d(...) applies the tag to that next call on
     * this thread only.
     */
    public static Printer tag(@Nullable String tag) {
        return printer.tag(tag);
    }

    public static Printer type(@Nullable LogType type) {
        return printer.type(type);
    }

    /**
     * Here the tag comes from the argument; a tag set earlier with tag() stays in place for the
     * next level call.
     */
    public static void log(int priority, @Nullable String tag, @Nullable String message, @Nullable Throwable throwable) {
        printer.log(priority, tag, message, throwable);
    }

    public static void d(@NonNull String message, @Nullable Object... args) {
        printer.d(message, args);
    }

    /**
     * A single String argument binds to this overload rather than the varargs one, so it is logged
     * as is, without String.format.
     */
    public static void d(@Nullable Object object) {
        printer.d(object);
    }

    public static void e(@Nullable Throwable throwable, @NonNull String message, @Nullable Object... args) {
        printer.e(throwable, message, args);
    }

    public static void i(@NonNull String message, @Nullable Object... args) {
        printer.i(message, args);
    }

    public static void v(@NonNull String message, @Nullable Object... args) {
        printer.v(message, args);
    }

    public static void w(@NonNull String message, @Nullable Object... args) {
        printer.w(message, args);
    }
}
