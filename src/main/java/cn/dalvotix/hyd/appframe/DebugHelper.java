package cn.dalvotix.hyd.appframe;

import cn.zenviro.android.sutils.storage.SharedStore;

import java.util.HashMap;
import java.util.Map;

/**
 * 调试工具: the mock headers that a tester stored (SharedStore key "debug_customized_header", a
 * JSON object of header names and values), added to the app's requests.
 */
public class DebugHelper {
    private static final DebugHelper sInstance = new DebugHelper();

    public static DebugHelper getInstance() {
        return sInstance;
    }

    @SuppressWarnings("unchecked")
    public Map<String, String> getCustomizedHeader() {
        Map<String, String> headers = SharedStore.getInstance().get("debug_customized_header", Map.class);
        return headers != null ? headers : new HashMap<String, String>();
    }
}
