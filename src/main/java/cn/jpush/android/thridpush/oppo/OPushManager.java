/*
 * Plugs OPPO push into the JThirdPlatFormInterface contract by forwarding to the static
 * OPushHelper, so every instance shares its flags and cached meta-data. stopPush and resumePush
 * call com.c.a.a_2 directly. They catch any Throwable and log it as a warning instead of passing
 * it on.
 */
package cn.jpush.android.thridpush.oppo;

import android.content.Context;

import cn.jpush.android.api.JThirdPlatFormInterface;
import cn.jpush.android.api.ThirdLogger;

public class OPushManager extends JThirdPlatFormInterface {
    private static final String TAG = "OPushManager";

    public OPushManager() {
    }

    public void init(Context context) {
        OPushHelper.init(context);
    }

    public boolean isSupport(Context context) {
        return OPushHelper.isSupport(context);
    }

    public void register(Context context) {
        OPushHelper.register(context);
    }

    public boolean needSendToMainProcess() {
        // Always returns true, the same as the Xiaomi manager.
        return true;
    }

    public String getToken(Context context) {
        return OPushHelper.getToken(context);
    }

    public byte getRomType(Context context) {
        return OPushHelper.getRomType(context);
    }

    public String getRomName() {
        // The same literal that OPushHelper.init requires Build.MANUFACTURER to equal exactly.
        return "OPPO";
    }

    /**
     * Failures are swallowed here, so a caller cannot tell whether stopping took effect.
     */
    public void stopPush(Context context) {
        ThirdLogger.d(TAG, "stopPush");

        try {
            com.c.a.a_2.c().f();
        } catch (Throwable e) {
            ThirdLogger.ww(TAG, "stopPush error#" + e);
        }
    }

    /**
     * Same handling as stopPush: any Throwable is logged as a warning and not rethrown.
     */
    public void resumePush(Context context) {
        ThirdLogger.d(TAG, "resumePush");

        try {
            com.c.a.a_2.c().g();
        } catch (Throwable e) {
            ThirdLogger.ww(TAG, "resumePush error#" + e);
        }
    }

    public boolean isNeedClearToken(Context context) {
        return OPushHelper.isNeedClearToken(context);
    }

    public String getAppId(Context context) {
        return OPushHelper.getAppId(context);
    }

    public String getAppkey(Context context) {
        return OPushHelper.getAppKey(context);
    }
}
