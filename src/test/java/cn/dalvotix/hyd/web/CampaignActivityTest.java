/*
 * Exercises the campaign web activity with Robolectric against the stub server's campaign page. It
 * covers how the URL extras decide what is loaded, the share menu, closing by event or by coming
 * back, and the login callback into the page. It also covers the refusals for a missing login, an
 * empty URL and an unsupported one. open() sets the extras, runs setup() and idles the main looper
 * so posted work has run, and loaded() reads the WebView's last loaded URL, which also records
 * javascript: calls made into the page. The host starts once per class and is reset before each
 * test, so no login carries over.
 */
package cn.dalvotix.hyd.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import cn.dalvotix.hyd.R;
import cn.dalvotix.hyd.host.StubHost;
import cn.dalvotix.hyd.lib.style.common.constants.ExtraConstants;
import cn.dalvotix.hyd.lib.style.share.view.ShareWindow;
import cn.dalvotix.hyd.lib.utils.login.UserLoginStateEvent;
import cn.zenviro.android.sutils.bus.EventBusHelper;

@RunWith(RobolectricTestRunner.class)
public class CampaignActivityTest {

    @BeforeClass
    public static void server() {
        StubHost.start();
    }

    @Before
    public void fresh() {
        StubHost.reset();
    }

    private static CampaignActivity open(String url, boolean needLogin) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CampaignActivity.class);
        // Extras are added only for a non-null URL, so anEmptyUrlCloses() opens the activity with
        // neither.
        if (url != null) {
            intent.putExtra("URL", url).putExtra(ExtraConstants.EXTRA_NEED_LOGIN, needLogin);
        }
        CampaignActivity activity = Robolectric.buildActivity(CampaignActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String page(String query) {
        return StubHost.start().url() + "/h5/campaign.html" + query;
    }

    private static String loaded(CampaignActivity activity) {
        // The shadow keeps only the last URL, so after a JavaScript call into the page it returns
        // that call instead of the page address.
        return shadowOf((WebView) activity.findViewById(R.id.webview)).getLastLoadedUrl();
    }

    /** The page's share parameters show the share menu, which opens the share sheet; CloseWebEvent closes the page. */
    @Test
    public void loadsThePageWhoseShareMenuOpensTheSheet() {
        String share = StubHost.start().url() + "/item/1";
        // The four share parameters are each Uri-encoded, and loaded() must return this URL
        // unchanged.
        String url = page("?shareicon=" + Uri.encode(StubHost.start().url() + "/img/a-E02E24.png")
                + "&sharetitle=" + Uri.encode("周末特惠") + "&shareurl=" + Uri.encode(share) + "&sharedesc=" + Uri.encode("全场五折"));
        CampaignActivity activity = open(url, false);
        assertEquals(url, loaded(activity));

        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertTrue(toolbar.getMenu().findItem(R.id.menu_web_share).isVisible());
        // This runs the menu action directly; after idling, the share sheet is found under the
        // ShareWindow class's simple name as its tag.
        toolbar.getMenu().performIdentifierAction(R.id.menu_web_share, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag(ShareWindow.class.getSimpleName()));

        EventBusHelper.post(new CloseWebEvent());
        // No idle follows the post, so the page has to close while the event is being delivered.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutShareParametersThereIsNoShareMenuAndBackleapClosesIt() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CampaignActivity.class).putExtra("URL", page("?backleap=1"));
        // The activity is built here rather than through open() because the test needs the
        // controller to pause and resume it.
        ActivityController<CampaignActivity> controller = Robolectric.buildActivity(CampaignActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        CampaignActivity activity = controller.get();
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertFalse(toolbar.getMenu().findItem(R.id.menu_web_share).isVisible());
        // the page is shown; coming back to it (after it leapt elsewhere) closes it
        assertFalse(activity.isFinishing());
        // The resume from setup() left the page open; the next resume, after a pause, finishes it.
        controller.pause().resume();
        assertTrue(activity.isFinishing());
    }

    /** A login that the page asked for (AuthManager posts it with the page's callback) calls the page back with the user. */
    @Test
    public void aLoginEventCallsThePagesCallback() throws Exception {
        // The login's JSON supplies the uid and access_token that the callback must carry.
        JsonObject user = StubHost.login(RuntimeEnvironment.getApplication());
        CampaignActivity activity = open(page(""), true);
        assertEquals(page(""), loaded(activity));

        UserLoginStateEvent event = new UserLoginStateEvent();
        event.setLogin(true);
        // The page flag and the "onLogin" callback name mark the event as one the page asked for,
        // and the page is answered by loading javascript:onLogin({...}).
        event.setmWebPag(true);
        event.setmCallBack("onLogin");
        EventBusHelper.post(event);
        String call = loaded(activity);
        assertTrue(call, call.startsWith("javascript:onLogin({") && call.endsWith("})"));
        // This strips the "javascript:onLogin(" prefix and the final ")" to parse the object, e.g.
        // javascript:onLogin({"uid":1}) yields {"uid":1}.
        JsonObject param = new JsonParser().parse(call.substring("javascript:onLogin(".length(), call.length() - 1)).getAsJsonObject();
        assertEquals(user.get("uid"), param.get("uid"));
        assertEquals(user.get("access_token"), param.get("access_token"));
    }

    @Test
    public void aLoginRequiredPageWhenLoggedOutOpensTheLoginInstead() {
        // There is no login after the reset, so the need-login page shows the hint, loads nothing
        // and starts the login activity.
        CampaignActivity activity = open(page(""), true);
        assertEquals(activity.getString(R.string.need_login_hint), ShadowToast.getTextOfLatestToast());
        assertNull(loaded(activity));
        assertEquals("cn.dalvotix.hyd.member.account.LoginActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anEmptyUrlCloses() {
        CampaignActivity activity = open(null, false);
        assertEquals(activity.getString(R.string.url_null), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aUrlWithoutQueryPartsIsRefused() {
        // A mailto URL is refused with the unsupported toast; only the toast is checked, not
        // whether the page finishes.
        CampaignActivity activity = open("mailto:service@127.0.0.1", false);
        assertEquals(activity.getString(R.string.url_unSupport), ShadowToast.getTextOfLatestToast());
    }
}
