/*
 * Cart handler for the bus: doBizJob takes the text after the first slash of the request and, when
 * it equals one of two action names, runs the matching CartSyncHelper fetch or sync. Both methods
 * return null.
 */
package cn.dalvotix.hyd.lib.style.dbmanager.bus;

import android.content.Context;
import android.text.TextUtils;

import cn.dalvotix.hyd.lib.style.dbmanager.cartsync.CartSyncHelper;

public class CartBus implements IBizBusObject {

    private final String fetchActionName = "fetchServerCartProducts";
    private final String syncActionName = "syncServerCartProducts";

    /**
     * For "cart/fetchServerCartProducts" this returns "fetchServerCartProducts"; a string with no
     * slash gives null.
     */
    private static String extractAction(String what) {
        if (!TextUtils.isEmpty(what)) {
            int host_end = what.indexOf("/");
            if (host_end != -1) {
                return what.substring(host_end + 1);
            }
        }

        return null;
    }

    @Override
    public Object doBizJob(Context context, String what, Object... params) {
        // Unknown actions fall through with no effect, and the context and params arguments are
        // not used.
        String action = extractAction(what);
        if (!TextUtils.isEmpty(action)) {
            if (action.equals(fetchActionName)) {
                CartSyncHelper.fetchServerCartProducts();
            } else if (action.equals(syncActionName)) {
                CartSyncHelper.syncServerCartProducts();
            }
        }

        return null;
    }

    @Override
    public Object doAsyncBizJob(Context context, String what, AsyncCallResultListener callResultListener, Object... params) {
        return null;
    }
}
