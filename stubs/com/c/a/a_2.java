// Stand-in for the OPPO push SDK's PushManager, under the name the code imports (com.c.a.a_2):
// a(Context) = is push supported (on OPPO devices), c() = the instance, a(..) = register, which
// answers onRegister on the main thread with a registration id made here; d() = that id;
// f()/g() = pause/resume push.
package com.c.a;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.UUID;

import cn.jpush.android.api.JThirdPlatFormInterface;
import com.c.a.d.b_2;

public class a_2 {
    private static final a_2 INSTANCE = new a_2();
    public String registerId;
    public boolean paused;

    public static boolean a(Context context) {
        return "OPPO".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static a_2 c() {
        return INSTANCE;
    }

    /** Empty credentials answer code -1 and no id. */
    public void a(Context context, String appKey, String appSecret, final b_2 callback) {
        final boolean ok = !TextUtils.isEmpty(appKey) && !TextUtils.isEmpty(appSecret);
        if (ok && registerId == null) {
            registerId = "OPPO_" + JThirdPlatFormInterface.toMD5(appKey + appSecret + UUID.randomUUID());
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onRegister(ok ? 0 : -1, ok ? registerId : null);
            }
        });
    }

    public String d() {
        return registerId;
    }

    public void f() {
        paused = true;
    }

    public void g() {
        paused = false;
    }
}
