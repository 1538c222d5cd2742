/*
 * Checks the common config that is fetched at start, and the retries when that fetch fails. The
 * first test waits for the first CommonConfigEvent and compares its service phone and key with the
 * stub server's public key, which must also be stored in YHPreference. The second test points
 * RestfulMap.API_COMMON_CONFIG at a route that always fails and asks for the config again. It
 * expects four requests, the first plus three retries, and no further event.
 */
package cn.dalvotix.hyd.lib.utils.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.dalvotix.hyd.appframe.net.event.CommonConfigEvent;
import cn.dalvotix.hyd.host.Start;
import cn.dalvotix.hyd.host.StubHost;
import cn.dalvotix.hyd.lib.utils.address.YHPreference;
import cn.dalvotix.hyd.lib.utils.util.RestfulMap;
import cn.zenviro.android.sutils.bus.EventBusHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.ApiError;

@RunWith(RobolectricTestRunner.class)
public class ConfigManagerTest {
    private final List<CommonConfigEvent> mEvents = new ArrayList<>();

    @BeforeClass
    public static void server() {
        StubHost.start();
    }

    @Before
    public void listen() {
        EventBusHelper.register(this);
    }

    @After
    public void stop() {
        EventBusHelper.unregister(this);
    }

    @Subscribe
    public void onEvent(CommonConfigEvent event) {
        mEvents.add(event);
    }

    @Test
    public void theStartFetchesTheConfigAndStoresTheServersKey() throws Exception {
        // The config is requested by the app start, not by the test, so the test only waits for
        // it.
        assertTrue(StubHost.await(() -> !mEvents.isEmpty()));
        assertEquals("400-000-0000", mEvents.get(0).getServicePhone());
        // start returns the already running server, whose public key is the expected value.
        assertEquals(StubHost.start().publicKey(), mEvents.get(0).getKey());
        assertEquals(StubHost.start().publicKey(), YHPreference.getInstance().getYhPublicKey());
    }

    @Test
    public void aFailingConfigRequestIsRetriedThreeTimes() throws Exception {
        AtomicInteger asked = new AtomicInteger();
        // Every call to this route is counted and then answered with error 50000.
        StubHost.start().route("/api/v4/common/configure-busy", r -> {
            asked.incrementAndGet();
            throw new ApiError(50000, "系统繁忙");
        });
        // The test first waits for the start's own config event, so that it is the single event
        // expected at the end.
        assertTrue(StubHost.await(() -> !mEvents.isEmpty()));
        String path = RestfulMap.API_COMMON_CONFIG;
        // The static path is swapped here and restored in finally, so later code uses the real
        // path even if an assertion fails.
        RestfulMap.API_COMMON_CONFIG = "/api/v4/common/configure-busy";
        try {
            ConfigManager.getDefault().requestCommonConfig();
            assertTrue(StubHost.await(() -> asked.get() == 4));
            // The extra settle gives any fifth attempt time to happen before the count is checked.
            Start.settle(1);
        } finally {
            RestfulMap.API_COMMON_CONFIG = path;
        }
        assertEquals(4, asked.get());
        // The failing requests add no event to the list.
        assertEquals(1, mEvents.size());
    }
}
