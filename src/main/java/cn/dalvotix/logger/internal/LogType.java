/*
 * Fixes the integer each log category writes to log_type; the values are explicit, so reordering
 * the constants leaves stored numbers unchanged.
 */
package cn.dalvotix.logger.internal;

/**
 * 日志类型：typeValue 写入 BaseLogInfo.log_type。LOGCAT 只打印到控制台，COMMON 是普通打印。
 */
public enum LogType {
    COMMON(0),
    APP_INFO(1),
    BEHAVIOR(2),
    EXCEPTION(3),
    NETWORK(4),
    TIME_INFO(5),
    VIEW_TIME_INFO(6),
    LOCATION_INFO(7),
    LOGCAT(-1);

    private final int mTypeValue;

    LogType(int typeValue) {
        mTypeValue = typeValue;
    }

    public int getTypeValue() {
        return mTypeValue;
    }
}
