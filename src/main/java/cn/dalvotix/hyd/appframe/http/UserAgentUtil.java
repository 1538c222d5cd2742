package cn.dalvotix.hyd.appframe.http;

import android.content.Context;
import android.os.Build;

import cn.dalvotix.hyd.appframe.YhStoreApplication;
import cn.zenviro.android.sutils.info.AppInfoUtil;

/**
 * The User-Agent of CoreHttp requests: the system and device, then the app's package and version.
 */
public class UserAgentUtil {

    public static String generateUserAgent() {
        Context context = YhStoreApplication.getContext();
        return "Android/" + Build.VERSION.RELEASE + " (" + Build.MANUFACTURER + " " + Build.MODEL + ") "
                + AppInfoUtil.getPackageName(context) + "/" + AppInfoUtil.getVersionName(context);
    }
}
