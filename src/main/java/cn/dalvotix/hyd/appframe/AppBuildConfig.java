package cn.dalvotix.hyd.appframe;

import android.content.pm.ApplicationInfo;

/**
 * The build type of the running app: a debuggable build is not a release.
 */
public class AppBuildConfig {

    public static boolean isNotRelease() {
        return (YhStoreApplication.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
