/*
 * Receives JPush broadcasts, logs each one with a flattened dump of its extras, and branches on
 * the intent action. Notification-received and notification-opened actions are reported through
 * trackPushEvent, which reads the alert text and the msgID and msgName parsed from the extras JSON
 * into a PushBean. On open, the extras decide what to launch: the splash activity when there is no
 * extras JSON or its intent field is empty, otherwise an ACTION_VIEW on the URI in that field.
 * Every other action is only logged.
 */
package cn.dalvotix.hyd.push;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;
import cn.dalvotix.hyd.lib.utils.auth.PushBean;
import cn.dalvotix.hyd.lib.utils.track.BuriedPointUtil;
import cn.zenviro.android.sutils.log.DebugLog;

import com.google.gson.Gson;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomPushReceiver extends BroadcastReceiver {

    /**
     * Emits one "\nkey:..., value:..." line per bundle key. The notification id is read with
     * getInt, the connection flag with getBoolean, and any other key with getString. For the
     * extras key, each top-level JSON member gets its own line: extras {"a":1,"b":"x"} yields
     * "value: [a - 1]" and "value: [b - x]".
     */
    private static String bundleToString(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if(key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals(JPushInterface.EXTRA_EXTRA)) {
                // An empty extras string adds no line; continue moves straight on to the next key.
                if (bundle.getString(JPushInterface.EXTRA_EXTRA).isEmpty()) {
                    DebugLog.log("CustomPushReceiver", "This message has no Extra data");
                    continue;
                }

                try {
                    JSONObject json = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
                    Iterator<String> it =  json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next();
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " +json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    // Malformed extras JSON is only logged, so that key contributes no lines and
                    // the rest of the bundle is still dumped.
                    DebugLog.log("CustomPushReceiver", "Get message extra JSON error!");
                }

            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }

    /**
     * Sends one analytics event with the given name and three fields. Each field starts as "" and
     * is replaced only by a non-empty value, so a missing alert or an extras object without msgID
     * or msgName still sends the field as "". A null bundle sends nothing.
     */
    private void trackPushEvent(Bundle bundle, String event) {
        if (null != bundle){
            String msg = "";
            String msgID = "";
            String msgName = "";
            if (!TextUtils.isEmpty(bundle.getString(JPushInterface.EXTRA_ALERT))){
                msg = bundle.getString(JPushInterface.EXTRA_ALERT);
            }
            if (!TextUtils.isEmpty(bundle.getString(JPushInterface.EXTRA_EXTRA))){
                Gson gson = new Gson();
                PushBean pushBean= gson.fromJson(bundle.getString(JPushInterface.EXTRA_EXTRA), PushBean.class);
                if (!TextUtils.isEmpty(pushBean.msgID)){
                    msgID = pushBean.msgID;
                }
                if (!TextUtils.isEmpty(pushBean.msgName)){
                    msgName = pushBean.msgName;
                }
            }
            // 埋点
            ArrayMap<String, Object> arrayMap = BuriedPointUtil.getInstance().newArrayMap();
            // All three keys are always put, even when empty, so every event carries the same
            // field set.
            arrayMap.put("msg", msg);
            arrayMap.put("msgID", msgID);
            arrayMap.put("msgName", msgName);
            BuriedPointUtil.getInstance().track(arrayMap, event);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        DebugLog.log("CustomPushReceiver", "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + bundleToString(bundle));

        // Each branch compares the action with a JPush constant; only one branch runs per
        // broadcast.
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
            DebugLog.log("CustomPushReceiver", "[MyReceiver] 接收Registration Id : " + regId);

        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            DebugLog.log("CustomPushReceiver", "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));

        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            DebugLog.log("CustomPushReceiver", "[MyReceiver] 接收到推送下来的通知");
            int notificationId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
            DebugLog.log("CustomPushReceiver", "[MyReceiver] 接收到推送下来的通知的ID: " + notificationId);
            // Only this branch and the opened branch record analytics; registration, custom
            // message, rich push and connection changes do not.
            trackPushEvent(bundle, "msgPushSuccess");

        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            DebugLog.log("CustomPushReceiver", "[MyReceiver] 用户点击打开了通知");

            // TextUtils.isEmpty treats a missing extras key (null) and an empty string alike, so
            // both open the splash activity.
            if (TextUtils.isEmpty(bundle.getString(JPushInterface.EXTRA_EXTRA))) {
                Log.i("CustomPushReceiver", "This message has no Extra data");
                // The activity is named by a class string. FLAG_ACTIVITY_NEW_TASK is needed
                // because a receiver's Context is not an Activity; CLEAR_TOP finishes activities
                // above an existing splash instance in that task.
                Intent intentNew = new Intent().setClassName(context, "cn.dalvotix.hyd.launch.splash.SplashActivity");
                intentNew.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intentNew);
            } else {
                Gson gson = new Gson();
                PushBean pushBean= gson.fromJson(bundle.getString(JPushInterface.EXTRA_EXTRA), PushBean.class);

                if (TextUtils.isEmpty(pushBean.intent)){
                    Intent intentNew = new Intent().setClassName(context, "cn.dalvotix.hyd.launch.splash.SplashActivity");
                    intentNew.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intentNew);
                }else{
                    // The system resolves the view intent from the URI in the push extras. If no
                    // app can handle it, ActivityNotFoundException is caught and logged, so the
                    // receiver does not crash and the open is still tracked.
                    Intent intentNew = new Intent(Intent.ACTION_VIEW);
                    intentNew.setData(Uri.parse(pushBean.intent));
                    intentNew.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        context.startActivity(intentNew);
                    } catch (ActivityNotFoundException e) {
                        DebugLog.log("CustomPushReceiver", "No activity found for intent: " + pushBean.intent);
                    }
                }
            }
            // The open is tracked after the activity start is attempted, on every path through this branch.
            trackPushEvent(bundle, "msgOpen");

        } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
            DebugLog.log("CustomPushReceiver", "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));

        } else if(JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
            // The connection state is read from the intent itself and defaults to false when the
            // extra is absent.
            boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
            DebugLog.log("CustomPushReceiver", "[MyReceiver]" + intent.getAction() +" connected state change to "+connected);
        } else {
            DebugLog.log("CustomPushReceiver", "[MyReceiver] Unhandled intent - " + intent.getAction());
        }
    }
}
