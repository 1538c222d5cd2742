/*
 * Contract for a share target that starts sharing a given non-null ShareObject.
 */
package cn.dalvotix.hyd.lib.style.share;

import android.support.annotation.NonNull;

public interface IShareApi {
    void start(@NonNull ShareObject shareObject);
}
