/*
 * Implementers expose a Context and a needFinish callback.
 */
package cn.dalvotix.hyd.lib.utils.auth;

import android.content.Context;

public interface ICheckAuthView {
    Context getContext();

    void needFinish();
}
