/*
 * Process-wide singleton that creates one shared BitmapCache on the first getBitmapCache call and
 * returns that same instance on later calls.
 */
package cn.dalvotix.hyd.appframe.net.cache;

/**
 * 缓存管理器，目前提供图片缓存
 */

public class CacheManager {

    private BitmapCache bitmapCache;

    private static final CacheManager instance = new CacheManager();

    private CacheManager() {
    }

    public static final CacheManager getInstance() {
        return instance;
    }


    public BitmapCache getBitmapCache() {
        if (bitmapCache == null) {
            bitmapCache = new BitmapCache();
        }
        return bitmapCache;
    }


}
