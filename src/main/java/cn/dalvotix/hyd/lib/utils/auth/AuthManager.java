/*
 * Keeps the signed-in user's token data in one shared AuthInfo, mirrors it to the "yhstore"
 * SharedPreferences file and refreshes the access token on a timer. init must run before anything
 * that touches preferences: it sets the context, loads stored values and requests a refresh if a
 * refresh token exists, and login() calls it on first use. tokenChanged installs new data, saves
 * it, schedules the next refresh 300 seconds before expiry and posts AuthRefeshEvent and PushBean.
 * handleRefreshAccessToken feeds the server's reply back into tokenChanged, and emptyToken clears
 * the stored tokens.
 */
package cn.dalvotix.hyd.lib.utils.auth;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import cn.dalvotix.hyd.appframe.YhStoreApplication;
import cn.dalvotix.hyd.appframe.net.BaseDataModel;
import com.android.volley.VolleyError;
import cn.dalvotix.hyd.appframe.track.TrackerProxy;
import cn.dalvotix.hyd.lib.utils.address.AddressUtils;
import cn.dalvotix.hyd.lib.utils.http.CommonResponseListener;
import cn.dalvotix.hyd.lib.utils.http.RestRefreshToken;
import cn.dalvotix.hyd.lib.utils.login.AuthLoginStateEvent;
import cn.dalvotix.hyd.lib.utils.login.UserLoginStateEvent;
import cn.zenviro.android.corehttp.util.TimeSyncUtil;
import cn.zenviro.android.sutils.bus.EventBusHelper;

import com.google.gson.Gson;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.Timer;
import java.util.TimerTask;

public class AuthManager {
    /**
     * Created eagerly; the private constructor means this is the one instance the class makes.
     */
    private static AuthManager instance = new AuthManager();
    private Context context;
    private AuthInfo authInfo;
    private RefreshTokenTimerTask refreshTimerTask;
    private Timer timer;
    /**
     * Set at the end of init; login() checks it so it can call init lazily with the application
     * context.
     */
    private boolean initialized = false;

    private AuthManager() {
    }

    public static AuthManager getInstance() {
        return instance;
    }

    public void emptyToken() {
        emptyToken(true);
    }

    /**
     * Reads the prior state before clearing authInfo, so the posted event shows the transition,
     * for example from member login (3) to not logged in (4). Only the uid, token, expiry and
     * state keys are removed; nickname, avatar, phone and enterprise phone stay stored. init must
     * have set the context first.
     */
    public void emptyToken(boolean notifyLogin) {
        AuthLoginStateEvent eventBase = new AuthLoginStateEvent();
        eventBase.preUserStateType = this.getUserState();
        this.authInfo = null;

        // Empty SharedPreferences
        SharedPreferences info = context.getSharedPreferences("yhstore", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = info.edit();
        editor.remove("user_id");
        editor.remove("access_token");
        editor.remove("refresh_token");
        editor.remove("expired_at");
        editor.remove("auth_state_type");

        // commit writes synchronously, so the keys are already gone when the events below go out.
        editor.commit();
        // With notifyLogin false, only PushBean is posted: there is no login-state event and no
        // address handling.
        if (notifyLogin) {
            eventBase.userStateType = AuthStateType.USER_STATE_NOT_LOGIN;
            EventBusHelper.EventBusHelper.post(eventBase);
            AddressUtils.handlePrivateAddressInfo();
        }
        EventBusHelper.EventBusHelper.post(new PushBean());
    }

    /**
     * The context is set first because loadFromPrefs reads SharedPreferences through it; the flag
     * is set last.
     */
    public void init(Context context) {
        this.context = context;
        this.loadFromPrefs();
        this.handleRefreshAccessToken();
        this.initialized = true;
    }

    public void handleRefreshAccessToken() {
        this.handleRefreshAccessToken(false, null);
    }

    /**
     * Does nothing without a non-empty refresh token. isWebPag and callBack play no part in the
     * request; they are copied onto each UserLoginStateEvent that the callbacks post.
     */
    public void handleRefreshAccessToken(final boolean isWebPag, final String callBack) {
        if (this.authInfo == null || this.authInfo.refresh_token == null || this.authInfo.refresh_token.isEmpty()) {
            return;
        }

        CommonResponseListener commonResponseListener = new CommonResponseListener(new CommonResponseListener.Listener() {
            @Override
            public void onError(@Nullable VolleyError error, BaseDataModel errorModel) {
                // A null errorModel posts nothing, whatever the VolleyError is.
                if (errorModel != null) {
                    UserLoginStateEvent eventBase = new UserLoginStateEvent();
                    eventBase.setmWebPag(isWebPag);
                    eventBase.setmCallBack(callBack);
                    EventBusHelper.EventBusHelper.post(eventBase);
                }
            }

            @Override
            public void onSuccess(@Nullable String jsonData) {
                // If emptyToken has cleared authInfo before the reply arrives, the reply is
                // dropped and the session stays cleared.
                if (jsonData != null && AuthManager.this.authInfo != null) {
                    AuthInfo refreshedAuthInfo = new Gson().fromJson(jsonData, AuthInfo.class);
                    // Nickname, phone and user state are copied from the current data over
                    // whatever the reply held. getUserState still sees the old token here, because
                    // tokenChanged runs only afterwards.
                    refreshedAuthInfo.nickname = AuthManager.this.authInfo.nickname;
                    refreshedAuthInfo.phone = AuthManager.this.authInfo.phone;
                    //更新用户登录信息
                    refreshedAuthInfo.userStateType = AuthManager.this.getUserState();
                    // Passing true marks the AuthRefeshEvent as refresh-triggered; tokenChanged
                    // also saves the data and schedules the following refresh.
                    AuthManager.getInstance().tokenChanged(refreshedAuthInfo, true);

                    //通知登录状态已刷新
                    UserLoginStateEvent eventBase = new UserLoginStateEvent();
                    // The user counts as logged in only when both uid and access_token came back
                    // non-empty.
                    eventBase.setLogin(refreshedAuthInfo.uid != null && !refreshedAuthInfo.uid.isEmpty() && refreshedAuthInfo.access_token != null && !refreshedAuthInfo.access_token.isEmpty());
                    eventBase.setmWebPag(isWebPag);
                    eventBase.setmCallBack(callBack);
                    eventBase.setRefreshToken(true);
                    EventBusHelper.EventBusHelper.post(eventBase);
                }
            }
        });

        RestRefreshToken restRefreshToken = new RestRefreshToken(this.authInfo.refresh_token, commonResponseListener);
        restRefreshToken.request();
    }

    /**
     * Returns the same shared object as getAuthInfo, so any change a caller makes to it alters the
     * manager's state.
     */
    public AuthInfo getAccessToken() {
        return this.authInfo;
    }

    public AuthInfo getAuthInfo() {
        return this.authInfo;
    }

    public String getNickname() {
        if (this.authInfo == null) {
            return null;
        } else {
            return this.authInfo.nickname;
        }
    }

    public String getAvatar() {
        if (this.authInfo == null) {
            return null;
        } else {
            return this.authInfo.avatar;
        }
    }

    public String getPhone() {
        if (this.authInfo == null) {
            return null;
        } else {
            return this.authInfo.phone;
        }
    }

    public String getUid() {
        if (this.authInfo == null) {
            return null;
        } else {
            return this.authInfo.uid;
        }
    }

    /**
     * Without a non-empty access token this reports not logged in (4), whatever userStateType
     * holds; otherwise it returns the stored value, for example 3 for member login.
     */
    public int getUserState() {
        if (this.authInfo == null || this.authInfo.access_token == null || this.authInfo.access_token.isEmpty()) {
            return AuthStateType.USER_STATE_NOT_LOGIN;
        } else {
            return this.authInfo.userStateType;
        }
    }

    public boolean isEnterpriseLogin() {
        if (this.authInfo == null || this.authInfo.access_token == null || this.authInfo.access_token.isEmpty()) {
            return false;
        } else {
            if (authInfo.userStateType == AuthStateType.USER_STATE_NORMAL_ENTERPRISE_LOGIN || authInfo.userStateType == AuthStateType.USER_STATE_LARGE_ENTERPRISE_LOGIN) {
                return true;
            } else {
                return false;
            }
        }
    }

    public boolean isMemberLogin() {
        if (this.authInfo == null || this.authInfo.access_token == null || this.authInfo.access_token.isEmpty()) {
            return false;
        } else {
            if (authInfo.userStateType == AuthStateType.USER_STATE_MEMBER_LOGIN) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * The first call can run init, and with it a refresh request.
     */
    public boolean login() {
        if (!this.initialized) {
            this.init(YhStoreApplication.getContext().getApplicationContext());
        }

        if (this.authInfo == null || this.authInfo.access_token == null || this.authInfo.access_token.isEmpty()) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * A null authInfo clears memory but leaves preferences as they are, because saveToPrefs
     * returns early.
     */
    public void tokenChanged(AuthInfo authInfo, boolean onlyRefresh) {
        this.authInfo = authInfo;
        if (authInfo != null && !TextUtils.isEmpty(authInfo.uid)) {
            TrackerProxy.trackLoginId(authInfo.uid);
        }
        this.saveToPrefs();
        if (this.authInfo != null && this.authInfo.refresh_token != null && !this.authInfo.refresh_token.isEmpty()) {
            // 在过期前5分钟刷新
            int expires_in = this.authInfo.expires_in;
            // For example, expires_in 7200 schedules a refresh after 6900 s. Anything below 300
            // gives a negative delay that scheduleRefresh ignores, and exactly 300 fires at once.
            expires_in -= 300;
            this.scheduleRefresh(expires_in);
        }
        // Crash reports get the phone number when it is known, and a fixed placeholder id
        // otherwise.
        if (this.authInfo != null && !TextUtils.isEmpty(this.authInfo.phone)) {
            CrashReport.setUserId(this.authInfo.phone);
        } else {
            CrashReport.setUserId("android-unknow");
        }


        AuthRefeshEvent eventRefresh = new AuthRefeshEvent();
        eventRefresh.isRefesh = onlyRefresh;
        EventBusHelper.EventBusHelper.post(eventRefresh);

        EventBusHelper.EventBusHelper.post(new PushBean());

    }

    /**
     * Skips loading when memory already holds a token. Otherwise it builds a fresh AuthInfo even
     * when nothing is stored, so authInfo is non-null after init; missing keys give null strings
     * and state 4.
     */
    private void loadFromPrefs() {
        if (this.authInfo != null && this.authInfo.access_token != null) {
            return;
        }

        this.authInfo = new AuthInfo();
        SharedPreferences info = context.getSharedPreferences("yhstore", Context.MODE_PRIVATE);
        this.authInfo.uid = info.getString("user_id", null);
        this.authInfo.access_token = info.getString("access_token", null);
        this.authInfo.refresh_token = info.getString("refresh_token", null);
        this.authInfo.avatar = info.getString("user_avatar", null);
        this.authInfo.nickname = info.getString("user_nickname", null);
        long expired_at = info.getLong("expired_at", 0);
        // Turns the stored absolute expiry in milliseconds into seconds remaining on the synced
        // clock; for example, 600000 ms ahead gives 600. A past or missing expiry gives a negative
        // value.
        this.authInfo.expires_in = (int) ((expired_at - TimeSyncUtil.getDefault().getTimeStamp()) / 1000);
        this.authInfo.phone = info.getString("user_phone", null);
        this.authInfo.enterprisePhone = info.getString("enterprise_phone", null);
        this.authInfo.userStateType = info.getInt("auth_state_type", AuthStateType.USER_STATE_NOT_LOGIN);//默认未登录
    }

    /**
     * Writes nothing unless an access token is present. The phone is written only when non-empty,
     * so a phone stored earlier survives an empty one.
     */
    private void saveToPrefs() {
        if (this.authInfo == null || this.authInfo.access_token == null) {
            return;
        }

        SharedPreferences info = context.getSharedPreferences("yhstore", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = info.edit();
        editor.putString("user_id", this.authInfo.uid);
        editor.putString("access_token", this.authInfo.access_token);
        editor.putString("refresh_token", this.authInfo.refresh_token);
        editor.putString("user_nickname", this.authInfo.nickname);
        editor.putString("user_avatar", this.authInfo.avatar);
        editor.putInt("auth_state_type", this.authInfo.userStateType);
        // The inverse of loadFromPrefs: the seconds remaining become an absolute millisecond
        // timestamp on the synced clock.
        editor.putLong("expired_at", TimeSyncUtil.getDefault().getTimeStamp() + (authInfo.expires_in * 1000));
        if (!TextUtils.isEmpty(authInfo.phone)) {
            editor.putString("user_phone", this.authInfo.phone);
            CrashReport.setUserId(this.authInfo.phone);
        }
        editor.commit();
    }

    /**
     * A negative delay schedules nothing and leaves any pending task in place. Otherwise the
     * previous task is cancelled so that only one is pending, and a single Timer is created lazily
     * and reused.
     */
    private void scheduleRefresh(int expires_in) {
        if (expires_in < 0) {
            return;
        }

        if (refreshTimerTask != null) {
            refreshTimerTask.cancel();
        }

        if (timer == null) {
            this.timer = new Timer();
        }

        this.refreshTimerTask = new RefreshTokenTimerTask();
        this.timer.schedule(this.refreshTimerTask, expires_in * 1000);
    }

    /**
     * Runs on the Timer's own thread, so handleRefreshAccessToken is called off the main thread.
     */
    private class RefreshTokenTimerTask extends TimerTask {
        @Override
        public void run() {
            AuthManager.this.handleRefreshAccessToken();
        }
    }

}
