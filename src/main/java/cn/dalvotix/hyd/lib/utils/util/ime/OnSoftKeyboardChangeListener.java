/*
 * Callback with one method, whose boolean argument carries the new keyboard visibility.
 */
package cn.dalvotix.hyd.lib.utils.util.ime;

public interface OnSoftKeyboardChangeListener {
    void onVisibilityChanged(boolean visibility);

}
