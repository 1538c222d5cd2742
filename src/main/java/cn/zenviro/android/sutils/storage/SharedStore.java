/*
 * Reads and writes strings, booleans and Gson JSON objects in app-private SharedPreferences
 * through one lazily created instance. Each call opens the preferences file by name through
 * BaseApplication.getContext(). Writes use apply(), which changes memory at once and writes to
 * disk in the background. Objects go into the default file as JSON strings, so put and get need
 * the same key and a class that Gson can round-trip.
 */
package cn.zenviro.android.sutils.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import cn.zenviro.android.sutils.BaseApplication;

/**
 * Key-value store over SharedPreferences. Keys come first; a second String argument of
 * getString names another preferences file. Objects are kept as Gson JSON.
 */
public class SharedStore {
    private static final String DEFAULT_FILE = "shared_store";
    private static final String KEY_SHAKE_ENABLED = "shake_enabled";
    private static SharedStore sInstance;

    /**
     * It is synchronized so that two threads can't each build an instance on the first call.
     */
    public static synchronized SharedStore getInstance() {
        if (sInstance == null) sInstance = new SharedStore();
        return sInstance;
    }

    private SharedPreferences sp(String file) {
        return BaseApplication.getContext().getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    public String getString(String key) { return getString(key, DEFAULT_FILE); }

    public String getString(String key, String file) { return sp(file).getString(key, null); }

    public void putString(String key, String value) { sp(DEFAULT_FILE).edit().putString(key, value).apply(); }

    public boolean getBoolean(String key) { return sp(DEFAULT_FILE).getBoolean(key, false); }

    public void putBoolean(String key, boolean value) { sp(DEFAULT_FILE).edit().putBoolean(key, value).apply(); }

    /**
     * A null value writes null, which the SharedPreferences editor treats as removing the key, so
     * get then returns null.
     */
    public void put(String key, Object value) { putString(key, value == null ? null : new Gson().toJson(value)); }

    public <T> T get(String key, Class<T> cls) {
        String json = getString(key);
        return json == null ? null : new Gson().fromJson(json, cls);
    }

    public void remove(String key) { sp(DEFAULT_FILE).edit().remove(key).apply(); }

    /** Shake-to-scan is on unless it was switched off. */
    public boolean isShakeEnabled() { return sp(DEFAULT_FILE).getBoolean(KEY_SHAKE_ENABLED, true); }
}
