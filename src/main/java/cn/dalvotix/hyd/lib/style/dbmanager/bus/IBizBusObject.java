/*
 * Bus handler contract: a synchronous job and an asynchronous one that also takes a listener, both
 * given the full "host/action" request.
 */
package cn.dalvotix.hyd.lib.style.dbmanager.bus;

import android.content.Context;

public interface IBizBusObject {

    Object doBizJob(Context context, String what, Object... params);

    Object doAsyncBizJob(Context context, String what, AsyncCallResultListener callResultListener, Object... params);
}
