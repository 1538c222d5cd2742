package cn.dalvotix.hyd.appframe;

import android.app.Application;
import android.content.Context;

/**
 * The app's Application: the process-wide instance and context that the code reaches through
 * getInstance() and getContext(), and the place where the app's services are started.
 */
public class YhStoreApplication extends Application {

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
    }
}
