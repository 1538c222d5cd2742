// Stand-in for the JPush Xiaomi plugin's receiver: declared in the manifest, where XMPushHelper looks
// for it before it offers Xiaomi push; it hands a Xiaomi message (extras content, msg_id, noti_id) on to JPush.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.thirdpush.xiaomi.XMPushHelper;
import com.xiaomi.mipush.sdk.MiPushMessage;

public class PluginXiaomiPlatformsReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        XMPushHelper.handleMessage(context, new MiPushMessage(intent.getStringExtra("content"),
                intent.getStringExtra("msg_id"), intent.getIntExtra("noti_id", 0)), intent.getAction());
    }
}
