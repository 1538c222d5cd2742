/*
 * Decides whether Xiaomi push can be used on this device, registers with MiPushClient, and turns
 * incoming MiPushMessage objects into bundles for XMPushManager.doAction. All state is static and
 * shared. init sets the supported and initialized flags once. The key and id are read lazily from
 * manifest meta-data by loadMetaData, which getAppKey and getAppId call whenever their cached
 * value is empty. isSupport and register both call init first, so either can be the first entry
 * point, and isNeedClearToken keeps a digest of the current configuration in MultiSpHelper to
 * detect changes.
 */
package cn.jpush.android.thirdpush.xiaomi;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jiguang.api.JCoreInterface;
import cn.jiguang.api.MultiSpHelper;
import cn.jpush.android.api.ThirdLogger;

import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushMessage;

public class XMPushHelper {
	/**
	 * Only ever set to true, and only inside init after both the manufacturer check and
	 * canUseMiuiPush pass.
	 */
	private static boolean supported = false;
	/**
	 * Set only after init has run with a non-null context, so a call with a null context leaves it
	 * false and the next call repeats the checks.
	 */
	private static boolean initialized = false;

	/**
	 * Compared with the lower-cased Build.MANUFACTURER in init, and returned as the ROM name by
	 * XMPushManager.
	 */
	public static String romName = "xiaomi";

	/**
	 * Both fields hold their meta-data value with the first three characters removed, or null, and
	 * loadMetaData assigns them together.
	 */
	private static String appKey = null;
	private static String appId = null;

	/**
	 * 获取小米透传消息信息并执行相应的action
	 * 
	 * @param miPushMessage
	 * @param action
	 */
	public static void handleMessage(Context context,
			MiPushMessage miPushMessage, String action) {
		try {
			if (miPushMessage == null) {
				ThirdLogger.d("XMPushHelper", "miPushMessage is null");
				return;
			}
			ThirdLogger.d("XMPushHelper", "MiPushMessage:" + miPushMessage);
			// An empty action drops the message after it has been logged, so nothing is
			// dispatched.
			if (TextUtils.isEmpty(action)) {
				return;
			}
			// The platform byte 1 written here is the same value getRomType returns.
			Bundle bundle = new Bundle();
			bundle.putString("data", miPushMessage.getContent());
			bundle.putString("msg_id", miPushMessage.getMessageId());
			bundle.putInt("noti_id", miPushMessage.getNotifyId());
			bundle.putByte("platform", (byte) 1);
			XMPushManager.doAction(context, action, bundle);
		} catch (Throwable e) {
			ThirdLogger.w("XMPushHelper", "doMiPushMessage error:"
					+ e.getMessage());
		}
	}
	
	/**
	 * 获取是否已经底层判断符合小米推送要求
	 * 
	 * @param context
	 * @return
	 */
	public static boolean isSupport(Context context) {
		init(context);
		return supported;
	}
	
	/**
	 * 判断是否有指定的receiver
	 * 
	 * @param context
	 * @param receiverName
	 * @return
	 */
	private static boolean hasReceiver(Context context, String receiverName) {
		// PackageManager throws when the component is not declared for this package, so reaching
		// the return means the receiver exists, and any Throwable yields false.
		try {
			PackageManager pm = context.getPackageManager();
			ComponentName receiver = new ComponentName(context.getPackageName(),
					receiverName);
			pm.getReceiverInfo(receiver, PackageManager.GET_META_DATA);
			return true;
		} catch (Throwable e) {
			ThirdLogger.w("XMPushHelper", "hasReceiver error:" + e.getMessage());
			return false;
		}
	}

	/**
	 * 判断厂商是否是小米，判断是否在AndroidManifest做了配置
	 */
	public static void init(Context context) {
		// Locking on the class lets concurrent first calls run the checks only once.
		synchronized (XMPushHelper.class) {
			if (!initialized) {
				if (context == null) {
					ThirdLogger.d("XMPushHelper", "context is null");
				} else {
					String manufacturer = "";
					try {
						manufacturer = Build.MANUFACTURER;
					} catch (Throwable e) {
						ThirdLogger.ww("XMPushHelper",
								"get MANUFACTURER failed - error:" + e);
					}

					// The comparison ignores case, because the manufacturer is lower-cased before
					// being matched against romName; an empty value leaves supported false.
					if (!TextUtils.isEmpty(manufacturer)
							&& TextUtils.equals(romName,
									manufacturer.toLowerCase())) {
						// 判断是否在AndroidManifest做了配置
						if (canUseMiuiPush(context))
							supported = true;
					}
					ThirdLogger.d(
							"XMPushHelper",
							(supported ? "support" : "not support ") + romName);
					// A RuntimeException thrown by canUseMiuiPush escapes before this line, so
					// initialized stays false and the next call runs the checks again.
					initialized = true;
				}
			}
		}
	}
	
	public static void register(Context context) {
		// init runs outside the try, so a RuntimeException from the library check reaches the
		// caller, while everything after it is only logged.
		init(context);
		try {
			String appKey = XMPushHelper.getAppKey(context);
			String appId = XMPushHelper.getAppId(context);
			ThirdLogger.d("XMPushHelper", "xiaomiAppKey:" + appKey + ",xiaomiAppid:"
					+ appId);
			// Both values are null here if their meta-data entry was missing or had three or fewer
			// characters, and in that case only an error is logged.
			if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(appId)) {
				ThirdLogger.ee("XMPushHelper",
						"xiaomi sdk appkey or appid was empty,please check your manifest config");
			} else {
				MiPushClient.registerPush(context, appId, appKey);
			}
		} catch (Throwable e) {
			ThirdLogger.e("XMPushHelper", "#unexpected - register error:", e);
		}
	}
	
	/**
	 * Returns the same platform byte that handleMessage puts into its bundles.
	 */
	public static byte getRomType(Context context) {
	    return 1;
	}
	
	public static String getAppKey(Context context) {
		// An empty cached value triggers a full reload, so a missing entry is looked up again on
		// every call, and the id is refreshed as well.
		if (TextUtils.isEmpty(appKey)) {
			loadMetaData(context);
		}
		return appKey;
	}

	public static String getAppId(Context context) {
		if (TextUtils.isEmpty(appId)) {
			loadMetaData(context);
		}
		return appId;
	}

	/**
	 * 获取小米的token
	 * 
	 * @param context
	 * @return
	 */
	public static String getToken(Context context) {
		return MiPushClient.getRegId(context);
	}

	/**
	 * 获取是否需要清除旧小米的token
	 * 
	 * @param context
	 * @return
	 */
	public static boolean isNeedClearToken(Context context) {
		// Returns true only when a digest was stored earlier and the digest of the Xiaomi key,
		// Xiaomi id, JCore app key and JCore SDK version is now empty or different. For example,
		// the first call stores the digest and returns false. After a JCore SDK version change,
		// the next call saves the new digest and returns true once.
		String xiaomiAppKey = getAppKey(context);
		String xiaomiAppId = getAppId(context);
		if (TextUtils.isEmpty(xiaomiAppId) || TextUtils.isEmpty(xiaomiAppKey)) {
			ThirdLogger.ii("XMPushHelper", XMPushHelper.romName
					+ "appkey or appid is empty,need not clear plugin rid");
			return false;
		}
		String jAppkey = JCoreInterface.getAppKey();
		if (TextUtils.isEmpty(jAppkey)) {
			ThirdLogger.ii("XMPushHelper",
					"jpush appkey is empty,need not clear plugin rid");
			return false;
		}
		String locMD5 = MultiSpHelper.getString(context, "flag_clear_plugin_xiaomi_rid", null);
		String clearMD5 = XMPushManager.toMD5(xiaomiAppKey + xiaomiAppId + jAppkey+JCoreInterface.getJCoreSDKVersionInt());
		// First run: the digest is stored and control falls through to return false.
		if (TextUtils.isEmpty(locMD5)) {
			MultiSpHelper.commitString(context, "flag_clear_plugin_xiaomi_rid", clearMD5);
		} else {
			// If a digest is stored but the current one is empty, true is returned and the stored
			// value is left unchanged.
			if (TextUtils.isEmpty(clearMD5)) {
				return true;
			}
			if (!TextUtils.equals(locMD5, clearMD5)) {
				MultiSpHelper.commitString(context, "flag_clear_plugin_xiaomi_rid", clearMD5);
				return true;
			}
		}
		return false;
	}

	private static void loadMetaData(Context context) {
		// A null context, a missing ApplicationInfo or missing meta-data returns early and leaves
		// both cached fields as they were.
		if (context == null) {
			ThirdLogger.w("XMPushHelper", "context was null");
			return;
		}

		try {
			PackageManager packageManager = context.getPackageManager();
			ApplicationInfo appInfo = packageManager.getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			if (appInfo == null) {
				ThirdLogger.w("XMPushHelper",
						"metadata: Can not get metaData from ApplicationInfo");
				return;
			}

			Bundle metaData = appInfo.metaData;

			if (metaData == null) {
				ThirdLogger.d("XMPushHelper", "NO meta data defined in manifest.");
				return;
			}

			appKey = metaData.getString("XIAOMI_APPKEY");
			appId = metaData.getString("XIAOMI_APPID");

			// The first three characters are dropped, so a seven-character value keeps its last
			// four, while a value of three or fewer characters becomes null.
			if (!TextUtils.isEmpty(appKey) && (appKey.length() > 3))
				appKey = appKey.substring(3, appKey.length());
			else {
				ThirdLogger.w("XMPushHelper",
						"metadata: XIAOMI_APPKEY - not defined in manifest");
				appKey = null;
			}
			if (!TextUtils.isEmpty(appId) && (appId.length() > 3))
				appId = appId.substring(3, appId.length());
			else {
				ThirdLogger.w("XMPushHelper",
						"metadata: XIAOMI_APPID - not defined in manifest");
				appId = null;
			}
		} catch (Throwable e) {
			// Errors are only logged, so the fields may stay null and the getters will try loading
			// again on their next call.
			ThirdLogger.w("XMPushHelper", "load plugin sdk config info error:" + e);
		}

		ThirdLogger.d("XMPushHelper", "XIAOMI_APPKEY value:" + appKey);
		ThirdLogger.d("XMPushHelper", "XIAOMI_APPID value:" + appId);
	}
	
	private static boolean shouldUseMiuiPush(Context context) {
		if (MiPushClient.shouldUseMIUIPush(context)) {
			return true;
		} else {
			return false;
		}
	}
	/**
	 * Both the declared receiver and MiPushClient.shouldUseMIUIPush must pass. If that check
	 * throws any Throwable, the error is logged and rethrown as a RuntimeException instead of
	 * returning false.
	 */
	private static boolean canUseMiuiPush(Context context) {
		// 判断是否在AndroidManifest做了配置
		if (hasReceiver(context,"cn.jpush.android.service.PluginXiaomiPlatformsReceiver")) {
			try {
				// 判断版本是否符合要求
				boolean ret = shouldUseMiuiPush(context);
				if (ret) {
					return true;
				} else {
					ThirdLogger.dd("XMPushHelper", "should not Use MIUIPush");
					return false;
				}
			} catch (Throwable e) {
				ThirdLogger.ee("XMPushHelper",
						"Please check *.jar files your project depends on, "
								+ "can't load class - com.xiaomi.mipush.sdk.MiPushClient \n" + "error:" + e);
				throw new RuntimeException(
						"Please check *.jar files your project depends on.", e);
			}
		} else {
			ThirdLogger.d("XMPushHelper", "AndroidManifest.xml missing receiver: cn.jpush.android.service.PluginXiaomiPlatformsReceiver");
			return false;
		}
	}
}
