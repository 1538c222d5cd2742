// Stand-in for Bugly's CrashReport (crash reporting, not served): records what the app sets up and
// sends (app id, channel, strategy, user id, caught exceptions) in public fields for tests; clear()
// forgets them. Nothing is uploaded.
package com.tencent.bugly.crashreport;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CrashReport {
    public static String appId;
    public static boolean debug;
    public static String appChannel;
    public static UserStrategy strategy;
    public static String userId;
    public static final List<Throwable> caught = new ArrayList<>();

    public static void initCrashReport(Context context, String id, boolean isDebug, UserStrategy userStrategy) {
        appId = id;
        debug = isDebug;
        strategy = userStrategy;
    }

    public static void setAppChannel(Context context, String channel) {
        appChannel = channel;
    }

    public static void postCatchedException(Throwable t) {
        caught.add(t);
    }

    public static void setUserId(String id) {
        userId = id;
    }

    public static void clear() {
        appId = appChannel = userId = null;
        debug = false;
        strategy = null;
        caught.clear();
    }

    public static class UserStrategy {
        public boolean uploadProcess;
        public String appChannel;
        public CrashHandleCallback crashHandleCallback;

        public UserStrategy(Context context) {
        }

        public UserStrategy setUploadProcess(boolean upload) {
            uploadProcess = upload;
            return this;
        }

        public UserStrategy setAppChannel(String channel) {
            appChannel = channel;
            return this;
        }

        public UserStrategy setCrashHandleCallback(CrashHandleCallback callback) {
            crashHandleCallback = callback;
            return this;
        }
    }

    /** Asked for extra data when a crash is reported. */
    public static class CrashHandleCallback {
        public Map<String, String> onCrashHandleStart(int crashType, String errorType, String errorMessage, String errorStack) {
            return null;
        }

        public byte[] onCrashHandleStart2GetExtraDatas(int crashType, String errorType, String errorMessage, String errorStack) {
            return null;
        }
    }
}
