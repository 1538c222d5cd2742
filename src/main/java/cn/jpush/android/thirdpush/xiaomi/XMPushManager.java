/*
 * Plugs Xiaomi push into the JThirdPlatFormInterface contract. Almost every method forwards to the
 * static XMPushHelper, so all instances share its cached flags and meta-data. stopPush and
 * resumePush call MiPushClient directly without a try block, so their failures reach the caller.
 */
package cn.jpush.android.thirdpush.xiaomi;

import android.content.Context;

import cn.jpush.android.api.JThirdPlatFormInterface;
import cn.jpush.android.api.ThirdLogger;

import com.xiaomi.mipush.sdk.MiPushClient;

public class XMPushManager extends JThirdPlatFormInterface{
	private static final String TAG = "XMPushManager";
	
	@Override
	public void init(Context context) {
		XMPushHelper.init(context);
	}

	@Override
	public boolean isSupport(Context context) {
		return XMPushHelper.isSupport(context);
	}

	@Override
	public void register(Context context) {
		XMPushHelper.register(context);
	}

	@Override
	public boolean needSendToMainProcess() {
		// Always returns true, the same as the OPPO manager.
		return true;
	}

	@Override
	public String getToken(Context context) {
		return XMPushHelper.getToken(context);
	}

	@Override
	public byte getRomType(Context context) {
		return XMPushHelper.getRomType(context);
	}

	@Override
	public String getRomName() {
		// This is the lower-case string that XMPushHelper.init compares with the manufacturer.
		return XMPushHelper.romName;
	}

	@Override
	public void stopPush(Context context) {
		ThirdLogger.d(TAG, "stopPush");
		MiPushClient.disablePush(context);
	}

	@Override
	public void resumePush(Context context) {
		ThirdLogger.d(TAG, "resumePush");
		MiPushClient.enablePush(context);
	}

	@Override
	public boolean isNeedClearToken(Context context) {
		return XMPushHelper.isNeedClearToken(context);
	}

	@Override
	public String getAppId(Context context) {
		return XMPushHelper.getAppId(context);
	}

	@Override
	public String getAppkey(Context context) {
		return XMPushHelper.getAppKey(context);
	}

}
