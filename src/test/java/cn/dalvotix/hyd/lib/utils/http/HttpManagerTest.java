/*
 * Sends the config request through two paths: the legacy HttpManager and Subscriber path, and
 * RestBase wrapping a Volley JsonObjectRequest. Successes and errors go into one list in the order
 * they arrive. Each step waits for its own result before the next step is sent, so every result
 * has a fixed index. Both paths are then aimed at a port where nothing listens, and each must
 * deliver an error.
 */
package cn.dalvotix.hyd.lib.utils.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.dalvotix.hyd.appframe.net.http.RestBase;
import cn.dalvotix.hyd.host.Start;
import cn.dalvotix.hyd.host.StubHost;
import cn.dalvotix.hyd.lib.utils.http.legacy.ResBaseModel;
import cn.dalvotix.hyd.lib.utils.http.legacy.Subscriber;
import cn.dalvotix.hyd.lib.utils.util.RestfulMap;

import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HttpManagerTest {
    /**
     * Maps only the servicephone field of the response data.
     */
    static class Config {
        String servicephone;
    }

    private final List<Object> mResults = new ArrayList<>();

    @BeforeClass
    public static void server() {
        StubHost.start();
    }

    /**
     * Runs at most 400 rounds of Start.settle(0.05), stopping early once the count is reached. If
     * the count is never reached, it returns without failing, and the later get or cast fails
     * instead.
     */
    private void await(int count) throws InterruptedException {
        for (int i = 0; i < 400 && mResults.size() < count; i++) Start.settle(0.05);
    }

    /** A RestBase request as the app's Rest* classes make one: a RestfulMap path and its query. */
    private void rest(String url) {
        new RestBase() {
            @Override
            public void preRequest() {
                // The success listener adds the JSONObject and the error listener adds the error,
                // both to the same list.
                req = new JsonObjectRequest(Request.Method.GET, url, null, mResults::add, mResults::add);
            }
        }.request();
    }

    @Test
    public void legacyAndVolleyRequestsReachTheirListeners() throws Exception {
        StubHost.reset();
        Subscriber<ResBaseModel<Config>> subscriber = new Subscriber<ResBaseModel<Config>>() {
            public void onNext(ResBaseModel<Config> model) { mResults.add(model); }
            public void onError(Throwable t) { mResults.add(t); }
            public void onComplete() { }
        };
        // The data class and the wrapper class are passed so the response can be parsed into
        // ResBaseModel of Config.
        HttpManager.get(RestfulMap.API_COMMON_CONFIG, Collections.singletonMap("subver", "1")).subscribe(subscriber, Config.class, ResBaseModel.class);
        await(1);
        ResBaseModel<Config> model = (ResBaseModel<Config>) mResults.get(0);
        assertTrue(model.isSuccess());
        assertEquals("400-000-0000", model.data.servicephone);

        rest(RestfulMap.API_COMMON_CONFIG + "?subver=2");
        await(2);
        JSONObject json = (JSONObject) mResults.get(1);
        // The server's versioninfo ends with the query, which shows that subver=2 reached it.
        assertTrue(json.getJSONObject("data").getString("versioninfo").endsWith("?subver=2"));

        // nothing listens on a port just closed: the network error reaches each error listener
        int port;
        // Binding port 0 lets the system pick a free port. Closing the socket right away leaves a
        // port that nothing listens on.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        String closed = "http://127.0.0.1:" + port + RestfulMap.API_COMMON_CONFIG;
        HttpManager.get(closed, Collections.singletonMap("subver", "1")).subscribe(subscriber, Config.class, ResBaseModel.class);
        await(3);
        // The result's toString is the assertion message, so a failure shows what arrived instead.
        assertTrue(mResults.get(2).toString(), mResults.get(2) instanceof Throwable);
        rest(closed);
        await(4);
        assertTrue(mResults.get(3) instanceof NoConnectionError);
    }
}
