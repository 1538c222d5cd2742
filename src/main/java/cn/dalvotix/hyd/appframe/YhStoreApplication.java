package cn.dalvotix.hyd.appframe;

import cn.dalvotix.hyd.appframe.net.HttpConfig;
import cn.zenviro.android.sutils.BaseApplication;
import android.content.Context;

/**
 * The app's Application: the process-wide instance and context that the code reaches through
 * getInstance() and getContext(), and the place where the app's services are started.
 */
public class YhStoreApplication extends BaseApplication {

    private static YhStoreApplication sInstance;

    public static YhStoreApplication getInstance() {
        return sInstance;
    }

    public static Context getContext() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        // setting: the API host, read before anything builds a URL from it
        String host = System.getProperty("hyd.api.host");
        if (host != null) {
            HttpConfig.DEFAULT_HOST = host;
        }
    }
}
