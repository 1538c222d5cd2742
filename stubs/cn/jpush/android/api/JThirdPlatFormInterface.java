// Stand-in for the JPush SDK's JThirdPlatFormInterface, the base of the vendor push plugins:
// doAction hands an action (e.g. a vendor token) to JPush, here kept in a list for tests.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

public abstract class JThirdPlatFormInterface {
    /** Each action handed to JPush, with its bundle as extras. */
    public static final List<Intent> actions = new ArrayList<>();

    public abstract void init(Context context);

    public abstract boolean isSupport(Context context);

    public abstract void register(Context context);

    public abstract boolean needSendToMainProcess();

    public abstract String getToken(Context context);

    public abstract byte getRomType(Context context);

    public abstract String getRomName();

    public abstract void stopPush(Context context);

    public abstract void resumePush(Context context);

    public abstract boolean isNeedClearToken(Context context);

    public abstract String getAppId(Context context);

    public abstract String getAppkey(Context context);

    public static void doAction(Context context, String action, Bundle bundle) {
        ThirdLogger.d("JThirdPlatFormInterface", "action:" + action);
        Intent intent = new Intent(action);
        if (bundle != null) intent.putExtras(bundle);
        actions.add(intent);
    }

    /** Lower-case hex MD5 of the UTF-8 text; null for null. */
    public static String toMD5(String text) {
        if (text == null) return null;
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
