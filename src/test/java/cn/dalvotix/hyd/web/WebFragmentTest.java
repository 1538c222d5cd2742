/*
 * Runs WebFragment inside a plain FragmentActivity under Robolectric and checks, through the
 * shadow of its WebView, which URL it loads. With an EXTRA_WEB_URL argument it loads that URL;
 * with no arguments it loads a fixed discovery path on the StubHost address. It then posts a
 * GlobalLocationChangedEvent through EventBusHelper and expects exactly one reload.
 */
package cn.dalvotix.hyd.web;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import cn.dalvotix.hyd.R;
import cn.dalvotix.hyd.host.StubHost;
import cn.dalvotix.hyd.lib.utils.address.event.GlobalLocationChangedEvent;
import cn.zenviro.android.sutils.bus.EventBusHelper;

/** The discovery tab, hosted as the main screen (another part of the app) hosts it. */
@RunWith(RobolectricTestRunner.class)
public class WebFragmentTest {

    @BeforeClass
    public static void server() {
        StubHost.start();
    }

    /**
     * Adds the fragment with commitNow so its view exists when the transaction returns, then
     * drains the main looper so work the fragment posted while being created has run before the
     * WebView's shadow is read.
     */
    private static ShadowWebView host(WebFragment fragment) {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf((WebView) fragment.getView().findViewById(R.id.webview));
    }

    @Test
    public void loadsItsUrlAndReloadsWhenTheLocationChanges() {
        String url = StubHost.start().url() + "/h5/discovery.html";
        Bundle args = new Bundle();
        args.putString("EXTRA_WEB_URL", url);
        WebFragment fragment = new WebFragment();
        fragment.setArguments(args);
        ShadowWebView web = host(fragment);
        assertEquals(url, web.getLastLoadedUrl());

        // No looper idling follows the post, so the count of 1 is only reached if the reload
        // happens during the post call itself.
        EventBusHelper.post(new GlobalLocationChangedEvent());
        assertEquals(1, web.getReloadInvocations());
    }

    @Test
    public void withoutArgumentsItLoadsTheDiscoveryPageFromTheApiHost() {
        // A fragment with no arguments Bundle falls back to a fixed discovery path under the
        // StubHost URL.
        ShadowWebView web = host(new WebFragment());
        assertEquals(StubHost.start().url() + "/h5/new-discovery/#/home?activityID=5949d269e4b0d5b4d74648e9", web.getLastLoadedUrl());
    }
}
