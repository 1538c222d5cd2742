/*
 * Static helpers that read and write single values in the SharedPreferences of the application
 * held in YLog.sApplication, which must be set before any call. Each short getter or saver
 * delegates to a variant that takes a file name, and a null or empty name selects the default
 * preferences file. Saves go through apply() and return true at once, except saveLong with apply
 * set to false, which commits and returns the commit result.
 */
package cn.dalvotix.logger.internal;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import cn.dalvotix.logger.YLog;

/**
 * 简单预存方案
 */
public class SharedPref {

	public static final String SP_NAME_CACHE = "sp_cache";//临时数据存取的sp文件

	public static boolean getBoolean(String key, boolean defValue) {
		return getBoolean(key, defValue, null);
	}

	public static boolean getBoolean(String key, boolean defaultValue, String spName) {
		return getSharePref(spName).getBoolean(key, defaultValue);
	}

	public static float getFloat(String key, float defaultValue) {
		return getFloat(key, defaultValue, null);
	}

	public static float getFloat(String key, float defaultValue, String spName) {
		return getSharePref(spName).getFloat(key, defaultValue);
	}

	public static int getInt(String key, int defValue) {
		return getInt(key, defValue, null);
	}

	public static int getInt(String key, int defaultValue, String spName) {
		return getSharePref(spName).getInt(key, defaultValue);
	}

	public static long getLong(String key, long defaultValue) {
		return getLong(key, defaultValue, null);
	}

	public static long getLong(String key, long defaultValue, String spName) {
		return getSharePref(spName).getLong(key, defaultValue);
	}

	/**
	 * Named files open with MODE_MULTI_PROCESS from API 9 (GINGERBREAD) on, and with MODE_PRIVATE
	 * below it.
	 */
	public static SharedPreferences getSharePref(String name) {

		if (TextUtils.isEmpty(name)) {
			return PreferenceManager.getDefaultSharedPreferences(YLog.sApplication);
		}

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			return getSharePref(name, Context.MODE_MULTI_PROCESS);
		}

		return getSharePref(name, Context.MODE_PRIVATE);
	}

	private static SharedPreferences getSharePref(String name, int mode) {
		return YLog.sApplication.getSharedPreferences(name, mode);
	}

	public static String getString(String key, String defaultValue) {
		return getString(key, defaultValue, null);
	}

	public static String getString(String key, String defaultValue, String spName) {
		return getSharePref(spName).getString(key, defaultValue);
	}

	public static void remove(String key) {
		remove(key, null);
	}

	public static void remove(String key, String spName) {
		getSharePref(spName).edit().remove(key).apply();
	}

	public static boolean saveBoolean(String key, boolean value) {
		return saveBoolean(key, value, null);
	}

	public static boolean saveBoolean(String key, boolean value, String spName) {
		// apply() writes asynchronously, so the returned true does not confirm that the value
		// reached disk.
		getSharePref(spName).edit().putBoolean(key, value).apply();
		return true;
	}

	public static boolean saveFloat(Context context, String key, float value) {
		return saveFloat(context, key, value, null);
	}

	public static boolean saveFloat(Context context, String key, float value, String spName) {
		getSharePref(spName).edit().putFloat(key, value).apply();
		return true;
	}

	public static boolean saveInt(String key, int value) {
		return saveInt(key, value, null);
	}

	public static boolean saveInt(String key, int value, String spName) {
		getSharePref(spName).edit().putInt(key, value).apply();
		return true;
	}

	public static boolean saveLong(String key, long value) {
		// This defaults to apply, so it returns true whether or not the disk write later succeeds.
		return saveLong(key, value, true);
	}

	public static boolean saveLong(String key, long value, String spName, boolean apply) {

		if (apply) {
			getSharePref(spName).edit().putLong(key, value).apply();
			return true;
		}

		// commit() writes synchronously on the calling thread and returns whether the write
		// succeeded.
		return getSharePref(spName).edit().putLong(key, value).commit();
	}

	public static boolean saveLong(String key, long value, boolean apply) {
		return saveLong(key, value, null, apply);
	}

	public static boolean saveString(String key, String value) {
		return saveString(key, value, null);
	}

	public static boolean saveString(String key, String value, String spName) {
		getSharePref(spName).edit().putString(key, value).apply();
		return true;
	}
}
