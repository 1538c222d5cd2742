/*
 * Provides a null check and a scan for the largest number found in a folder's log file names.
 */
package cn.dalvotix.logger.util;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LogUtils {
    private static final Pattern LOG_FILE_PATTERN = Pattern.compile(".+_(\\d+)\\.txt");

    public static <T> T checkNotNull(T obj) {
        if (obj == null) {
            throw new NullPointerException();
        }
        return obj;
    }

    /**
     * 目录中日志文件名（如 logs_1546300800000.txt）里最大的时间戳，没有日志文件时返回 0。
     */
    public static long getMaxLogFileNum(File folder) {
        long max = 0;
        // A missing or unreadable folder makes listFiles return null, and the method then returns
        // 0.
        File[] files = folder.listFiles();
        if (files != null) {
            for (File file : files) {
                Matcher m = LOG_FILE_PATTERN.matcher(file.getName());
                if (m.matches()) {
                    // The greedy prefix leaves the digits after the last underscore in group 1, so
                    // a_b_12.txt gives 12; a digit run too long for a long makes parseLong throw.
                    max = Math.max(max, Long.parseLong(m.group(1)));
                }
            }
        }
        return max;
    }
}
