/*
 * Turns any object into JSON text with one Gson instance that every call shares.
 */
package cn.dalvotix.logger.util;

import com.google.gson.Gson;

public class GsonUtils {
    private static final Gson GSON = new Gson();

    /**
     * 单行 JSON，写文件时每条日志占一行。
     */
    public static String toJson(Object object) {
        return GSON.toJson(object);
    }
}
