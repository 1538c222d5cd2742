package cn.dalvotix.logger.internal;

/**
 * ExceptionInfo.exception_type 的取值（0 崩溃，1 Js 异常，2 Native 异常，3 recover）。
 */
public enum ExceptionType {
    CRASH(0);

    private final int mTypeValue;

    ExceptionType(int typeValue) {
        mTypeValue = typeValue;
    }

    public int getTypeValue() {
        return mTypeValue;
    }
}
