/*
 * Holds the crash-reporting app ID that TrackerProxy passes to CrashReport.initCrashReport.
 */
package cn.dalvotix.hyd.appframe.track;

public class TrackConstants {
    public static final String BUGLY_APP_ID = "YOUR_BUGLY_APP_ID";
}
