/*
 * Caches response text on disk, one file per key under the app cache directory's "rest" folder,
 * with each key URL-encoded into a file name. putRestCache writes an entry and hitRestCache reads
 * it back, and the subKey overloads join the two keys as "key?subkey=subKey". I/O failures are
 * swallowed: a read then returns null, and a write leaves nothing or a partial file.
 */
package cn.dalvotix.hyd.appframe.net.cache;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 请求缓存
 */

public class RestCacheHelper {

    private Context context;

    public RestCacheHelper(Context context) {
        this.context = context;
    }

    /**
     * This runs on every get and put. It makes sure the folder exists, replaces a plain file of
     * the same name with a directory, and returns null only when the context has no cache
     * directory.
     */
    private File getRestDir() {
        File cacheDir = context.getCacheDir();
        if (cacheDir != null) {
            // The leading slash is harmless: File(parent, child) resolves it under cacheDir.
            File file = new File(cacheDir, "/rest");
            if (file.exists()) {
                if (file.isDirectory()) {

                } else {
                    file.delete();
                    file.mkdirs();
                }
            } else {
                file.mkdirs();
            }
            return file;
        } else {
            return null;
        }
    }

    private File buildCacheFile(File parent, String key) {
        return new File(parent, encodeKey(key));
    }

    /**
     * Encoding turns a key such as "a/b?subkey=1" into the single file name "a%2Fb%3Fsubkey%3D1".
     * A null key becomes the file "null" through String.valueOf.
     */
    private String encodeKey(String key) {
        try {
            return URLEncoder.encode(String.valueOf(key), "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }
        return key;
    }

    /**
     * 拿到缓存
     */
    public String hitRestCache(String key) {
        String response = null;
        File dir = getRestDir();
        if (dir != null) {
            File file = buildCacheFile(dir, key);
            if (file.exists() && !file.isDirectory()) {
                FileInputStream inputStream = null;
                try {
                    inputStream = new FileInputStream(file);
                    // available() is taken as the whole file length, and a single read() call
                    // fills the buffer. new String uses the platform charset, matching getBytes()
                    // in putRestCache.
                    int len = inputStream.available();
                    byte[] data = new byte[len];
                    inputStream.read(data);
                    response = new String(data);

                } catch (FileNotFoundException e) {
                } catch (IOException e) {
                } finally {
                    if (inputStream != null) {
                        try {
                            inputStream.close();

                        } catch (IOException e) {

                        }
                    }
                }

            }
        }
        // Null means no cache directory, no entry, or a failed read.
        return response;
    }


    public String hitRestCache(String key, String subKey) {
        // For example, key "list" with subKey "2" is stored under "list?subkey=2", which encodes
        // to "list%3Fsubkey%3D2".
        return hitRestCache(key + "?subkey=" + subKey);
    }

    public void putRestCache(String key, String text) {
        File dir = getRestDir();
        if (dir != null) {
            File file = buildCacheFile(dir, key);
            // Any existing entry for the key is replaced rather than appended to.
            if (file.exists()) {
                file.delete();
            }
            FileOutputStream os = null;
            try {
                os = new FileOutputStream(file);
                // A null text throws a NullPointerException, which propagates because only
                // IOException and FileNotFoundException are caught.
                os.write(text.getBytes());
            } catch (FileNotFoundException e) {

            } catch (IOException e) {
            } finally {
                if (os != null) {
                    try {
                        os.flush();
                        os.close();
                    } catch (IOException e) {
                    }
                }
            }
        }
    }


    public void putRestCache(String key, String subKey, String text) {
        putRestCache(key + "?subkey=" + subKey, text);
    }
}
