package cn.dalvotix.hyd.lib.utils.util;

/**
 * 定义一些经用到的时间操作工具方法
 *
 */
public class TimeUtils {
    private static long lastClickTime;

    /**
     * @return true if fast double click, otherwise false
     * */
    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // A click under 800 ms after the last accepted one is rejected without resetting the
        // timer. A gap of zero or less is accepted.
        if (0 < timeD && timeD < 800) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
}
