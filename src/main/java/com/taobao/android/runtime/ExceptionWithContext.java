/*
 * A runtime exception that carries a growing, newline-separated context buffer beside its message.
 * Wrapping another ExceptionWithContext copies that exception's context, so wrapping keeps the
 * lines gathered so far. withContext either appends to an exception that already has context or
 * wraps a plain throwable first, then adds one formatted line. Both printing paths write the
 * message or stack trace first and then the context.
 */
package com.taobao.android.runtime;

import java.io.PrintStream;
import java.io.PrintWriter;

public class ExceptionWithContext extends RuntimeException {
    private StringBuffer context;

    public ExceptionWithContext(String message, Object... args) {
        this(null, message, args);
    }

    public ExceptionWithContext(Throwable throwable) {
        this(throwable, null);
    }

    /**
     * The message is formatted from message and args when message is non-null, otherwise it is the
     * cause's own message, and otherwise it is null.
     */
    public ExceptionWithContext(Throwable throwable, String message, Object... args) {
        super(buildMessage(throwable, message, args), throwable);
        if (throwable instanceof ExceptionWithContext) {
            // This is a snapshot, so context added to the inner exception later does not appear
            // here; 200 extra characters are reserved for new lines.
            String sub = ((ExceptionWithContext) throwable).context.toString();
            this.context = new StringBuffer(sub.length() + 200);
            this.context.append(sub);
            return;
        }
        this.context = new StringBuffer(200);
    }

    private static String buildMessage(Throwable cause, String message, Object... args) {
        if (message != null) {
            return formatMessage(message, args);
        }
        if (cause != null) {
            return cause.getMessage();
        }
        return null;
    }

    private static String formatMessage(String format, Object... args) {
        if (format == null) {
            return null;
        }
        return String.format(format, args);
    }

    /**
     * An ExceptionWithContext argument is returned as the same instance, not a copy. The context
     * string always goes through String.format, even with no args, so a literal percent sign must
     * be written as %%.
     */
    public static ExceptionWithContext withContext(Throwable throwable, String context, Object... args) {
        ExceptionWithContext ewc;
        if (throwable instanceof ExceptionWithContext) {
            ewc = (ExceptionWithContext) throwable;
        } else {
            ewc = new ExceptionWithContext(throwable);
        }
        ewc.addContext(String.format(context, args));
        return ewc;
    }

    /**
     * Every entry ends with a newline: addContext("a") then addContext("b\n") leaves "a\nb\n".
     */
    public void addContext(String str) {
        if (str == null) {
            throw new NullPointerException("str == null");
        }
        this.context.append(str);
        if (!str.endsWith("\n")) {
            this.context.append('\n');
        }
    }

    public String getContext() {
        return this.context.toString();
    }

    public void printContext(PrintStream out) {
        out.println(getMessage());
        out.print(this.context);
    }

    public void printContext(PrintWriter out) {
        out.println(getMessage());
        out.print(this.context);
    }

    @Override
    public void printStackTrace(PrintStream out) {
        super.printStackTrace(out);
        out.println(this.context);
    }

    @Override
    public void printStackTrace(PrintWriter out) {
        super.printStackTrace(out);
        out.println(this.context);
    }
}
