/*
 * Turns each call into a single message and hands it to every adapter that accepts it. Level
 * methods use String.format only when arguments are given, consume the thread's tag and call the
 * public log. The public log consumes the thread's type, appends a throwable's stack trace and
 * substitutes a placeholder for empty text. json and xml pretty-print their input at DEBUG, or log
 * an error line when it does not parse.
 */
package cn.dalvotix.logger.core.printer;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import cn.dalvotix.logger.core.adapter.LogAdapter;
import cn.dalvotix.logger.internal.LogType;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

/**
 * Printer 的实现：tag 和 type 只对本线程的下一次打印有效（默认无 tag、COMMON 类型），
 * 日志交给每个 isLoggable 的 adapter。
 */
public class LoggerPrinter implements Printer {
    private final ThreadLocal<String> localTag = new ThreadLocal<>();
    private final ThreadLocal<LogType> localType = new ThreadLocal<>();
    /**
     * Copy-on-write lets adapters be added or cleared while another thread is logging; each pass
     * over the list sees the adapters present when it started.
     */
    private final List<LogAdapter> logAdapters = new CopyOnWriteArrayList<>();

    @Override
    public Printer tag(@Nullable String tag) {
        localTag.set(tag);
        return this;
    }

    @Override
    public Printer type(@Nullable LogType logType) {
        localType.set(logType);
        return this;
    }

    @Override
    public void d(@NonNull String message, @Nullable Object... args) {
        log(Log.DEBUG, null, message, args);
    }

    @Override
    public void d(@Nullable Object object) {
        // Arrays go through Arrays.deepToString wrapped in one more array, and then the outer
        // brackets are stripped. For example, int[]{1, 2} becomes "[[1, 2]]" and then "[1, 2]", so
        // primitive and nested arrays are handled alike.
        String text = object == null ? "null" : !object.getClass().isArray() ? object.toString()
                : Arrays.deepToString(new Object[]{object}).replaceAll("^\\[|]$", "");
        // Calls the private overload with no arguments, so the text is never passed to
        // String.format.
        log(Log.DEBUG, null, text);
    }

    @Override
    public void e(@NonNull String message, @Nullable Object... args) {
        e(null, message, args);
    }

    @Override
    public void e(@Nullable Throwable throwable, @NonNull String message, @Nullable Object... args) {
        log(Log.ERROR, throwable, message, args);
    }

    @Override
    public void w(@NonNull String message, @Nullable Object... args) {
        log(Log.WARN, null, message, args);
    }

    @Override
    public void i(@NonNull String message, @Nullable Object... args) {
        log(Log.INFO, null, message, args);
    }

    @Override
    public void v(@NonNull String message, @Nullable Object... args) {
        log(Log.VERBOSE, null, message, args);
    }

    @Override
    public void wtf(@NonNull String message, @Nullable Object... args) {
        log(Log.ASSERT, null, message, args);
    }

    @Override
    public void json(@Nullable String json) {
        try {
            String text = json == null ? "" : json.trim();
            // Only text starting with { or [ is parsed, and both kinds print with an indent of
            // two; null or anything else falls through to the error line.
            if (text.startsWith("{")) {
                // A String argument resolves to d(Object), not the varargs d, so percent signs in
                // the JSON are not read as format specifiers.
                d(new JSONObject(text).toString(2));
                return;
            }
            if (text.startsWith("[")) {
                d(new JSONArray(text).toString(2));
                return;
            }
        } catch (JSONException e) {
            // 落到下面的错误日志
        }
        e("Invalid Json");
    }

    @Override
    public void xml(@Nullable String xml) {
        try {
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
            StringWriter out = new StringWriter();
            // A null input becomes the text "null", which does not parse as XML and so ends in the
            // error line.
            transformer.transform(new StreamSource(new StringReader(String.valueOf(xml))), new StreamResult(out));
            d(out.toString());
        } catch (Exception e) {
            e("Invalid xml");
        }
    }

    @Override
    public void log(int priority, @Nullable String tag, @Nullable String message, @Nullable Throwable throwable) {
        LogType type = localType.get();
        localType.remove();
        if (type == null) {
            type = LogType.COMMON;
        }
        if (throwable != null) {
            // For example, the message "load" with an exception gives "load : " followed by the
            // stack trace, and a null message leaves just the trace.
            message = (message == null ? "" : message + " : ") + Log.getStackTraceString(throwable);
        }
        if (message == null || message.isEmpty()) {
            message = "Empty/NULL log message";
        }
        for (LogAdapter adapter : logAdapters) {
            if (adapter.isLoggable(priority, tag, type)) {
                adapter.log(priority, tag, message, type);
            }
        }
    }

    @Override
    public void clearLogAdapters() {
        logAdapters.clear();
    }

    @Override
    public void addAdapter(@NonNull LogAdapter adapter) {
        logAdapters.add(adapter);
    }

    private void log(int priority, @Nullable Throwable throwable, @NonNull String msg, @Nullable Object... args) {
        String tag = localTag.get();
        // The tag is read and cleared here, so only the level methods consume it; the public log,
        // which takes its own tag argument, leaves it in place.
        localTag.remove();
        log(priority, tag, args == null || args.length == 0 ? msg : String.format(msg, args), throwable);
    }
}
