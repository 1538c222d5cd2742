package cn.dalvotix.logger;

import android.app.Application;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import cn.dalvotix.logger.category.UserActionLog;
import cn.dalvotix.logger.category.tracker.Tracker;
import cn.dalvotix.logger.config.YHLogConfig;
import cn.dalvotix.logger.core.Logger;
import cn.dalvotix.logger.core.adapter.AndroidLogAdapter;
import cn.dalvotix.logger.core.adapter.DiskLogAdapter;
import cn.dalvotix.logger.core.format.AndroidFormatStrategy;
import cn.dalvotix.logger.core.printer.Printer;
import cn.dalvotix.logger.entity.BehaviorInfo;
import cn.dalvotix.logger.entity.DeviceInfo;
import cn.dalvotix.logger.entity.ExceptionInfo;
import cn.dalvotix.logger.entity.LocationInfo;
import cn.dalvotix.logger.entity.NetworkInfo;
import cn.dalvotix.logger.entity.TimeInfo;
import cn.dalvotix.logger.entity.ViewTimeInfo;
import cn.dalvotix.logger.internal.BasicDataCenter;
import cn.dalvotix.logger.internal.ExceptionType;
import cn.dalvotix.logger.internal.LogFileManager;
import cn.dalvotix.logger.internal.LogType;
import cn.dalvotix.logger.internal.SyncTimeHelper;
import cn.dalvotix.logger.util.GsonUtils;
import cn.dalvotix.logger.util.NetworkUtils;
import cn.dalvotix.logger.util.Utils;

import java.util.Arrays;
import java.util.Map;

/**
 * Static facade over Logger. init must run first; every print method, and every collect method
 * through type(), throws RuntimeException until then. VERBOSE to ASSERT use the android.util.Log
 * priority values 2 to 7.
 */
@SuppressWarnings("unused")
public class YLog {
    public static final int VERBOSE = Log.VERBOSE;
    public static final int DEBUG = Log.DEBUG;
    public static final int INFO = Log.INFO;
    public static final int WARN = Log.WARN;
    public static final int ERROR = Log.ERROR;
    public static final int ASSERT = Log.ASSERT;
    public static Application sApplication;
    public static YHLogConfig sLogConfig;
    public static long sLaunchTime;

    /**
     * A null config falls back to a default YHLogConfig. A second call clears and rebuilds the
     * adapters, but it wraps the crash handler installed by the first call, so each crash is then
     * collected once per call.
     */
    public static void init(Application application, YHLogConfig config, final boolean isDebug) {
        sApplication = application;
        sLaunchTime = System.currentTimeMillis();

        if (config == null) sLogConfig = new YHLogConfig();
        else sLogConfig = config;
        // isDebug replaces whatever debug setting the supplied config carried.
        sLogConfig.debug(isDebug);

        // The adapters must exist before the launch records below are logged, or those records
        // reach no printer.
        initPrinter(isDebug);

        BasicDataCenter.getInstance().init(sApplication);
        Tracker.INSTANCE.initialize(sApplication);
        // The previous handler is kept so a crash is recorded first and the earlier handler still
        // runs afterwards. If there was none, the crash is only recorded.
        final Thread.UncaughtExceptionHandler preHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                collectException(e);
                if (preHandler != null) {
                    preHandler.uncaughtException(t, e);
                }
            }
        });

        String mainProcessName = sApplication.getPackageName();
        String currentProcessName = Utils.getCurrentProcessName(sApplication);
        // Only the main process, whose name equals the package name, syncs time, records device
        // and launch data and starts uploads. An empty process name counts as not main.
        if (Utils.isStringEquals(mainProcessName, currentProcessName)
                && !TextUtils.isEmpty(currentProcessName)) {
            SyncTimeHelper.getInstance().syncTime();
            YLog.collectDeviceInfo();

            BehaviorInfo info = new BehaviorInfo();
            info.behavior_type = BehaviorInfo.BEHAVIOR_TYPE_APP_CYCLE;
            info.app_cycle = BehaviorInfo.APP_STATE_LAUNCH;
            YLog.collectBehavior(info);
            YLog.startUploadService();
        } else {
            YLog.type(LogType.COMMON)
                    .tag("APM")
                    .w("not main process!!! current: " + currentProcessName + " main: " + mainProcessName);
        }
    }

    /**
     * 初始化各种打印器
     */
    private static void initPrinter(final boolean isDebug) {
        // Clearing first keeps a repeated init from stacking duplicate adapters.
        Logger.clearLogAdapters();

        // Console lines carry no thread header and no method stack section.
        AndroidFormatStrategy format = AndroidFormatStrategy
                .newBuilder()
                .showThreadInfo(false)
                .methodCount(0)
                .methodOffset(0)
                .build();

        // The console adapter exists only when the config enables it, and then prints every
        // priority only in debug builds.
        if (sLogConfig.isConsoleLogEnabled()) {
            Logger.addLogAdapter(new AndroidLogAdapter(format) {
                @Override
                public boolean isLoggable(int priority, String tag, LogType type) {
                    return isDebug;
                }
            });
        }

        // sLogConfig is read on every call, so later config changes apply at once. LOGCAT-typed
        // logs never reach disk. In release builds, COMMON logs below the disk level are dropped,
        // while all other types are written at any priority.
        Logger.addLogAdapter(new DiskLogAdapter() {
            @Override
            public boolean isLoggable(int priority, @Nullable String tag, LogType type) {
                if (!sLogConfig.isLog2FileEnabled()) return false;
                if (type == LogType.LOGCAT) return false;
                if (!sLogConfig.isDebug() && type == LogType.COMMON && priority < sLogConfig.getDiskLogLevel()) {
                    return false;
                }
                return true;
            }
        });
    }

    /**
     * Needs every touch event of a gesture so that DOWN and UP can be paired.
     */
    public static void dispatchTouchEvent(MotionEvent ev, View root) {
        UserActionLog.getInstance().dispatchTouchEvent(ev, root);
    }

    /**
     * Device info is logged again so that later records reflect the new user.
     */
    public static void onUserChanged(String uid) {
        BasicDataCenter.getInstance().setUser(uid);
        YLog.collectDeviceInfo();
    }

    public static void setFragmentVisibilityChanged(Fragment f, boolean visibility) {
        Tracker.INSTANCE.setUserVisibleHint(f, visibility);
    }

    public static void reportSlow() {
    }

    /**
     * Used by the crash handler: a CRASH type with no custom map and no module info.
     */
    public static void collectException(Throwable throwable) {
        YLog.collectException(
                ExceptionType.CRASH, null, null, throwable);
    }

    public static void collectException(String name, String reason, String moduleInfo, String userInfo, String stackInfo) {
    }

    /**
     * throwable must be non-null, because its class is read directly. The stack trace is stored as
     * one list element per line and the record is logged at error level without a tag.
     */
    public static void collectException(ExceptionType exceptionType, Map<String, String> customDic, String moduleInfo, Throwable throwable) {
        ExceptionInfo info = new ExceptionInfo();
        Utils.fillCommonInfo(info, LogType.EXCEPTION);
        info.name = throwable.getClass().getName();
        info.reason = throwable.getMessage();
        info.stack_info = Arrays.asList(
                Log.getStackTraceString(throwable).split("\n"));
        info.module_info = moduleInfo;
        info.user_info = customDic;
        info.exception_type = exceptionType.getTypeValue();
        YLog.type(LogType.EXCEPTION).e(GsonUtils.toJson(info));
    }

    /**
     * 性能监控埋点
     */
    public static void collectViewTimeInfo(ViewTimeInfo info) {
        // fillCommonInfo stamps the shared fields with the matching log type before serialization.
        Utils.fillCommonInfo(info, LogType.VIEW_TIME_INFO);
        YLog.type(LogType.VIEW_TIME_INFO).tag("TIME").i(GsonUtils.toJson(info));
    }

    public static void collectTimeInfo(TimeInfo info) {
        Utils.fillCommonInfo(info, LogType.TIME_INFO);
        YLog.type(LogType.TIME_INFO).tag("TIME").i(GsonUtils.toJson(info));
    }

    /**
     * 行为埋点
     */
    public static void collectBehavior(BehaviorInfo info) {
        Utils.fillCommonInfo(info, LogType.BEHAVIOR);
        YLog.type(LogType.BEHAVIOR).tag("SF").i(GsonUtils.toJson(info));
    }

    /**
     * 基础数据埋点
     */
    public static void collectDeviceInfo() {
        DeviceInfo info = BasicDataCenter.getInstance().getDeviceInfo();
        // The timestamp comes from SyncTimeHelper rather than from System.currentTimeMillis.
        info.log_time = SyncTimeHelper.getCurrentTimeMillis();
        info.log_type = LogType.APP_INFO.getTypeValue();
        YLog.type(LogType.APP_INFO).i(GsonUtils.toJson(info));
    }

    /**
     * 网络埋点
     */
    public static void collectNetwork(NetworkInfo info) {
        Utils.fillCommonInfo(info, LogType.NETWORK);
        info.net_type = NetworkUtils.getNetworkType().getTypeName();
        android.net.NetworkInfo network = NetworkUtils.getActiveNetworkInfo();
        // net_subtype stays unset when there is no active network.
        if (network != null) {
            info.net_subtype = network.getSubtypeName();
        }
        YLog.type(LogType.NETWORK).tag("NET").i(GsonUtils.toJson(info));
    }

    public static void collectLocationInfo(LocationInfo info) {
        Utils.fillCommonInfo(info, LogType.LOCATION_INFO);
        YLog.type(LogType.LOCATION_INFO).tag("LOCATION").i(GsonUtils.toJson(info));
    }

    private static void startUploadService() {
        LogFileManager.getInstance().startUploadService();
    }

    public static void tryClean() {
        LogFileManager.getInstance().tryCleanLog();
    }

    public static void upload() {
        LogFileManager.getInstance().tryUploadLog(true);
    }

    /**
     * Guards every public print method against use before init.
     */
    private static void assertInitialized() {
        if (sApplication == null){
            throw new RuntimeException("YLog must be init first!!");
        }
    }

    /**
     * It is used to provide a tag for per print.
     * And the tag you pass in is just for this single print, it can not be used in next print after!
     *
     * @param tag tag
     * @return the printer
     */
    public static Printer tag(@Nullable String tag) {
        // The tag applies only to the next print made through the returned printer.
        assertInitialized();
        return Logger.tag(tag);
    }

    /**
     * It is used to provide a type for per print.
     * And the type you pass in is just for this single print, it can not be used in next print after!
     *
     * @param type type
     * @return the printer
     */
    public static Printer type(LogType type) {
        assertInitialized();
        return Logger.type(type);
    }

    /**
     * Log a verbose message with optional format args.
     *
     * @param message message to log
     * @param args    Arguments referenced by the format specifiers in the format string.
     *                If there are more arguments than format specifiers, the extra arguments are ignored.
     */
    public static void v(@NonNull String message, @Nullable Object... args) {
        assertInitialized();
        Logger.v(message, args);
    }

    /**
     * Log a debug message with optional format args.
     *
     * @param message message to log
     * @param args    Arguments referenced by the format specifiers in the format string.
     *                If there are more arguments than format specifiers, the extra arguments are ignored.
     */
    public static void d(@NonNull String message, @Nullable Object... args) {
        assertInitialized();
        Logger.d(message, args);
    }

    /**
     * Log an object at debug level.
     */
    public static void d(@Nullable Object object) {
        assertInitialized();
        Logger.d(object);
    }

    /**
     * Log an error message with optional format args.
     *
     * @param message message to log
     * @param args    Arguments referenced by the format specifiers in the format string.
     *                If there are more arguments than format specifiers, the extra arguments are ignored.
     */
    public static void e(@NonNull String message, @Nullable Object... args) {
        assertInitialized();
        // Passes a null throwable, so only the formatted message is logged.
        Logger.e(null, message, args);
    }

    /**
     * Log an error message with exception.
     */
    public static void e(@Nullable Throwable throwable, @NonNull String message, @Nullable Object... args) {
        assertInitialized();
        Logger.e(throwable, message, args);
    }

    /**
     * Log a warning message with optional format args.
     *
     * @param message message to log
     * @param args    Arguments referenced by the format specifiers in the format string.
     *                If there are more arguments than format specifiers, the extra arguments are ignored.
     */
    public static void w(@NonNull String message, @Nullable Object... args) {
        assertInitialized();
        Logger.w(message, args);
    }

    public static void i(@NonNull String message, @Nullable Object... args) {
        assertInitialized();
        Logger.i(message, args);
    }

    /**
     * 打印数据
     */
    public static void log(int priority, @Nullable String tag, @Nullable String message, @Nullable Throwable throwable) {
        assertInitialized();
        Logger.log(priority, tag, message, throwable);
    }
}
