// Stand-in for the JPush SDK's JPushInterface (not served): init makes a registration id and
// "connects", broadcasting both to the app; setAliasAndTags keeps the alias and tags and answers the
// callback on the main thread (0, or 6002 while not connected); with an app key it also starts the
// vendor plugins found on the class path (Xiaomi, OPPO) that support the phone. State is public for tests.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.Set;
import java.util.UUID;

public class JPushInterface {
    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String ACTION_RICHPUSH_CALLBACK = "cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK";
    public static final String ACTION_CONNECTION_CHANGE = "cn.jpush.android.intent.CONNECTION";
    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
    public static final String EXTRA_CONNECTION_CHANGE = "cn.jpush.android.CONNECTION_CHANGE";

    /** The vendor plugins JPush looks for, each registered on the phones it supports. */
    private static final String[] PLUGINS = {"cn.jpush.android.thirdpush.xiaomi.XMPushManager",
            "cn.jpush.android.thridpush.oppo.OPushManager"};

    public static boolean debugMode;
    /** Whether the push connection is up; init sets it, a test may drop it. */
    public static boolean connected;
    public static String registrationId;
    public static String alias;
    public static Set<String> tags;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        try {
            Bundle meta = app.getPackageManager().getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA).metaData;
            cn.jiguang.api.JCoreInterface.appKey = meta == null ? null : meta.getString("JPUSH_APPKEY");
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        if (cn.jiguang.api.JCoreInterface.appKey == null) return;
        for (String name : PLUGINS) {
            try {
                JThirdPlatFormInterface plugin = (JThirdPlatFormInterface) Class.forName(name).newInstance();
                plugin.init(app);
                if (plugin.isSupport(app)) plugin.register(app);
            } catch (ReflectiveOperationException ignored) {
            }
        }
        if (registrationId == null) {
            registrationId = UUID.randomUUID().toString().replace("-", "").substring(0, 19);
            app.sendBroadcast(new Intent(ACTION_REGISTRATION_ID).setPackage(app.getPackageName())
                    .putExtra(EXTRA_REGISTRATION_ID, registrationId));
        }
        if (!connected) {
            connected = true;
            app.sendBroadcast(new Intent(ACTION_CONNECTION_CHANGE).setPackage(app.getPackageName())
                    .putExtra(EXTRA_CONNECTION_CHANGE, true));
        }
    }

    public static boolean getConnectionState(Context context) {
        return connected;
    }

    public static String getRegistrationID(Context context) {
        return registrationId == null ? "" : registrationId;
    }

    /** A null alias or null tags leave the kept value as it is. */
    public static void setAliasAndTags(Context context, final String newAlias, final Set<String> newTags,
                                       final TagAliasCallback callback) {
        final int code = connected ? 0 : 6002;
        if (code == 0) {
            if (newAlias != null) alias = newAlias;
            if (newTags != null) tags = newTags;
        }
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.gotResult(code, newAlias, newTags);
                }
            });
        }
    }

    /** Clears what the app set, for tests. */
    public static void clear() {
        debugMode = connected = false;
        registrationId = alias = null;
        tags = null;
        JThirdPlatFormInterface.actions.clear();
    }
}
