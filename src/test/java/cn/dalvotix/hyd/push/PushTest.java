/*
 * Checks the push setup against the stub server. Logging in sets the push alias to the member's id
 * and binds the registration id on the server, and a missing registration id delays this by a
 * minute. The test also checks that vendor channels register only for matching manufacturers and
 * that an opened notification starts an activity. The host starts once per class and is reset
 * before each test, and JPushInterface.init runs again each time. bound() asks the server's
 * PushApi which registration id is bound for member "100001" and returns null while none is.
 */
package cn.dalvotix.hyd.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import cn.dalvotix.hyd.host.Start;
import cn.dalvotix.hyd.host.StubHost;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JThirdPlatFormInterface;
import cn.jpush.android.thirdpush.xiaomi.XMPushHelper;
import cn.jpush.android.thridpush.oppo.OPushHelper;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import stubserver.PushApi;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private Application mApp;

    @BeforeClass
    public static void server() {
        StubHost.start();
    }

    @Before
    public void connect() {
        StubHost.reset();
        mApp = RuntimeEnvironment.getApplication();
        JPushInterface.init(mApp); // the start's init ran once, in the first test of the process
    }

    private String bound() {
        return StubHost.start().api(PushApi.class).bound("100001");
    }

    @Test
    public void aLoginSetsTheAliasAndBindsTheRegistrationId() throws Exception {
        StubHost.login(mApp);
        StubHost.await(() -> bound() != null);
        assertEquals("100001", JPushInterface.alias);
        assertEquals(JPushInterface.getRegistrationID(mApp), bound());
    }

    @Test
    public void withoutARegistrationIdTheAliasTimesOutAndIsRetriedAMinuteLater() throws Exception {
        // clear() removes the registration id, so after login the alias is not set and nothing is
        // bound within one settled second.
        JPushInterface.clear();
        StubHost.login(mApp);
        Start.settle(1);
        assertNull(JPushInterface.alias); // 6002: not bound, retried in 60 s
        assertNull(bound());
        // Initialising again restores a registration id, and advancing the main looper 60 seconds
        // fires the retry, which sets the alias and binds.
        JPushInterface.init(mApp);
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        StubHost.await(() -> bound() != null);
        assertEquals("100001", JPushInterface.alias);
        assertEquals(JPushInterface.registrationId, bound());
    }

    @Test
    public void theVendorChannelRegistersOnItsOwnPhones() throws Exception {
        // Each row pairs a manufacturer name with the platform byte its register-token intent must
        // carry; a null byte means no vendor channel and no action at all.
        String[][] phones = {{"Xiaomi", "1"}, {"OPPO", "4"}, {"Huawei", null}};
        for (String[] phone : phones) {
            ShadowBuild.setManufacturer(phone[0]);
            // Both helpers' static flags are reset each round so each manufacturer is detected
            // afresh.
            for (Class<?> helper : new Class<?>[]{XMPushHelper.class, OPushHelper.class}) {
                ReflectionHelpers.setStaticField(helper, "initialized", false); // once per process
                ReflectionHelpers.setStaticField(helper, "supported", false);
            }
            // actions collects the intents the vendor channels send; clearing it makes the count
            // cover only this round's init.
            JThirdPlatFormInterface.actions.clear();
            JPushInterface.init(mApp);
            Start.settle(0.1);
            assertEquals(phone[0], phone[1] == null ? 0 : 1, JThirdPlatFormInterface.actions.size());
            if (phone[1] != null) {
                Intent token = JThirdPlatFormInterface.actions.get(0);
                assertEquals("action_register_token", token.getAction());
                assertEquals(Byte.parseByte(phone[1]), token.getByteExtra("platform", (byte) 0));
            }
        }
    }

    @Test
    public void anOpenedNotificationStartsItsIntentOrTheSplashScreen() throws Exception {
        // The first call's intent is only peeked and then consumed by getNextStartedActivity(), so
        // the second call's peek sees the splash activity started for the empty extra.
        assertEquals(Intent.ACTION_VIEW, opened("{\"intent\":\"app://store.example/cart\",\"msgID\":\"7\"}").getAction());
        assertEquals(Uri.parse("app://store.example/cart"), shadowOf(mApp).getNextStartedActivity().getData());
        assertEquals("cn.dalvotix.hyd.launch.splash.SplashActivity", opened("").getComponent().getClassName());
    }

    private Intent opened(String extra) throws Exception {
        // The broadcast is limited to the app's package so the app's own receiver handles it, and
        // peeking leaves the started activity queued for the caller.
        mApp.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).setPackage(mApp.getPackageName())
                .putExtra(JPushInterface.EXTRA_EXTRA, extra));
        Start.settle(0.1);
        return shadowOf(mApp).peekNextStartedActivity();
    }
}
