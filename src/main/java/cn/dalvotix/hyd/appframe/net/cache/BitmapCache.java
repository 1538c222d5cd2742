/*
 * Volley image cache held in memory in an LruCache whose limit is counted in bytes.
 */
package cn.dalvotix.hyd.appframe.net.cache;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

public class BitmapCache implements ImageLoader.ImageCache {

    private LruCache<String, Bitmap> cache;

    public BitmapCache() {
        // The limit is 10 × 1024 × 1024 = 10,485,760 bytes; a 1000×500 ARGB_8888 bitmap costs 4000
        // × 500 = 2,000,000 bytes, so about five fit.
        int maxSize = 10 * 1024 * 1024;
        cache = new LruCache<String, Bitmap>(maxSize) {

            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getRowBytes() * value.getHeight();
            }
        };
    }

    @Override
    public Bitmap getBitmap(String key) {
        return cache.get(key);
    }

    @Override
    public void putBitmap(String key, Bitmap value) {
        cache.put(key, value);
    }
}
