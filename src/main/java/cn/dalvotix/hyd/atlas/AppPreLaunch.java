/*
 * Atlas pre-launch hook that only writes an error-level log line when the Atlas runtime calls
 * initBeforeAtlas.
 */
package cn.dalvotix.hyd.atlas;

import android.content.Context;
import android.util.Log;

public class AppPreLaunch implements android.taobao.atlas.runtime.AtlasPreLauncher {
    @Override
    public void initBeforeAtlas(Context context) {
        Log.e("yh", "prelaunch invokded");

    }
}
