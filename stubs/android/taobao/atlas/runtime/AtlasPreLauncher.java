// Stand-in for the Atlas runtime's AtlasPreLauncher: work an app runs before the Atlas framework
// starts (the framework is not here, so only a caller of the project starts it).
package android.taobao.atlas.runtime;

import android.content.Context;

public interface AtlasPreLauncher {
    void initBeforeAtlas(Context context);
}
