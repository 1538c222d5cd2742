// Stand-in for the OPPO push SDK's callback (PushCallback), under the name the code imports
// (com.c.a.d.b_2): the answers of the push service, each overridden by the app.
package com.c.a.d;

import com.c.a.e.e;

import java.util.List;

public abstract class b_2 {
    public abstract void onRegister(int code, String registerId);

    public abstract void onUnRegister(int code);

    public abstract void onGetPushStatus(int code, int status);

    public abstract void onSetPushTime(int code, String time);

    public abstract void onGetNotificationStatus(int code, int status);

    public abstract void onSetUserAccounts(int code, List<e> list);

    public abstract void onGetUserAccounts(int code, List<e> list);

    public abstract void onUnsetUserAccounts(int code, List<e> list);

    public abstract void onSetTags(int code, List<e> list);

    public abstract void onGetTags(int code, List<e> list);

    public abstract void onUnsetTags(int code, List<e> list);

    public abstract void onSetAliases(int code, List<e> list);

    public abstract void onGetAliases(int code, List<e> list);

    public abstract void onUnsetAliases(int code, List<e> list);
}
