/*
 * Sends one GET and one POST through CoreHttpManager to the common-config endpoint on StubHost,
 * and captures them with an OkHttp interceptor added to CoreHttpServiceManager. The GET must parse
 * into Config and leave TimeSyncUtil close to the system clock. The POST lacks subver and must
 * fail with code 40001 and the server's message. After the calls, each captured request is checked
 * for access token, platform and version parameters, the User-Agent and X-YH-Biz-Params headers,
 * and an MD5 sign recomputed from its sorted parameters and body.
 */
package cn.zenviro.android.corehttp.entrance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.dalvotix.hyd.host.Start;
import cn.dalvotix.hyd.host.StubHost;
import cn.dalvotix.hyd.lib.utils.util.RestfulMap;
import cn.zenviro.android.corehttp.core.CoreHttpServiceManager;
import cn.zenviro.android.corehttp.util.CoreHttpBaseModle;
import cn.zenviro.android.corehttp.util.CoreHttpSubscriber;
import cn.zenviro.android.corehttp.util.CoreHttpThrowable;
import cn.zenviro.android.corehttp.util.TimeSyncUtil;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TreeMap;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okio.Buffer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CoreHttpManagerTest {
    /**
     * Holds the two fields of the config answer that the test checks.
     */
    static class Config {
        String servicephone;
        String versioninfo;
    }

    /**
     * Success data and failures are kept in arrival order; the calls are awaited one after the
     * other, so index 0 is the GET's answer and index 1 the POST's error.
     */
    private final List<Object> mResults = new ArrayList<>();

    private final CoreHttpSubscriber<Config> mSubscriber = new CoreHttpSubscriber<Config>() {
        public void onSuccess(Config data, CoreHttpBaseModle bean) { mResults.add(data); }
        public void onFailed(CoreHttpThrowable t) { mResults.add(t); }
        public void onFinal() { }
        public void onUnExpectCode(Config data, CoreHttpBaseModle bean) { }
    };

    @BeforeClass
    public static void server() {
        StubHost.start();
    }

    @Test
    public void aSignedRequestIsParsedAndAnErrorCodeFails() throws Exception {
        StubHost.reset();
        String token = StubHost.login(RuntimeEnvironment.getApplication()).get("access_token").getAsString();
        Start.settle(1); // the start's and the login's own requests (config, hot words, push binding) end first
        // what goes out, seen after the app's interceptors (the library's hook for custom ones)
        List<Request> sent = Collections.synchronizedList(new ArrayList<>());
        Interceptor spy = chain -> {
            // only this test's requests (the start's own ones may still be under way)
            Request r = chain.request();
            // Keeps only the config path with subver=7 (this GET) or method POST, so other config
            // requests made at start are not captured.
            if (r.url().encodedPath().endsWith(RestfulMap.API_COMMON_CONFIG)
                    && ("7".equals(r.url().queryParameter("subver")) || r.method().equals("POST"))) sent.add(r);
            return chain.proceed(chain.request());
        };
        CoreHttpServiceManager.INSTANCE.getInterceptors().add(spy);
        CoreHttpServiceManager.INSTANCE.initialized();
        // Feeds TimeSyncUtil a timestamp of 1000 before the request. Afterwards getTimeStamp must
        // be within a minute of the system clock, which shows the server's answer replaced it.
        TimeSyncUtil.getDefault().syncTimeStamp(1000);
        try {
            CoreHttpManager.INSTANCE.getByMap(null, RestfulMap.API_COMMON_CONFIG, Collections.singletonMap("subver", "7")).subscribe(mSubscriber);
            for (int i = 0; i < 400 && mResults.isEmpty(); i++) Start.settle(0.05);
            Config config = (Config) mResults.get(0);
            assertEquals("400-000-0000", config.servicephone);
            // The server echoes the query into versioninfo, so the subver parameter arrived.
            assertTrue(config.versioninfo.endsWith("?subver=7"));
            // the server's now synced the clock that the timestamp was read from
            assertTrue(Math.abs(TimeSyncUtil.getDefault().getTimeStamp() - System.currentTimeMillis()) < 60000);

            CoreHttpManager.INSTANCE.postByMap(null, RestfulMap.API_COMMON_CONFIG, Collections.singletonMap("sub", "x")).subscribe(mSubscriber);
            for (int i = 0; i < 400 && mResults.size() < 2; i++) Start.settle(0.05);
            CoreHttpThrowable error = (CoreHttpThrowable) mResults.get(1);
            assertEquals(40001, error.getCode());
            assertEquals("缺少参数: subver", error.getMsg());
        } finally {
            CoreHttpServiceManager.INSTANCE.getInterceptors().remove(spy);
            CoreHttpServiceManager.INSTANCE.initialized();
        }
        // Runs after the spy is removed, over the requests it captured.
        for (Request r : sent) {
            HttpUrl url = r.url();
            assertEquals(token, url.queryParameter("access_token"));
            assertEquals("Android", url.queryParameter("platform"));
            assertEquals("1.0", url.queryParameter("v"));
            assertTrue(r.header("User-Agent").endsWith("cn.dalvotix.hyd/1.0"));
            assertTrue(r.header("X-YH-Biz-Params").matches("lat=.*&lng=.*&cityid=.*"));
            // sign: MD5 of the other parameters sorted by name (name then value) and the body
            TreeMap<String, String> params = new TreeMap<>();
            for (String name : url.queryParameterNames()) params.put(name, url.queryParameter(name));
            // sign is taken out so it is not part of its own input. TreeMap iterates by name, so
            // {v=1.0, platform=Android} gives "platformAndroidv1.0".
            String sign = params.remove("sign");
            StringBuilder input = new StringBuilder();
            params.forEach((k, v) -> input.append(k).append(v));
            Buffer body = new Buffer();
            // The GET has no body, so only its parameters are hashed.
            if (r.body() != null) r.body().writeTo(body);
            input.append(body.readUtf8());
            byte[] md5 = MessageDigest.getInstance("MD5").digest(input.toString().getBytes("UTF-8"));
            // %032x pads the hex of the positive BigInteger to 32 digits, keeping leading zeros
            // that toString(16) would drop.
            assertEquals(String.format("%032x", new BigInteger(1, md5)), sign);
        }
        // The second captured request is the POST; its map is sent as a JSON body.
        assertEquals("{\"sub\":\"x\"}", bodyOf(sent.get(1)));
    }

    /**
     * Copies the body into an okio Buffer to read it as UTF-8; the request must have a body.
     */
    private static String bodyOf(Request r) throws Exception {
        Buffer b = new Buffer();
        r.body().writeTo(b);
        return b.readUtf8();
    }
}
