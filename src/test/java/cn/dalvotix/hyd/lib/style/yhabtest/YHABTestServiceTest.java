/*
 * Checks that A/B test flags are absent after a reset and appear once an activity is brought up,
 * which stands for the app coming to the foreground. The test waits for one key to appear, then
 * reads another key from the same fetch. It checks that this key's abdata and the combined config
 * result follow the tag it was given.
 */
package cn.dalvotix.hyd.lib.style.yhabtest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import cn.dalvotix.hyd.host.StubHost;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class YHABTestServiceTest {

    @BeforeClass
    public static void server() {
        StubHost.start();
    }

    @Test
    public void theFlagsAreFetchedAndKeptWhenTheAppComesToTheForeground() throws Exception {
        StubHost.reset();
        assertNull(YHABTestUtils.Companion.getYHABTestDetail("categoryPage-recommend"));
        Robolectric.buildActivity(Activity.class).setup();
        // Polls until the fetch has stored the first key.
        assertTrue(StubHost.await(() -> YHABTestUtils.Companion.getYHABTestDetail("categoryPage-recommend") != null));
        YHABTestDetail detail = YHABTestUtils.Companion.getYHABTestDetail("Shoppingcart-recommend");
        assertEquals("E1001", detail.getExperimentno());
        // Tag A must map to rank_old, and any other tag to rank_new.
        assertEquals(detail.getTag().equals("A") ? "rank_old" : "rank_new", detail.getAbdata());
        // The config result is the experiment number, a colon, then the tag.
        assertEquals("E1001:" + detail.getTag(), YHABTestUtils.Companion.getConfigresult());
    }
}
