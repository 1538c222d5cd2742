// Stand-in for the Xiaomi push SDK's MiPushClient (vendor jar, not served): registerPush makes a
// registration id and, on the main thread, hands it to JPush as the Xiaomi plugin's receiver
// would ("action_register_token", platform 1); MIUI push is offered on Xiaomi devices only.
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.UUID;

import cn.jpush.android.api.JThirdPlatFormInterface;

public class MiPushClient {
    public static String regId;
    public static boolean pushEnabled = true;

    public static void registerPush(Context context, String appId, String appKey) {
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey)) return;
        if (regId == null) {
            regId = JThirdPlatFormInterface.toMD5(appId + appKey + UUID.randomUUID()) + "xm";
        }
        final Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        final Bundle bundle = new Bundle();
        bundle.putString("token", regId);
        bundle.putByte("platform", (byte) 1);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                JThirdPlatFormInterface.doAction(app, "action_register_token", bundle);
            }
        });
    }

    public static String getRegId(Context context) {
        return regId;
    }

    public static boolean shouldUseMIUIPush(Context context) {
        return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static void disablePush(Context context) {
        pushEnabled = false;
    }

    public static void enablePush(Context context) {
        pushEnabled = true;
    }
}
