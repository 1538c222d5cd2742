package cn.dalvotix.hyd.order.confirm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.Toolbar;
import android.widget.ImageButton;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.dalvotix.hyd.R;
import cn.dalvotix.hyd.host.StubHost;

@RunWith(RobolectricTestRunner.class)
public class OrderRemarkActivityTest {

    /** The app talks to the server stand-in on this machine, not the hosts its code names. */
    @BeforeClass
    public static void server() {
        StubHost.start();
    }

    /** The remark screen's title bar shows its title, and its back button leaves the screen. */
    @Test
    public void theTitleBarShowsTheTitleAndGoesBack() {
        OrderRemarkActivity a = Robolectric.buildActivity(OrderRemarkActivity.class).setup().get();
        assertEquals("备注", ((TextView) a.findViewById(R.id.toolbar_title)).getText().toString());
        Toolbar bar = a.findViewById(R.id.toolbar);
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof ImageButton) {
                bar.getChildAt(i).performClick();
            }
        }
        assertTrue(a.isFinishing());
    }
}
