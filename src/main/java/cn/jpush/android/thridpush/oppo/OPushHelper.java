/*
 * Decides whether OPPO push can be used, passes the manifest key, secret and an OPushCallback to
 * com.c.a.a_2, and forwards any register id the callback receives to OPushManager.doAction. State
 * is static and shared. init records the application context and the supported flag once, and the
 * key, id and secret are loaded lazily from manifest meta-data. The nested OPushCallback reads the
 * stored context, and isSupport and register both call init first. isNeedClearToken compares a
 * digest of the configuration with the one kept in MultiSpHelper.
 */
package cn.jpush.android.thridpush.oppo;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jiguang.api.JCoreInterface;
import cn.jiguang.api.MultiSpHelper;
import cn.jpush.android.api.ThirdLogger;

import com.c.a.d.b_2;
import com.c.a.e.e;

import java.util.List;

public class OPushHelper {
    private static String logTag = "OPushHelper";
    /**
     * Only turns true in init, after both the manufacturer check and checkOppoPush pass.
     */
    private static boolean supported = false;
    /**
     * Set at the end of init; a null context returns before that, so the next call runs init
     * again.
     */
    private static boolean initialized;
    private static String appKey;
    private static String appId;
    private static String appSecret;
    /**
     * Meta-data names read by loadMetaData, also used in its log messages.
     */
    private static String appKeyMetaKey = "OPPO_APPKEY";
    private static String appIdMetaKey = "OPPO_APPID";
    private static String appSecretMetaKey = "OPPO_APPSECRET";
    /**
     * Saved by init so that OPushCallback.onRegister, which receives no context, can still
     * dispatch the token.
     */
    private static Context appContext;

    public static void init(Context context) {
        if (initialized) {
            return;
        }

        if (context == null) {
            ThirdLogger.d(logTag, "context is null");
            return;
        }

        // Stored before the checks, so the context is kept even if checkOppoPush throws.
        appContext = context.getApplicationContext();
        String manufacturer = "";

        try {
            manufacturer = Build.MANUFACTURER;
        } catch (Throwable throwable) {
            ThirdLogger.ww(logTag, new StringBuilder().append("get MANUFACTURER failed - error:").append(throwable).toString());
        }

        // This comparison is case-sensitive: only a manufacturer string exactly equal to "OPPO"
        // passes, so "oppo" leaves supported false.
        if ((!TextUtils.isEmpty(manufacturer)) && (TextUtils.equals("OPPO", manufacturer)) && (checkOppoPush(context))) {
            supported = true;
        }

        ThirdLogger.d(logTag, (supported ? "support " : "not support ") + "OPPO");
        initialized = true;
    }

    /**
     * The lookup uses this app's own package name, so only services declared by the app itself
     * count.
     */
    public static boolean hasService(Context context, String serviceName) {
        try {
            // Any failure, including an undeclared service, counts as absent.
            context.getPackageManager().getServiceInfo(new ComponentName(context.getPackageName(), serviceName), PackageManager.GET_META_DATA);
            return true;
        } catch (Throwable throwable) {
            ThirdLogger.ww(logTag, new StringBuilder().append("hasService error:").append(throwable.getMessage()).toString());
            return false;
        }
    }

    public static boolean isSupport(Context context) {
        init(context);
        return supported;
    }

    public static void register(Context context) {
        // init runs outside the try, so a RuntimeException from checkOppoPush propagates to the
        // caller.
        init(context);

        try {
            String oppoAppKey = getAppKey(context);
            String oppoAppId = getAppId(context);
            String oppoAppSecret = getAppSecret(context);
            // The secret is masked in the log: a non-empty secret prints as "***", and only an
            // empty or null one prints as it is.
            ThirdLogger.d(logTag, "oppoAppkey:" + oppoAppKey + ",oppoAppid:" + oppoAppId + ",appSecret:" + (TextUtils.isEmpty(oppoAppSecret) ? oppoAppSecret : "***"));

            // All three values are required here, although only the key and secret are passed on
            // below; if any is missing, only an error is logged.
            if ((TextUtils.isEmpty(oppoAppKey)) || (TextUtils.isEmpty(oppoAppId)) || (TextUtils.isEmpty(oppoAppSecret))) {
                ThirdLogger.ee(logTag, "oppo sdk appkey 、appid appSecret or was empty,please check your manifest config");
                return;
            } else {
                com.c.a.a_2.c().a(context, oppoAppKey, oppoAppSecret, new OPushCallback());
                return;
            }
        } catch (Throwable throwable) {
            ThirdLogger.e(logTag, "#unexpected - register error:", throwable);
        }
    }

    public static String getAppKey(Context context) {
        if (TextUtils.isEmpty(appKey)) {
            loadMetaData(context);
        }

        return appKey;
    }

    public static String getAppId(Context context) {
        if (TextUtils.isEmpty(appId)) {
            loadMetaData(context);
        }

        return appId;
    }

    public static String getToken(Context context) {
        return com.c.a.a_2.c().d();
    }

    /**
     * Matches the platform byte that OPushCallback puts into the token bundle.
     */
    public static byte getRomType(Context context) {
        return 4;
    }

    /**
     * Same rule as the Xiaomi helper, with the secret added to the digest input. It returns true
     * only when a stored digest exists and the current one is empty or differs. For example, the
     * first call stores the digest and returns false. If the manifest secret changes later, the
     * next call stores the new digest and returns true, and later calls return false again.
     */
    public static boolean isNeedClearToken(Context context) {
        String oppoAppKey = getAppKey(context);
        String oppoAppId = getAppId(context);
        String oppoAppSecret = getAppSecret(context);
        if ((TextUtils.isEmpty(oppoAppId)) || (TextUtils.isEmpty(oppoAppKey)) || (TextUtils.isEmpty(oppoAppSecret))) {
            ThirdLogger.ii(logTag, "OPPOappkey 、 appid  or appSecret is empty,need not clear plugin rid");
            return false;
        }

        String jpushAppKey = JCoreInterface.getAppKey();

        if (TextUtils.isEmpty(jpushAppKey)) {
            ThirdLogger.ii(logTag, "jpush appkey is empty,need not clear plugin rid");
            return false;
        }

        String storedMD5 = MultiSpHelper.getString(context, "flag_clear_plugin_oppo_rid", null);
        String currentMD5 = OPushManager.toMD5(oppoAppKey + oppoAppId + oppoAppSecret + jpushAppKey + JCoreInterface.getJCoreSDKVersionInt());

        if (TextUtils.isEmpty(storedMD5)) {
            MultiSpHelper.commitString(context, "flag_clear_plugin_oppo_rid", currentMD5);
            return false;
        } else if (TextUtils.isEmpty(currentMD5)) {
            return true;
        } else if (!TextUtils.equals(storedMD5, currentMD5)) {
            MultiSpHelper.commitString(context, "flag_clear_plugin_oppo_rid", currentMD5);
            return true;
        }

        return false;
    }

    private static boolean checkOppoPush(Context context) {
        // Requires both the declared PluginOppoPushService and a true result from
        // com.c.a.a_2.a(context); a Throwable from that call is logged and rethrown as a
        // RuntimeException, which escapes through init.
        if (hasService(context, "cn.jpush.android.service.PluginOppoPushService")) {
            try {
                boolean shouldUse = com.c.a.a_2.a(context);

                if (shouldUse) {
                    return true;
                }

                ThirdLogger.dd(logTag, "should not Use OPush");
                return false;
            } catch (Throwable throwable) {
                ThirdLogger.ee(logTag, new StringBuilder().append("Please check *.jar files your project depends on, can't load class - com.coloros.mcssdk.PushManager \nerror:").append(throwable).toString());
                throw new RuntimeException("Please check *.jar files your project depends on.", throwable);
            }
        }

        ThirdLogger.d(logTag, "AndroidManifest.xml missing service: cn.jpush.android.service.PluginOppoPushService");
        return false;
    }

    private static String getAppSecret(Context context) {
        // An empty value triggers a full reload, which also rewrites the key and id.
        if (TextUtils.isEmpty(appSecret)) {
            loadMetaData(context);
        }

        return appSecret;
    }

    private static void loadMetaData(Context context) {
        // A null context, ApplicationInfo or meta-data returns early and leaves all three cached
        // values untouched.
        if (context == null) {
            ThirdLogger.w(logTag, "context was null");
            return;
        }

        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo appInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);

            if (appInfo == null) {
                ThirdLogger.w(logTag, "metadata: Can not get metaData from ApplicationInfo");
                return;
            }

            Bundle metaData = appInfo.metaData;

            if (metaData == null) {
                ThirdLogger.d(logTag, "NO meta data defined in manifest.");
                return;
            }

            appKey = metaData.getString(appKeyMetaKey);
            appId = metaData.getString(appIdMetaKey);
            appSecret = metaData.getString(appSecretMetaKey);

            // Each value loses its first three characters, so a nine-character entry keeps six; a
            // missing value, or one of three or fewer characters, becomes null.
            if ((!TextUtils.isEmpty(appKey)) && (appKey.length() > 3)) {
                appKey = appKey.substring(3, appKey.length());
            } else {
                ThirdLogger.w(logTag, new StringBuilder().append("metadata: ").append(appKeyMetaKey).append(" - not defined in manifest").toString());
                appKey = null;
            }

            if ((!TextUtils.isEmpty(appId)) && (appId.length() > 3)) {
                appId = appId.substring(3, appId.length());
            } else {
                ThirdLogger.w(logTag, new StringBuilder().append("metadata: ").append(appIdMetaKey).append(" - not defined in manifest").toString());
                appId = null;
            }

            if ((!TextUtils.isEmpty(appSecret)) && (appSecret.length() > 3)) {
                appSecret = appSecret.substring(3, appSecret.length());
            } else {
                ThirdLogger.w(logTag, new StringBuilder().append("metadata: ").append(appSecretMetaKey).append(" - not defined in manifest").toString());
                appSecret = null;
            }
        } catch (Throwable throwable) {
            // Exceptions are only logged, and the getters retry on their next call while a value
            // stays empty.
            ThirdLogger.w(logTag, "load plugin sdk config info error:" + throwable);
        }

        ThirdLogger.d(logTag, appKeyMetaKey + " value:" + appKey);
        ThirdLogger.d(logTag, appIdMetaKey + " value:" + appId);
        ThirdLogger.d(logTag, appSecretMetaKey + " value:" + (TextUtils.isEmpty(appSecret) ? appSecret : "***"));
    }

    /**
     * Subclass of b_2 whose only active method is onRegister; every other callback just logs that
     * it was called.
     */
    static class OPushCallback extends b_2 {
        /**
         * Wraps the register id as "token" with platform byte 4, then dispatches
         * action_register_token using the context that init saved.
         */
        public void onRegister(int code, String registerId) {
            ThirdLogger.dd(OPushHelper.logTag, new StringBuilder().append("OPush registerID is ").append(registerId).toString());
            Bundle bundle = new Bundle();
            bundle.putString("token", registerId);
            bundle.putByte("platform", (byte) 4);
            OPushManager.doAction(OPushHelper.appContext, "action_register_token", bundle);
        }

        public void onUnRegister(int code) {
            ThirdLogger.dd(OPushHelper.logTag, "onUnRegister is called");
        }

        public void onGetPushStatus(int code, int status) {
            ThirdLogger.dd(OPushHelper.logTag, "onGetPushStatus is called");
        }

        public void onSetPushTime(int code, String time) {
            ThirdLogger.dd(OPushHelper.logTag, "onSetPushTime is called");
        }

        public void onGetNotificationStatus(int code, int status) {
            ThirdLogger.dd(OPushHelper.logTag, "onGetNotificationStatus is called");
        }

        public void onSetUserAccounts(int code, List<e> list) {
            ThirdLogger.dd(OPushHelper.logTag, "onSetUserAccounts is called");
        }

        public void onGetUserAccounts(int code, List<e> list) {
            ThirdLogger.dd(OPushHelper.logTag, "onGetUserAccounts is called");
        }

        public void onUnsetUserAccounts(int code, List<e> list) {
            ThirdLogger.dd(OPushHelper.logTag, "onUnsetUserAccounts is called");
        }

        public void onSetTags(int code, List<e> list) {
            ThirdLogger.dd(OPushHelper.logTag, "onSetTags is called");
        }

        public void onGetTags(int code, List<e> list) {
            ThirdLogger.dd(OPushHelper.logTag, "onGetTags is called");
        }

        public void onUnsetTags(int code, List<e> list) {
            ThirdLogger.dd(OPushHelper.logTag, "onUnsetTags is called");
        }

        public void onSetAliases(int code, List<e> list) {
            ThirdLogger.dd(OPushHelper.logTag, "onSetAliases is called");
        }

        public void onGetAliases(int code, List<e> list) {
            ThirdLogger.dd(OPushHelper.logTag, "onGetAliases is called");
        }

        public void onUnsetAliases(int code, List<e> list) {
            ThirdLogger.dd(OPushHelper.logTag, "onUnsetAliases is called");
        }
    }
}
