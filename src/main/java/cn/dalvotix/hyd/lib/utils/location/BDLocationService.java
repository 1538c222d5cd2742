/*
 * Holds one instance, created lazily from the application context, so it never keeps an activity
 * alive. The constructor applies the cached default option to the client once. Callers register
 * listeners, call start to request a fix and stop when they are done.
 */
package cn.dalvotix.hyd.lib.utils.location;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * 百度定位服务: one LocationClient for the process, set to a single fix with address per start.
 */
public class BDLocationService {
    private static BDLocationService sSingleton;

    private final LocationClient mClient;
    private LocationClientOption mDefaultOption;

    private BDLocationService(Context context) {
        mClient = new LocationClient(context.getApplicationContext());
        mClient.setLocOption(getDefaultLocationClientOption());
    }

    /**
     * The method is synchronized, so concurrent first calls still create a single instance; once
     * it exists, the context passed to later calls is ignored.
     */
    public static synchronized BDLocationService getSingleton(Context context) {
        if (sSingleton == null) {
            sSingleton = new BDLocationService(context);
        }
        return sSingleton;
    }

    /** bd09ll coordinates with the address, one fix per start (scan span 0). */
    public LocationClientOption getDefaultLocationClientOption() {
        // The option is built on the first call and cached, so every call returns the same option
        // object.
        if (mDefaultOption == null) {
            mDefaultOption = new LocationClientOption();
            mDefaultOption.setCoorType("bd09ll");
            mDefaultOption.setScanSpan(0);
            mDefaultOption.setIsNeedAddress(true);
        }
        return mDefaultOption;
    }

    public void registerLocationListener(BDLocationListener listener) {
        mClient.registerLocationListener(listener);
    }

    public BDLocation getLastKnownLocation() {
        return mClient.getLastKnownLocation();
    }

    public void start() {
        mClient.start();
    }

    public void stop() {
        mClient.stop();
    }
}
