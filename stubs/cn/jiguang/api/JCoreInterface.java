// Stand-in for JCore's JCoreInterface: the JPush app key (read by JPushInterface.init from the
// manifest meta-data JPUSH_APPKEY; null without it) and the core's version number.
package cn.jiguang.api;

public class JCoreInterface {
    public static String appKey;

    public static String getAppKey() {
        return appKey;
    }

    public static int getJCoreSDKVersionInt() {
        return 100;
    }
}
