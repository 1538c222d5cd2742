/*
 * Routes request strings of the form "host/action" to handlers: the text before the first slash
 * picks an IBizBusObject from a static map, and a missing host is created on demand through
 * BusManager. callBizData and callAynscBizData then pass the full request string and parameters to
 * that handler.
 */
package cn.dalvotix.hyd.lib.style.dbmanager.bus;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;

public class Bus {

    /**
     * Maps a host name to its handler; every read and write of it happens while holding the
     * Bus.class lock.
     */
    private static final HashMap<String, IBizBusObject> busObjects = new HashMap<>();

    public static boolean register(String host, IBizBusObject busOjbect) {
        synchronized (Bus.class) {
            if (busOjbect == null || host == null) {
                return false;
            }

            if (busObjects.containsKey(host)) {
                throw new IllegalArgumentException("host has already register");
            }

            busObjects.put(host, busOjbect);
            return true;
        }
    }

    /**
     * For "cart/syncServerCartProducts" this returns "cart"; a string with no slash gives null.
     */
    private static String extractHost(String what) {
        if (!TextUtils.isEmpty(what)) {
            int host_end = what.indexOf("/");
            if (host_end != -1) {
                return what.substring(0, host_end);
            }
        }

        return null;
    }

    private static IBizBusObject getBizBusObject(String what) {
        IBizBusObject busObject = null;
        if (!TextUtils.isEmpty(what)) {
            String host = extractHost(what);
            if (!TextUtils.isEmpty(host)) {
                synchronized (Bus.class) {
                    busObject = busObjects.get(host.toLowerCase());
                    if (busObject == null) {
                        // On a miss, BusManager builds the handler and calls register, which takes
                        // the same Bus.class lock again; Java allows this because intrinsic locks
                        // are reentrant.
                        busObject = BusManager.getInstance().registerBusObjectWithHost(host.toLowerCase());
                    }
                }
            }
        }

        return busObject;
    }

    public static Object callBizData(Context context, String what, Object... params) {
        IBizBusObject busObject = getBizBusObject(what);
        return busObject.doBizJob(context, what, params);
    }

    public static Object callAynscBizData(Context context, String what, AsyncCallResultListener callResultListener, Object... params) {
        IBizBusObject busObject = getBizBusObject(what);
        return busObject.doAsyncBizJob(context, what, callResultListener, params);
    }
}
