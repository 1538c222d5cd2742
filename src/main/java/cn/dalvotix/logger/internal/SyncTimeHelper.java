/*
 * Keeps the offset between a server clock and the device clock and adds it to local timestamps.
 * syncTime fetches the server time on a new thread. receiveServerTime stores the difference in
 * sTimeDValue and in SharedPref, and getRealTime and getCurrentTimeMillis apply it.
 */
package cn.dalvotix.logger.internal;

import cn.dalvotix.logger.YLog;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * 与服务器同步时间，校正本地时间差值
 */

public class SyncTimeHelper {

    private OkHttpClient client = new OkHttpClient().newBuilder().retryOnConnectionFailure(true).build();

    private SyncTimeHelper() {

    }

    private static class Singleton {

        public static SyncTimeHelper instance = new SyncTimeHelper();
    }

    public static long getCurrentTimeMillis() {
        return getRealTime(System.currentTimeMillis());
    }

    public static SyncTimeHelper getInstance() {
        return Singleton.instance;
    }

    private static final String SP_KEY_TIME_D_VALUE = "key_time_d_value";

    /**
     * This is read from SharedPref when the class is first used, so YLog.sApplication must already
     * be set by then. It stays 0 until a sync has stored an offset.
     */
    public static long sTimeDValue = SharedPref.getLong(SP_KEY_TIME_D_VALUE, 0);

    /**
     * 返回校正后的时间值
     */
    public static long getRealTime(long origin) {
        return origin + sTimeDValue;
    }

    public static void receiveServerTime(long serverTime) {
        // Non-positive times are ignored, which covers a response without "now", since optLong
        // then returns 0. An offset of 1 s or less is stored as 0: a server time 5000 ms ahead
        // gives 5000, and one 400 ms ahead gives 0.
        if (serverTime > 0) {
            long offset = serverTime - System.currentTimeMillis();
            if (Math.abs(offset) > 1000 * 1) {
                sTimeDValue = offset;
                saveTimeDValue();
            } else {
                sTimeDValue = 0;
                saveTimeDValue();
            }
            YLog.collectDeviceInfo();
        }
    }

    public static void saveTimeDValue() {
        SharedPref.saveLong(SP_KEY_TIME_D_VALUE, sTimeDValue);
    }

    public void syncTime() {

        new Thread() {
            @Override
            public void run() {
                try {
                    // The hyd.log.time.url system property can override the URL.
                    Request request = new Request.Builder().url(System.getProperty("hyd.log.time.url", "https://logs.example:10803/time")).build();

                    Response response = client.newCall(request).execute();
                    ResponseBody body = response.body();
                    if (body != null) {
                        // The body must be a JSON object; network and parse errors are only
                        // printed.
                        JSONObject jsonObject = new JSONObject(body.string());
                        long serverTime = jsonObject.optLong("now");
                        receiveServerTime(serverTime);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }
}
