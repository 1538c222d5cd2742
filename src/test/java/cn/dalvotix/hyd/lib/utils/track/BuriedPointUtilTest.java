/*
 * Drives the analytics tracking helper through a manual page view, an app screen that opens and
 * closes, and a button click, then checks each event's properties by its position in
 * SensorsDataAPI.events. The recorded event list and the current page name held by
 * BuriedPointFactory are static state shared by every call. That is why the test clears the list
 * before acting and sets the page name before each manual page view.
 */
package cn.dalvotix.hyd.lib.utils.track;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.util.ArrayMap;

import cn.dalvotix.hyd.host.StubHost;
import cn.dalvotix.hyd.lib.style.common.constants.ExtraConstants;
import cn.dalvotix.hyd.lib.style.tempmodel.ordermodel.OrdrePalcepackage;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.tencent.bugly.crashreport.CrashReport;
import cn.dalvotix.hyd.order.confirm.customer.productlist.OrderConfirmProductListActivity;

import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BuriedPointUtilTest {

    @BeforeClass
    public static void server() {
        StubHost.start();
    }

    /** What BaseAnalyticsActivity sends when a page opens. */
    private static void pageView(String page) {
        // Set before tracking, this page name is what later events report as prePageName, as the
        // HomeActivity assertions below expect.
        BuriedPointFactory.INSTANCE.setCurrentPageName(page);
        ArrayMap<String, Object> map = BuriedPointUtil.getInstance().newArrayMap();
        map.put("pageName", page);
        BuriedPointUtil.getInstance().track(map, "pageView");
    }

    /**
     * Fails the test when the event at index has another name, and throws if fewer events were
     * recorded; otherwise it returns the event's properties for the caller's checks.
     */
    private static JSONObject event(int index, String name) {
        SensorsDataAPI.Event e = SensorsDataAPI.events.get(index);
        assertEquals(name, e.name);
        return e.properties;
    }

    @Test
    public void pageViewsLeavesAndEventsReachTheAnalyticsWithThePageNames() throws Exception {
        // the start set up the analytics of a debug build
        assertEquals("https://scapi.example/sa?project=default", SensorsDataAPI.serverUrl);
        assertEquals(SensorsDataAPI.DebugMode.DEBUG_ONLY, SensorsDataAPI.debugMode);
        assertEquals("official", CrashReport.appChannel);
        // Clearing makes the indices count from here: 0 is the HomeActivity page view, 1 and 2 are
        // the screen's pageView and pageLeave, and 3 is the click.
        SensorsDataAPI.events.clear();
        // Gives the events a shop, which is read back below as shopID S001.
        StubHost.shop("S001");

        pageView("HomeActivity");
        // a screen of the app (a BaseAnalyticsActivity) opens and closes
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderConfirmProductListActivity.class)
                .putParcelableArrayListExtra(ExtraConstants.ORDERCONFIRM_EXTRAT_PRODUCTS, new ArrayList<OrdrePalcepackage>());
        // setup() runs the screen through its start so it reports its view; destroy() ends it so
        // its leave is recorded before the click, keeping the indices 1, 2 and 3 in that order.
        Robolectric.buildActivity(OrderConfirmProductListActivity.class, intent).setup().destroy();
        BuriedPointUtil.getInstance().buttonClickTrack("去结算");

        JSONObject view = event(1, "pageView");
        assertEquals("OrderConfirmProductListActivity", view.getString("pageName"));
        assertEquals("HomeActivity", view.getString("prePageName"));
        assertEquals("S001", view.getString("shopID"));
        assertEquals("生活超市", view.getString("Business"));
        assertEquals("Android", view.getString("platform"));
        assertFalse(view.getBoolean("isLogin"));
        assertEquals("OrderConfirmProductListActivity", event(2, "pageLeave").getString("pageName"));
        assertTrue(event(2, "pageLeave").getLong("duration") >= 0);
        JSONObject click = event(3, "buttonClick");
        assertEquals("去结算", click.getString("buttonName"));
        assertEquals("HomeActivity", click.getString("prePageName"));
        assertTrue(click.has("userCurrentCity"));
    }
}
