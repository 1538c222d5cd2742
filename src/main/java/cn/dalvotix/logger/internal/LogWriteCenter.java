/*
 * Buffers log strings and appends them to size-capped text files from a handler. LogWriteCenter
 * turns each log call into a Message carrying the text in obj and a LogType in its data bundle,
 * while a Timer posts an empty write request at a fixed rate. WriteHandler gathers the texts in a
 * cache and writes them to a file when a write is requested or the cache reaches the configured
 * count. File writes hold a lock taken from LogFileManager, and only lines that, trimmed, begin
 * with { and end with } reach the log file.
 */
package cn.dalvotix.logger.internal;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import cn.dalvotix.logger.YLog;
import cn.dalvotix.logger.util.FileIOUtils;
import cn.dalvotix.logger.util.LogUtils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 写入日志的调度中心
 */

public class LogWriteCenter {

    /** 接收日志，发送到日志写入线程 */
    private static final int WHAT_RECEIVE_LOG = 0;

    /** 通知日志写入线程，将日志写入到文件 */
    private static final int WHAT_WRITE_FILE = 1;

    @NonNull
    private final Handler handler;

    /**
     * The timer first fires 1 s after construction and then every getWriteFileInternal()
     * milliseconds on its own thread. Its message carries no text, so it only asks the handler to
     * write whatever is cached.
     */
    public LogWriteCenter(@NonNull Handler handler) {
        this.handler = LogUtils.checkNotNull(handler);
        // 定时通知处理线程将日志写入文件
        new Timer().scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                Message message = handler.obtainMessage();
                message.what = WHAT_WRITE_FILE;
                handler.sendMessage(message);
            }
        }, 1000, YLog.sLogConfig.getWriteFileInternal());
    }

    /**
     * The text goes in msg.obj and the LogType in the bundle under "log_type", where
     * WriteHandler.handleMessage reads them. With flush set, the message becomes a write request
     * and is passed straight to handleMessage on the calling thread, so the cache is written
     * before log returns. Otherwise it is queued to the handler's looper.
     */
    public void log(int priority, @Nullable String tag, @NonNull String log, boolean flush, LogType type) {

        LogUtils.checkNotNull(log);
        Message message = handler.obtainMessage(priority, log);
        message.what = WHAT_RECEIVE_LOG;

        Bundle bundle = new Bundle();
        bundle.putSerializable("log_type", type);
        message.setData(bundle);

        if (flush) {
            message.what = WHAT_WRITE_FILE;
        }

        if (flush) {
            handler.handleMessage(message);
        } else {
            handler.sendMessage(message);
        }

    }

    public static class WriteHandler extends Handler {

        @NonNull
        private final String folder;
        // 文件最大限制值
        private final long maxFileSize;

        /**
         * Entries are added and drained on the looper thread and, for flushed logs, on callers'
         * threads, hence the synchronized list. takeCachedLogs also locks the list so that copying
         * and clearing happen together.
         */
        private List<String> logCacheList = Collections.synchronizedList(new ArrayList<String>());

        public WriteHandler(@NonNull Looper looper, @NonNull String folder, long maxFileSize) {
            super(LogUtils.checkNotNull(looper));
            this.folder = LogUtils.checkNotNull(folder);
            this.maxFileSize = maxFileSize;
        }

        /**
         * 保存日志到文件 文件大小不能大于约定的默认值
         */
        private File getLogFile(@NonNull String folderName, @NonNull String fileName) {
            LogUtils.checkNotNull(folderName);
            LogUtils.checkNotNull(fileName);
            File folder = new File(folderName);
            if (!folder.exists()) {
                folder.mkdirs();
            }

            // The timestamp from getMaxLogFileNum rebuilds the name of the file to append to, and
            // a result of 0 is replaced by the current time. Example: if it returns 500 and
            // logs_500.txt is below maxFileSize bytes, that file is reused; once it has reached
            // the limit, a file named with the current milliseconds is used instead.
            long maxFileTimestamp = LogUtils.getMaxLogFileNum(folder);
            maxFileTimestamp = (maxFileTimestamp == 0 ? System.currentTimeMillis() : maxFileTimestamp);
            final File backFile = new File(folder, String.format("%s_%s.txt", fileName, maxFileTimestamp));
            File file = null;
            if (backFile.exists()) {
                file = backFile;
            }
            if (file != null) {
                // 1. 如果历史文件存在，并且文件大小小于限制值，就使用历史文件，否则使用新文件
                if (file.length() < maxFileSize) {
                    return file;
                } else {
                    return new File(folder, String.format("%s_%s.txt", fileName, System.currentTimeMillis()));
                }
            }
            // 2. 如果文件不存在，直接使用该文件名
            return backFile;
        }

        private void write2File(String... logs) {

            // Choosing the file and appending to it cannot interleave with other code holding the
            // same LogFileManager lock.
            synchronized (LogFileManager.getInstance().getLock()) {

                File file = getLogFile(folder, "logs");
                FileWriter writer = null;
                try {
                    // The file is opened in append mode, and entries are written back to back with
                    // no separator added between them.
                    writer = new FileWriter(file, true);
                    for (String log : logs) {
                        writeLog(writer, log);
                    }
                    writer.flush();
                    writer.close();
                } catch (IOException e) {
                    // On an I/O error the writer is still flushed and closed, and a second error
                    // is ignored.
                    try {
                        if (writer != null) {
                            writer.flush();
                            writer.close();
                        }
                    } catch (IOException e1) {
                    }
                }
            }
        }

        private void writeLog(@NonNull FileWriter writer, @NonNull String s) throws IOException {
            LogUtils.checkNotNull(writer);
            LogUtils.checkNotNull(s);
            // Example: "{\"a\":1}\n" passes the check and is appended untrimmed. "hello" is
            // dropped from the log file, and in debug mode it is appended with a newline to
            // invalid_write_logs.txt in the configured folder.
            String trimmed = s.trim();
            if (trimmed.startsWith("{") && trimmed.endsWith("}")) {
                writer.append(s);
            } else {
                if (YLog.sLogConfig.isDebug()) {
                    FileIOUtils.writeFileFromString(YLog.sLogConfig.getFolder() + "/invalid_write_logs.txt", s + "\n", true);
                }
            }
        }

        /** Copies and clears the cache in one step, so no log added in between is lost. */
        private String[] takeCachedLogs() {
            synchronized (logCacheList) {
                String[] logs = logCacheList.toArray(new String[0]);
                logCacheList.clear();
                return logs;
            }
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            // Timer messages have a null obj, so they add nothing to the cache and only act as a
            // write request.
            String msgStr = (String) msg.obj;
            Bundle bundle = msg.getData();
            LogType type = null;
            if (bundle != null) {
                type = (LogType) bundle.get("log_type");
            }
            // A write request writes out any non-empty cache. Otherwise the cache is written only
            // when it reaches getCacheCount(); with a count of 20, the 20th cached log triggers
            // the write. An EXCEPTION-typed write request also calls YLog.upload() after the file
            // is written.
            final boolean force = msg.what == WHAT_WRITE_FILE;
            if (!TextUtils.isEmpty(msgStr)) {
                logCacheList.add(msgStr);
            }
            if (force && logCacheList.size() > 0) {
                write2File(takeCachedLogs());
                if (type == LogType.EXCEPTION) {
                    YLog.upload();
                }
            } else {
                if (logCacheList.size() >= YLog.sLogConfig.getCacheCount()) {
                    write2File(takeCachedLogs());
                }
            }
        }
    }
}
