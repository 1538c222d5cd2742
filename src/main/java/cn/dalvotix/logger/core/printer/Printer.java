/*
 * Declares the logging front end. The level methods take a message with format arguments, d also
 * accepts any single object, and json and xml take raw text. log takes a ready-made priority, tag
 * and throwable. tag and type return a Printer, so calls can be chained. Adapters are registered
 * with addAdapter and cleared with clearLogAdapters.
 */
package cn.dalvotix.logger.core.printer;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import cn.dalvotix.logger.core.adapter.LogAdapter;
import cn.dalvotix.logger.internal.LogType;

public interface  Printer {
    void d(@Nullable Object object);

    void e(@NonNull String message, @Nullable Object... args);

    void e(@Nullable Throwable throwable, @NonNull String message, @Nullable Object... args);

    void w(@NonNull String message, @Nullable Object... args);

    void i(@NonNull String message, @Nullable Object... args);

    void v(@NonNull String message, @Nullable Object... args);

    void wtf(@NonNull String message, @Nullable Object... args);

    void json(@Nullable String json);

    void xml(@Nullable String xml);

    void log(int priority, @Nullable String tag, @Nullable String message, @Nullable Throwable throwable);

    void d(@NonNull String message, @Nullable Object... args);

    Printer tag(@Nullable String tag);

    Printer type(@Nullable LogType logType);

    void clearLogAdapters();

    void addAdapter(@NonNull LogAdapter adapter);
}
