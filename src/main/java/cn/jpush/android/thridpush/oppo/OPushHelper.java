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

/**
 * Process-wide static state. appContext is kept because OPushCallback receives no Context of its
 * own and still needs one to dispatch the token.
 */
public class OPushHelper {
    private static String logTag = "OPushHelper";
    private static boolean supported = false;
    private static boolean initialized;
    private static String appKey;
    private static String appId;
    private static String appSecret;
    private static String appKeyMetaKey = "OPPO_APPKEY";
    private static String appIdMetaKey = "OPPO_APPID";
    private static String appSecretMetaKey = "OPPO_APPSECRET";
    private static Context appContext;

    public static void init(Context paramContext) {
        if (initialized) {
            return;
        }

        // Returns before initialized is set, so a later call with a context retries.
        if (paramContext == null) {
            ThirdLogger.d(logTag, "context is null");
            return;
        }

        // The application context is stored rather than the caller's.
        appContext = paramContext.getApplicationContext();
        String str = "";

        try {
            str = Build.MANUFACTURER;
        } catch (Throwable localThrowable) {
            ThirdLogger.ww(logTag, new StringBuilder().append("get MANUFACTURER failed - error:").append(localThrowable).toString());
        }

        // Exact, case-sensitive match on "OPPO", unlike the lowercased Xiaomi check. checkOppoPush
        // runs only when the manufacturer matches, so its exception can come only from such
        // devices.
        if ((!TextUtils.isEmpty(str)) && (TextUtils.equals("OPPO", str)) && (checkOppoPush(paramContext))) {
            supported = true;
        }

        ThirdLogger.d(logTag, (supported ? "support " : "not support ") + "OPPO");
        initialized = true;
    }

    public static boolean hasService(Context paramContext, String paramString) {
        try {
            // 128 is PackageManager.GET_META_DATA. Any failure, including an undeclared service,
            // counts as absent.
            paramContext.getPackageManager().getServiceInfo(new ComponentName(paramContext.getPackageName(), paramString), 128);
            return true;
        } catch (Throwable paramString1) {
            ThirdLogger.ww(logTag, new StringBuilder().append("hasService error:").append(paramString1.getMessage()).toString());
            return false;
        }
    }

    public static boolean isSupport(Context paramContext) {
        init(paramContext);
        return supported;
    }

    /**
     * All three values must be present; the call below receives the key and the secret.
     */
    public static void register(Context paramContext) {
        init(paramContext);

        try {
            String str1 = getAppKey(paramContext);
            String str2 = getAppId(paramContext);
            String str3 = getAppSecret(paramContext);
            // The secret is shown as "***" when present; an empty or null one is logged as it is.
            ThirdLogger.d(logTag, "oppoAppkey:" + str1 + ",oppoAppid:" + str2 + ",appSecret:" + (TextUtils.isEmpty(str3) ? str3 : "***"));

            if ((TextUtils.isEmpty(str1)) || (TextUtils.isEmpty(str2)) || (TextUtils.isEmpty(str3))) {
                ThirdLogger.ee(logTag, "oppo sdk appkey 、appid appSecret or was empty,please check your manifest config");
                return;
            } else {
                // By the time OPushCallback fires, appContext is set: this line is reached only
                // with a non-null context, and init stores one before that.
                com.c.a.a_2.c().a(paramContext, str1, str3, new OPushCallback());
                return;
            }
        } catch (Throwable localThrowable) {
            ThirdLogger.e(logTag, "#unexpected - register error:", localThrowable);
        }
    }

    public static String getAppKey(Context paramContext) {
        if (TextUtils.isEmpty(appKey)) {
            loadMetaData(paramContext);
        }

        return appKey;
    }

    public static String getAppId(Context paramContext) {
        if (TextUtils.isEmpty(appId)) {
            loadMetaData(paramContext);
        }

        return appId;
    }

    public static String getToken(Context paramContext) {
        return com.c.a.a_2.c().d();
    }

    public static byte getRomType(Context paramContext) {
        return 4;
    }

    /**
     * Same rule as the Xiaomi helper, but the secret is part of the hash, so changing only the
     * secret also reports true. The first call stores the hash and returns false; later calls
     * return true once per change and store the new hash; an empty new hash reports true without
     * storing.
     */
    public static boolean isNeedClearToken(Context paramContext) {
        String str1 = getAppKey(paramContext);
        String str2 = getAppId(paramContext);
        String str3 = getAppSecret(paramContext);
        if ((TextUtils.isEmpty(str2)) || (TextUtils.isEmpty(str1)) || (TextUtils.isEmpty(str3))) {
            ThirdLogger.ii(logTag, "OPPOappkey 、 appid  or appSecret is empty,need not clear plugin rid");
            return false;
        }

        String str4 = JCoreInterface.getAppKey();

        if (TextUtils.isEmpty(str4)) {
            ThirdLogger.ii(logTag, "jpush appkey is empty,need not clear plugin rid");
            return false;
        }

        String str5 = MultiSpHelper.getString(paramContext, "flag_clear_plugin_oppo_rid", null);
        // Parts are joined without separators: key "abcd", id "12", secret "xy", appkey "jk" and
        // version 300 hash the string "abcd12xyjk300".
        String str6 = OPushManager.toMD5(str1 + str2 + str3 + str4 + JCoreInterface.getJCoreSDKVersionInt());

        if (TextUtils.isEmpty(str5)) {
            MultiSpHelper.commitString(paramContext, "flag_clear_plugin_oppo_rid", str6);
            return false;
        } else if (TextUtils.isEmpty(str6)) {
            return true;
        } else if (!TextUtils.equals(str5, str6)) {
            MultiSpHelper.commitString(paramContext, "flag_clear_plugin_oppo_rid", str6);
            return true;
        }

        return false;
    }

    private static boolean checkOppoPush(Context paramContext) {
        if (hasService(paramContext, "cn.jpush.android.service.PluginOppoPushService")) {
            try {
                // The result decides support. A Throwable becomes a RuntimeException that leaves
                // init before initialized is set, so every later isSupport or register call
                // repeats the check and throws again.
                boolean bool = com.c.a.a_2.a(paramContext);

                if (bool) {
                    return true;
                }

                ThirdLogger.dd(logTag, "should not Use OPush");
                return false;
            } catch (Throwable localThrowable) {
                ThirdLogger.ee(logTag, new StringBuilder().append("Please check *.jar files your project depends on, can't load class - com.coloros.mcssdk.PushManager \nerror:").append(localThrowable).toString());
                throw new RuntimeException("Please check *.jar files your project depends on.", localThrowable);
            }
        }

        ThirdLogger.d(logTag, "AndroidManifest.xml missing service: cn.jpush.android.service.PluginOppoPushService");
        return false;
    }

    private static String getAppSecret(Context paramContext) {
        if (TextUtils.isEmpty(appSecret)) {
            loadMetaData(paramContext);
        }

        return appSecret;
    }

    /**
     * Reads all three values in one pass; a load triggered by any one empty field overwrites the
     * other two.
     */
    private static void loadMetaData(Context paramContext) {
        if (paramContext == null) {
            ThirdLogger.w(logTag, "context was null");
            return;
        }

        try {
            PackageManager localPackageManager = paramContext.getPackageManager();
            // 128 is PackageManager.GET_META_DATA.
            ApplicationInfo localApplicationInfo = localPackageManager.getApplicationInfo(paramContext.getPackageName(), 128);

            if (localApplicationInfo == null) {
                ThirdLogger.w(logTag, "metadata: Can not get metaData from ApplicationInfo");
                return;
            }

            Bundle localBundle = localApplicationInfo.metaData;

            if (localBundle == null) {
                ThirdLogger.d(logTag, "NO meta data defined in manifest.");
                return;
            }

            appKey = localBundle.getString(appKeyMetaKey);
            appId = localBundle.getString(appIdMetaKey);
            appSecret = localBundle.getString(appSecretMetaKey);

            // Each value must be longer than 3 characters and loses its first 3: "abc98765"
            // becomes "98765"; "abc" or shorter becomes null.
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
        } catch (Throwable localThrowable) {
            ThirdLogger.w(logTag, "load plugin sdk config info error:" + localThrowable);
        }

        ThirdLogger.d(logTag, appKeyMetaKey + " value:" + appKey);
        ThirdLogger.d(logTag, appIdMetaKey + " value:" + appId);
        ThirdLogger.d(logTag, appSecretMetaKey + " value:" + (TextUtils.isEmpty(appSecret) ? appSecret : "***"));
    }

    /**
     * Only onRegister acts: it forwards the token with platform byte 4 as "action_register_token".
     * The other callbacks only log.
     */
    static class OPushCallback extends b_2 {
        public void onRegister(int paramInt, String paramString) {
            ThirdLogger.dd(OPushHelper.logTag, new StringBuilder().append("OPush registerID is ").append(paramString).toString());
            Bundle localBundle = new Bundle();
            localBundle.putString("token", paramString);
            localBundle.putByte("platform", (byte) 4);
            OPushManager.doAction(OPushHelper.appContext, "action_register_token", localBundle);
        }

        public void onUnRegister(int paramInt) {
            ThirdLogger.dd(OPushHelper.logTag, "onUnRegister is called");
        }

        public void onGetPushStatus(int paramInt1, int paramInt2) {
            ThirdLogger.dd(OPushHelper.logTag, "onGetPushStatus is called");
        }

        public void onSetPushTime(int paramInt, String paramString) {
            ThirdLogger.dd(OPushHelper.logTag, "onSetPushTime is called");
        }

        public void onGetNotificationStatus(int paramInt1, int paramInt2) {
            ThirdLogger.dd(OPushHelper.logTag, "onGetNotificationStatus is called");
        }

        public void onSetUserAccounts(int paramInt, List<e> paramList) {
            ThirdLogger.dd(OPushHelper.logTag, "onSetUserAccounts is called");
        }

        public void onGetUserAccounts(int paramInt, List<e> paramList) {
            ThirdLogger.dd(OPushHelper.logTag, "onGetUserAccounts is called");
        }

        public void onUnsetUserAccounts(int paramInt, List<e> paramList) {
            ThirdLogger.dd(OPushHelper.logTag, "onUnsetUserAccounts is called");
        }

        public void onSetTags(int paramInt, List<e> paramList) {
            ThirdLogger.dd(OPushHelper.logTag, "onSetTags is called");
        }

        public void onGetTags(int paramInt, List<e> paramList) {
            ThirdLogger.dd(OPushHelper.logTag, "onGetTags is called");
        }

        public void onUnsetTags(int paramInt, List<e> paramList) {
            ThirdLogger.dd(OPushHelper.logTag, "onUnsetTags is called");
        }

        public void onSetAliases(int paramInt, List<e> paramList) {
            ThirdLogger.dd(OPushHelper.logTag, "onSetAliases is called");
        }

        public void onGetAliases(int paramInt, List<e> paramList) {
            ThirdLogger.dd(OPushHelper.logTag, "onGetAliases is called");
        }

        public void onUnsetAliases(int paramInt, List<e> paramList) {
            ThirdLogger.dd(OPushHelper.logTag, "onUnsetAliases is called");
        }
    }
}
