// Stand-in for the JPush OPPO plugin's service: declared in the manifest, where OPushHelper looks for
// it before it offers OPPO push; the OPPO stand-in answers through callbacks, so it binds nothing.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class PluginOppoPushService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
