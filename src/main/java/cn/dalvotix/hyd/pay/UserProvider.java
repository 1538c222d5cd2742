package cn.dalvotix.hyd.pay;

import cn.dalvotix.hyd.lib.utils.auth.AuthManager;

/** The signed-in member's id (null when nobody is signed in). */
public class UserProvider {
    public static String getUserId() {
        return AuthManager.getInstance().getUid();
    }
}
