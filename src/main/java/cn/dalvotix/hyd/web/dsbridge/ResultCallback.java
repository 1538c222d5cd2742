/*
 * Single-method callback interface that delivers one result value of type T.
 */
package cn.dalvotix.hyd.web.dsbridge;

public interface ResultCallback<T> {
    void onResult(T value);
}
