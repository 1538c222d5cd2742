/*
 * Lazily created singleton that forwards config refresh requests to CommonService;
 * CommonResponseParser calls it on signature-timeout codes.
 */
package cn.dalvotix.hyd.lib.utils.config;

public class ConfigManager {

    private static ConfigManager instance;

    private ConfigManager() {

    }


    public static ConfigManager getDefault() {
        if (instance == null) {
            instance = new ConfigManager();
        }
        return instance;
    }

    public void requestCommonConfig() {
        CommonService.getInstance().requestCommonConfig();
    }
}
