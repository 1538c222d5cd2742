/*
 * Holds the user, device and app fields shared by every log record and copies them into log
 * objects. init reads the device ID and package version once, setUser may change the user ID at
 * any time, and fillBaseInfo writes these into a BaseLogInfo. getDeviceInfo builds on fillBaseInfo
 * and adds screen, hardware and time offset details. init must run before either fill method,
 * because both read the stored Application.
 */
package cn.dalvotix.logger.internal;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import cn.dalvotix.logger.entity.BaseLogInfo;
import cn.dalvotix.logger.entity.DeviceInfo;

import java.util.TimeZone;

/**
 * 基础数据中心：保存每条日志共有的用户、设备和应用信息。
 */
public class BasicDataCenter {
    /**
     * Created eagerly when the class loads, so every caller of getInstance shares one set of
     * fields.
     */
    private static final BasicDataCenter sInstance = new BasicDataCenter();

    private Application mApplication;
    private String mUserId;
    private String mDeviceId;
    private String mAppVersion;
    private String mBuildNum;

    public static BasicDataCenter getInstance() {
        return sInstance;
    }

    public void init(Application application) {
        mApplication = application;
        // Read once here, and every later fill reuses this value instead of querying Settings
        // again.
        mDeviceId = Settings.Secure.getString(application.getContentResolver(), Settings.Secure.ANDROID_ID);
        try {
            PackageInfo info = application.getPackageManager().getPackageInfo(application.getPackageName(), 0);
            mAppVersion = info.versionName;
            mBuildNum = String.valueOf(info.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            // When the package lookup fails, mAppVersion and mBuildNum stay null, and logs then
            // carry null for both.
            e.printStackTrace();
        }
    }

    public void setUser(String uid) {
        mUserId = uid;
    }

    public void fillBaseInfo(BaseLogInfo info) {
        info.user_id = mUserId;
        info.device_id = mDeviceId;
        info.bundle_id = mApplication.getPackageName();
        info.mobile_os = "Android " + Build.VERSION.RELEASE;
        info.app_version = mAppVersion;
        info.app_buildnum = mBuildNum;
    }

    /**
     * 每次返回新的设备信息；log_time 与 log_type 由调用方填写。
     */
    public DeviceInfo getDeviceInfo() {
        DeviceInfo info = new DeviceInfo();
        fillBaseInfo(info);
        DisplayMetrics dm = mApplication.getResources().getDisplayMetrics();
        // Width comes before height, in pixels: a width of 1080 and a height of 2340 give
        // "1080*2340".
        info.resolution = dm.widthPixels + "*" + dm.heightPixels;
        info.dpi = dm.densityDpi;
        info.mobile_model = Build.MODEL;
        info.mobile_name = Build.MANUFACTURER;
        info.mobile_version = Build.VERSION.RELEASE;
        info.abis = TextUtils.join(",", Build.SUPPORTED_ABIS);
        info.app_name = String.valueOf(mApplication.getApplicationInfo().loadLabel(mApplication.getPackageManager()));
        // 与服务器的时间差（分钟）和时区（小时）
        info.adjust_time = SyncTimeHelper.sTimeDValue / 60000;
        // getRawOffset leaves out daylight saving, and integer division truncates toward zero, so
        // a +5:30 zone gives 5 and a -3:30 zone gives -3.
        info.system_escape = TimeZone.getDefault().getRawOffset() / 3600000;
        return info;
    }
}
