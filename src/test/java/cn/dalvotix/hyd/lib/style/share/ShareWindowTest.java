package cn.dalvotix.hyd.lib.style.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.dalvotix.hyd.R;
import cn.dalvotix.hyd.host.StubHost;
import cn.dalvotix.hyd.lib.style.share.view.ShareWindow;

@RunWith(RobolectricTestRunner.class)
public class ShareWindowTest {

    /** The app talks to the server stand-in on this machine, not the hosts its code names. */
    @BeforeClass
    public static void server() {
        StubHost.start();
    }

    /** A share with both pictures opens the sheet; WeChat isn't installed here, so its button says so and closes the sheet. */
    @Test
    public void theSheetsChatButtonTellsThatWeChatIsMissing() {
        AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);
        ShareObject share = new ShareObject(activity);
        share.webPageUrl = StubHost.start().url() + "/item/1";
        share.imgUrl = StubHost.start().url() + "/img/item-E02E24.png";
        share.smallimgurl = StubHost.start().url() + "/img/item-E02E24.png?w=100&h=100";
        FragmentManager fm = activity.getSupportFragmentManager();
        ShareUtils.Companion.shareTo(share, activity, fm);
        shadowOf(Looper.getMainLooper()).idle();

        ShareWindow sheet = (ShareWindow) fm.findFragmentByTag(ShareWindow.class.getSimpleName());
        assertTrue(sheet.getDialog().isShowing());
        sheet.getDialog().findViewById(R.id.shareview_wxchat).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(activity.getString(R.string.wx_uninstall), ShadowToast.getTextOfLatestToast());
        assertFalse(sheet.isAdded());
    }
}
