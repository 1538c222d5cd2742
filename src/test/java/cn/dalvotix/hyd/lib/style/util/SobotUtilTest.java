/*
 * Checks that starting the chat sends a logged-out user to the login screen and records no chat.
 * Once the user is logged in, the chat receives the member's uid, phone and access token. The
 * recorded chats and the hide-history value are read back from static fields on SobotApi, which is
 * cleared before the first attempt.
 */
package cn.dalvotix.hyd.lib.style.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import cn.dalvotix.hyd.host.StubHost;
import com.sobot.chat.SobotApi;
import com.sobot.chat.api.model.Information;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SobotUtilTest {

    @BeforeClass
    public static void server() {
        StubHost.start();
    }

    @Test
    public void onlyAMemberReachesTheChatOthersGoToLogin() throws Exception {
        SobotApi.clear();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SobotUtil.INSTANCE.startChat(activity);
        assertEquals("cn.dalvotix.hyd.member.account.LoginActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The logged-out attempt must not have added any chat.
        assertTrue(SobotApi.chats.isEmpty());

        JsonObject user = StubHost.login(activity);
        SobotUtil.INSTANCE.startChat(activity);
        Information chat = SobotApi.chats.get(0);
        assertEquals("100001", chat.uid);
        // The phone and token are compared with the user object that the stub login returned.
        assertEquals(user.get("phone").getAsString(), chat.tel);
        assertEquals(user.get("access_token").getAsString(), chat.customInfo.get("access_token"));
        // The hide-history value is expected to equal 24 * 60, that is 1440.
        assertEquals(24 * 60L, SobotApi.hideHistoryTime);
    }
}
