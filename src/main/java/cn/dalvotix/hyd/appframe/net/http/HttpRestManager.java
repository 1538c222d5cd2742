/*
 * Process-wide holder that binds to the YhO2OService component on init and unbinds on terminate.
 * It keeps the first Context passed to getDefault and ignores any later one.
 */
package cn.dalvotix.hyd.appframe.net.http;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

public class HttpRestManager {

    private static HttpRestManager instance;
    private static boolean bound = false;
    private Context context;

    private HttpRestManager(Context context) {
        this.context = context;
    }

    public static HttpRestManager getDefault(Context context) {
        if (instance == null) {
            instance = new HttpRestManager(context);
        }
        return instance;
    }

    public void init() {
        // Because of the static bound flag, repeated init calls bind only once, and terminate
        // without a prior init does nothing.
        if (!bound) {
            Intent intent = new Intent(context, YhO2OService.class);
            context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
            bound = true;
        }
    }

    /**
     * Both callbacks are empty, so the binder is never used. The object still matters because
     * unbindService must receive the same connection that was passed to bindService.
     */
    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    public void terminate() {
        if (bound) {
            context.unbindService(connection);
            bound = false;
        }
    }

}
