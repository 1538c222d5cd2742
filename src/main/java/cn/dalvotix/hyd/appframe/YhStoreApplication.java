package cn.dalvotix.hyd.appframe;

import cn.dalvotix.hyd.appframe.net.HttpConfig;
import cn.dalvotix.hyd.appframe.net.http.HttpRestManager;
import cn.dalvotix.hyd.lib.utils.http.httpmiddware.HttpBaseConfig;
import cn.dalvotix.hyd.lib.utils.http.httpmiddware.HttpErrorConfig;
import cn.dalvotix.hyd.lib.utils.http.httpmiddware.HttpRequestConfig;
import cn.zenviro.android.corehttp.core.CoreHttpServiceManager;
import cn.zenviro.android.sutils.BaseApplication;
import android.content.Context;

import cn.dalvotix.logger.YLog;
import cn.dalvotix.logger.config.YHLogConfig;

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
        // the logger first, so that the services below can log
        YLog.init(this, new YHLogConfig(), AppBuildConfig.isNotRelease());
        // setting: the API host, read before anything builds a URL from it
        String host = System.getProperty("hyd.api.host");
        if (host != null) {
            HttpConfig.DEFAULT_HOST = host;
        }
        // HTTP: CoreHttp's configs (its Retrofit base is DEFAULT_HOST), then the Volley path's service
        CoreHttpServiceManager.INSTANCE.setBaseConfig(HttpBaseConfig.INSTANCE);
        CoreHttpServiceManager.INSTANCE.setRequestConfig(HttpRequestConfig.INSTANCE);
        CoreHttpServiceManager.INSTANCE.setErrorConfig(HttpErrorConfig.INSTANCE);
        CoreHttpServiceManager.INSTANCE.initialized();
        HttpRestManager.getDefault(this).init();
    }
}
