/*
 * Single-method callback interface that hands one value of type T to its implementer.
 */
package cn.dalvotix.hyd.web.dsbridge;

public interface ValueCallback<T> {
    void onValue(T value);
}
