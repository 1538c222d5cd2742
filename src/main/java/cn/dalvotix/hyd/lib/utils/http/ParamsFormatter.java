/*
 * Turns a BaseOutDataModel into a signed query string. format() first fills the common fields:
 * access token, synced timestamp, platform, channel, version, analytics id and device id. It then
 * reads the model's public fields by reflection. Each non-null, non-empty field becomes a
 * URL-encoded name=value pair, and its raw value is collected for buildSignature. buildSignature
 * sorts the pairs by key, joins them, appends the optional suffix and signs the result through
 * HttpSecurity. The sign pair goes last.
 */
package cn.dalvotix.hyd.lib.utils.http;

import cn.dalvotix.hyd.appframe.YhStoreApplication;
import cn.dalvotix.hyd.appframe.net.BaseOutDataModel;
import cn.dalvotix.hyd.appframe.net.http.HttpRestService;
import cn.dalvotix.hyd.lib.utils.auth.AuthInfo;
import cn.dalvotix.hyd.lib.utils.auth.AuthManager;
import cn.dalvotix.hyd.lib.utils.http.httpmiddware.HttpSecurity;
import cn.zenviro.android.corehttp.util.TimeSyncUtil;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ParamsFormatter {
    private BaseOutDataModel data;
    private String suffix;

    public ParamsFormatter(BaseOutDataModel data) {
        this.data = data;
    }

    public ParamsFormatter(BaseOutDataModel data, String suffix) {
        this.data = data;
        this.suffix = suffix;
    }

    private long currentTimestamp() {
        return TimeSyncUtil.getDefault().getTimeStamp();
    }

    /**
     * Example: {v:"1", a:"x"} with suffix "S" becomes "axv1S" before signing. Keys and values are
     * joined with no separators.
     */
    private String buildSignature(Map<String, String> params) {
        List<Map.Entry<String, String>> entries = new ArrayList<>(params.entrySet());
        Collections.sort(entries, new Comparator<Map.Entry<String, String>>() {
            @Override
            public int compare(Map.Entry<String, String> lhs, Map.Entry<String, String> rhs) {
                // Plain String.compareTo, so the order is case-sensitive and uppercase keys sort
                // before lowercase ones.
                return lhs.getKey().compareTo(rhs.getKey());
            }
        });
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < entries.size(); i++) {
            Map.Entry<String, String> e = entries.get(i);
            sb.append(e.getKey()).append(e.getValue());
        }
        if (suffix != null && !suffix.isEmpty()) {
            sb.append(suffix);
        }
        return HttpSecurity.signParams(sb.toString());
    }

    private String platformName() {
        return "Android";
    }

    private String channelName() {
        HttpRestService.getInstance();
        return HttpRestService.getChannelName();
    }

    private String versionName() {
        HttpRestService.getInstance();
        return HttpRestService.getVersionName();
    }

    private String fetchDeviceId() {
        HttpRestService.getInstance();
        return HttpRestService.getDeviceId();
    }

    /**
     * Returns null when no auth info exists. format then leaves access_token out of both the query
     * and the signature.
     */
    public static String getAccessToken() {
        AuthInfo info = AuthManager.getInstance().getAccessToken();
        if (info == null) {
            return null;
        }
        return info.access_token;
    }

    public String format() {

        data.access_token = getAccessToken();
        data.timestamp = currentTimestamp();


        data.platform = platformName();
        data.channel = channelName();
        data.v = versionName();
        //埋点的distinctId
        data.distinctId = SensorsDataAPI.sharedInstance(YhStoreApplication.getInstance()).getAnonymousId();

        String deviceId = fetchDeviceId();
        // An empty or null device id leaves whatever deviceid the model already holds.
        if (deviceId != null && !deviceId.isEmpty()) {
            data.deviceid = deviceId;
        }

        // 在数据字段准备好之后再处理签名
        data.sign = null;

        StringBuilder sb = new StringBuilder();
        // getFields returns public fields, including inherited ones, in no guaranteed order. The
        // query order can vary, but the signature is order-independent because of the sort.
        Field[] fields = data.getClass().getFields();
        Map<String, String> kv = new HashMap<>();
        for (Field f : fields) {
            try {
                if (f.isSynthetic() || f.getName().equals("serialVersionUID")) {
                    continue;
                }
                Class<?> nameType = f.getType();
                String name = f.getName();
                Object valObj = f.get(data);

                // Null values and empty strings are skipped, so they appear in neither the query
                // nor the signature.
                if (valObj == null || (nameType.isAssignableFrom(String.class) && ((String) valObj).isEmpty())) {
                    continue;
                }
                String val = URLEncoder.encode(String.valueOf(valObj), "UTF-8");
                // The signature uses the raw value while the query carries the URL-encoded one.
                // For example, "a b" is signed as-is but sent as "a+b".
                kv.put(name, String.valueOf(valObj));
                if (sb.length() <= 0) {
                    sb.append(name).append("=").append(val);
                } else {
                    sb.append("&").append(name).append("=").append(val);
                }
            } catch (IllegalAccessException | UnsupportedEncodingException e) {
                // fall through iterating
            }
        }
        String sig = buildSignature(kv);
        sb.append("&").append("sign").append("=").append(sig);
        return sb.toString();
    }
}
