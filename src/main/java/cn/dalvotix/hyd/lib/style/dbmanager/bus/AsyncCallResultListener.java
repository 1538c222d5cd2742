/*
 * Callback that receives an int code and any number of values when an asynchronous bus job
 * completes.
 */
package cn.dalvotix.hyd.lib.style.dbmanager.bus;

public interface AsyncCallResultListener {

    void onComplete(int what, Object... args);
}
