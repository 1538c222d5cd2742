/*
 * Lazily created singleton that initialises JPush with the context from the first getInstance call
 * and listens on the event bus for PushBean events. A non-unregister event sets the JPush alias to
 * the user's uid, zero-padded, or to "" when there is no uid, and sends it through a Handler. On
 * success, the alias callback binds the registration id to the server. On code 6002 it re-posts
 * the same alias after 60 seconds if a network is active. An unregister event removes the manager
 * from the bus.
 */
package cn.dalvotix.hyd.push;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.ArrayMap;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;
import cn.dalvotix.hyd.lib.utils.auth.AuthInfo;
import cn.dalvotix.hyd.lib.utils.auth.AuthManager;
import cn.dalvotix.hyd.lib.utils.auth.PushBean;
import cn.dalvotix.hyd.lib.utils.http.legacy.NetWorkUtil;
import cn.dalvotix.hyd.lib.utils.util.RestfulMap;
import cn.zenviro.android.corehttp.util.CoreHttpBaseModle;
import cn.zenviro.android.corehttp.util.CoreHttpSubscriber;
import cn.zenviro.android.corehttp.util.CoreHttpThrowable;
import cn.zenviro.android.sutils.bus.EventBusHelper;
import cn.zenviro.android.sutils.log.DebugLog;

import java.util.Set;

import org.greenrobot.eventbus.Subscribe;

public class PushManager {
    /**
     * The what code of the handler message; its obj carries the alias string.
     */
    private static final int MSG_SET_ALIAS = 1001;
    private Context context;
    private static PushManager instance = null;

    /**
     * Registers on the bus and initialises JPush once, since the constructor runs only for the
     * first instance.
     */
    private PushManager(Context context) {
        EventBusHelper.INSTANCE.register(this);
        this.context = context;
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this.context);
    }

    /**
     * Later calls return the first instance and ignore their context argument.
     */
    public static PushManager getInstance(Context context) {
        if(instance == null)
            instance = new PushManager(context);
        return instance;
    }

    /**
     * Server response handler for the registration-id bind; onSuccess and onUnExpectCode forward
     * to the helpers below, and onFinal does nothing.
     */
    private CoreHttpSubscriber<String> bindCallback = new CoreHttpSubscriber<String>() {

        @Override
        public void onFinal() {

        }

        public void onBindSuccess(String reqId, CoreHttpBaseModle result) {
            // Only a non-null result whose code is exactly 0 counts as bound. A code of 1, a null
            // code or a null result logs failure, with the message, or "null" when there is no
            // result.
            if (result != null && result.getCode() != null && result.getCode().intValue() == 0) {
                DebugLog.debug("极光ID绑定成功");
            }else {
                DebugLog.debug("极光ID绑定失败," + (result != null ? result.getMessage() : null));
            }
        }

        public void onBindUnexpected(String reqId, CoreHttpBaseModle result) {
            DebugLog.debug("极光ID绑定失败," + result.getMessage());
        }

        @Override
        public void onSuccess(String reqId, CoreHttpBaseModle result) {
            onBindSuccess(reqId, result);
        }

        @Override
        public void onUnExpectCode(String reqId, CoreHttpBaseModle result) {
            onBindUnexpected(reqId, result);
        }

        @Override
        public void onFailed(CoreHttpThrowable throwable) {
            DebugLog.debug("极光ID绑定失败," + throwable.getMsg());
        }
    };
    private String padWithZeros(String uid) {
        StringBuilder sb = new StringBuilder();
        // Pads the uid on the left to five characters: "42" gives numZeros 3 and returns "00042".
        // For "123456", numZeros is -1, the loop does not run, and the uid is returned unchanged.
        int numZeros = 5 - uid.length();
        for (int i = 0; i < numZeros; ++ i) {
            sb.append('0');
        }
        sb.append(uid);
        return sb.toString();
    }

    private void bindRegistrationId() {
        // Binding happens only while JPush reports a connection. When it is disconnected nothing
        // is sent, and this method sets up no retry.
        if (JPushInterface.getConnectionState(context)) {
            ArrayMap<String, Object> params = new ArrayMap<String, Object>();
            params.put(PushParamKeys.INSTANCE.registrationIdKey(), JPushInterface.getRegistrationID(context));
            PushRequestHelper.INSTANCE.request(RestfulMap.API_APPPUSH_BIND, params, bindCallback);
            DebugLog.debug("极光ID = " + JPushInterface.getRegistrationID(context));
        }
    }

    private final TagAliasCallback aliasCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int responseCode, String alias, Set<String> tags) {
            // Code 0 means the alias was set and moves on to server binding; 6002 is handled as a
            // timeout; any other code is only logged.
            switch (responseCode){
                case 0:
                    DebugLog.info("Set tag and alias success");
                    bindRegistrationId();// 添加绑定
                    break;
                case 6002:
                    DebugLog.info("Failed to set alias and tags due to timeout. Try again after 60s.");
                    // The retry reuses the alias returned to the callback and goes through the
                    // handler, so it reaches setAliasAndTags again after the 60 000 ms delay.
                    if (NetWorkUtil.isNetWorkActive(context))
                        handler.sendMessageDelayed(handler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);
                    else
                        DebugLog.info("No network");
                    break;
                default:
                    DebugLog.warn("Failed with errorCode = " + responseCode);
            }
        }
    };

    /**
     * The no-argument Handler binds to the Looper of the thread that builds the manager, so
     * getInstance must first run on a thread that has one.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SET_ALIAS:
                    DebugLog.debug("Set alias in handler.");
                    DebugLog.debug("uid = " + msg.obj);
                    // Tags are passed as null, and the callback above receives the result.
                    JPushInterface.setAliasAndTags(context, (String) msg.obj, null, aliasCallback);
                    break;
                default:
                    DebugLog.info("Unhandled msg - " + msg.what);
            }
        }
    };

    // 取消订阅
    public void unregisterEventBus(){
        EventBusHelper.INSTANCE.unregister(this);
    }

    // 绑定
    public void bindUserAlias() {
        AuthInfo authInfo = AuthManager.getInstance().getAccessToken();
        // Without a token or a non-empty uid, an empty alias is sent.
        if (authInfo != null && authInfo.uid != null && !authInfo.uid.isEmpty()) {
            String uid = padWithZeros(authInfo.uid);
            handler.sendMessage(handler.obtainMessage(MSG_SET_ALIAS, uid));
        } else
            handler.sendMessage(handler.obtainMessage(MSG_SET_ALIAS, ""));
    }

    @Subscribe
    public void onEvent(PushBean bean ) {
        // The unregister flag picks between rebinding the alias and leaving the event bus. After
        // leaving, no later PushBean event reaches this instance.
        if(!bean.unregister){
            this.bindUserAlias();
        }else{
            this.unregisterEventBus();
        }
    }
}
