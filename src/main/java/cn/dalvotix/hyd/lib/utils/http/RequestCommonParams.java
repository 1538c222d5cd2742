package cn.dalvotix.hyd.lib.utils.http;

import android.content.Context;
import android.text.TextUtils;

import cn.dalvotix.hyd.appframe.YhStoreApplication;
import cn.zenviro.android.sutils.info.AppInfoUtil;
import cn.zenviro.android.sutils.util.DeviceInfoUtil;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import java.util.HashMap;
import java.util.Map;

/**
 * The common parameters of every CoreHttp request (HttpRequestConfig.commonParams): the fields that
 * ParamsFormatter puts on a Volley request, less timestamp and sign, which the interceptor adds.
 * Empty values are left out. The access token is the login's, as AuthManager keeps it ("yhstore").
 */
public class RequestCommonParams {

    public static Map<String, String> getCommonParameters() {
        Context context = YhStoreApplication.getInstance();
        Map<String, String> params = new HashMap<>();
        put(params, "access_token", context.getSharedPreferences("yhstore", Context.MODE_PRIVATE).getString("access_token", null));
        put(params, "platform", "Android");
        put(params, "channel", AppInfoUtil.getMetaData(context, "channel"));
        put(params, "v", AppInfoUtil.getVersionName(context));
        //埋点的distinctId
        put(params, "distinctId", SensorsDataAPI.sharedInstance(context).getAnonymousId());
        put(params, "deviceid", DeviceInfoUtil.getDeviceId(context));
        return params;
    }

    private static void put(Map<String, String> params, String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            params.put(key, value);
        }
    }
}
