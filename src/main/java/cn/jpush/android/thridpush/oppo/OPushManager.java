package cn.jpush.android.thridpush.oppo;

import android.content.Context;

import cn.jpush.android.api.JThirdPlatFormInterface;
import cn.jpush.android.api.ThirdLogger;

/**
 * Adapter over OPushHelper; getRomName gives "OPPO", the same string init compares the
 * manufacturer against.
 */
public class OPushManager extends JThirdPlatFormInterface {
    private static final String TAG = "OPushManager";

    public OPushManager() {
    }

    public void init(Context paramContext) {
        OPushHelper.init(paramContext);
    }

    public boolean isSupport(Context paramContext) {
        return OPushHelper.isSupport(paramContext);
    }

    public void register(Context paramContext) {
        OPushHelper.register(paramContext);
    }

    public boolean needSendToMainProcess() {
        return true;
    }

    public String getToken(Context paramContext) {
        return OPushHelper.getToken(paramContext);
    }

    /**
     * 4 is the same platform byte OPushCallback sends with the token.
     */
    public byte getRomType(Context paramContext) {
        return OPushHelper.getRomType(paramContext);
    }

    public String getRomName() {
        return "OPPO";
    }

    public void stopPush(Context paramContext) {
        ThirdLogger.d(TAG, "stopPush");

        // Errors are logged and swallowed, so stopPush and resumePush never throw, unlike the
        // Xiaomi manager.
        try {
            com.c.a.a_2.c().f();
        } catch (Throwable e) {
            ThirdLogger.ww(TAG, "stopPush error#" + e);
        }
    }

    public void resumePush(Context paramContext) {
        ThirdLogger.d(TAG, "resumePush");

        try {
            com.c.a.a_2.c().g();
        } catch (Throwable e) {
            ThirdLogger.ww(TAG, "resumePush error#" + e);
        }
    }

    public boolean isNeedClearToken(Context paramContext) {
        return OPushHelper.isNeedClearToken(paramContext);
    }

    public String getAppId(Context paramContext) {
        return OPushHelper.getAppId(paramContext);
    }

    public String getAppkey(Context paramContext) {
        return OPushHelper.getAppKey(paramContext);
    }
}
