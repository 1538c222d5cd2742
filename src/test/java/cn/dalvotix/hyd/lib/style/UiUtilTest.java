/*
 * Checks how UiUtil.startSchema turns link strings into started activities, using the
 * Application's shadow to read each started intent in order. Covered cases are a plain web link,
 * the schema's web and native actions, and an unknown schema path that only shows a toast.
 */
package cn.dalvotix.hyd.lib.style;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.dalvotix.hyd.R;
import cn.dalvotix.hyd.host.StubHost;
import cn.dalvotix.hyd.lib.style.common.constants.ExtraConstants;

@RunWith(RobolectricTestRunner.class)
public class UiUtilTest {

    /** The app talks to the server stand-in on this machine, not the hosts its code names. */
    @BeforeClass
    public static void server() {
        // The app reads the server's address from properties set here, before the Application
        // exists.
        StubHost.start();
    }

    /** The app's links: a web page, the schema's web and native screens, and one it does not know. */
    @Test
    public void startSchemaOpensTheScreenTheLinkNames() {
        Application app = RuntimeEnvironment.getApplication();
        // A plain https link opens the campaign web screen, with the link unchanged in the "URL"
        // extra.
        UiUtil.startSchema(app, "https://shop.example/h5/a.html");
        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals("cn.dalvotix.hyd.web.CampaignActivity", web.getComponent().getClassName());
        assertEquals("https://shop.example/h5/a.html", web.getStringExtra("URL"));

        UiUtil.startSchema(app, String.format(ExtraConstants.URL_SHOW_WEB, "https%3A%2F%2Fshop.example%2Fb", 1));
        web = shadowOf(app).getNextStartedActivity();
        assertEquals("https://shop.example/b", web.getStringExtra("URL"));
        assertTrue(web.getBooleanExtra(ExtraConstants.EXTRA_NEED_LOGIN, false));

        // The name query value picks the native screen, and skucode is passed through as a string
        // extra.
        UiUtil.startSchema(app, ExtraConstants.SCHEMA_HOST + ExtraConstants.ACTION_SHOW_NATIVE + "?name=prddetail&skucode=P1001");
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals("cn.dalvotix.hyd.detail.prddetail.ProductDetailActivity", detail.getComponent().getClassName());
        assertEquals("P1001", detail.getStringExtra("skucode"));

        // An unknown path starts no activity and shows the url_unSupport text as a toast.
        UiUtil.startSchema(app, ExtraConstants.SCHEMA_HOST + "/unknown");
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(app.getString(R.string.url_unSupport), ShadowToast.getTextOfLatestToast());
    }
}
