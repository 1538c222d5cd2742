/*
 * Tests the login state kept by AuthManager and how the session error codes sent by the stub
 * server are handled. Three subscribers collect login, auth-state and config events into one list,
 * which refreshed and the waits scan. The first test goes from logged out, where the login check
 * opens the login screen, to logged in, then shortens the token's life to force a refresh. The
 * second routes the session-check path to a handler that rejects stale timestamps. It then walks
 * through an unknown token, a skewed clock and a server that has forgotten the tokens.
 */
package cn.dalvotix.hyd.lib.utils.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import cn.dalvotix.hyd.appframe.net.EmptyOutData;
import cn.dalvotix.hyd.appframe.net.event.CommonConfigEvent;
import cn.dalvotix.hyd.appframe.net.http.RestBase;
import cn.dalvotix.hyd.host.StubHost;
import cn.dalvotix.hyd.lib.style.ILoginCheck;
import cn.dalvotix.hyd.lib.style.LoginCheckManager;
import cn.dalvotix.hyd.lib.utils.http.CommonResponseListener;
import cn.dalvotix.hyd.lib.utils.http.JsonObjectRequest;
import cn.dalvotix.hyd.lib.utils.http.ParamsFormatter;
import cn.dalvotix.hyd.lib.utils.login.AuthLoginStateEvent;
import cn.dalvotix.hyd.lib.utils.login.UserLoginStateEvent;
import cn.dalvotix.hyd.lib.utils.util.RestfulMap;
import cn.zenviro.android.corehttp.util.TimeSyncUtil;
import cn.zenviro.android.sutils.bus.EventBusHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.ApiError;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AuthManagerTest {
    /**
     * Holds events of three unrelated types, hence the Object element type.
     */
    private final List<Object> mEvents = new ArrayList<>();
    private final AuthManager mAuth = AuthManager.getInstance();
    private SharedPreferences mPrefs;

    @BeforeClass
    public static void server() {
        StubHost.start();
    }

    @Before
    public void listen() {
        StubHost.reset();
        // The test reads the stored access token from this preferences file, to compare it with
        // AuthManager's copy and to see it removed on logout.
        mPrefs = RuntimeEnvironment.getApplication().getSharedPreferences("yhstore", Context.MODE_PRIVATE);
        EventBusHelper.register(this);
    }

    @After
    public void stop() {
        EventBusHelper.unregister(this);
    }

    @Subscribe
    public void onLogin(UserLoginStateEvent event) {
        mEvents.add(event);
    }

    @Subscribe
    public void onState(AuthLoginStateEvent event) {
        mEvents.add(event);
    }

    @Subscribe
    public void onConfig(CommonConfigEvent event) {
        mEvents.add(event);
    }

    /**
     * Returns true once any collected UserLoginStateEvent reports logged in together with a
     * refreshed token. The tests use it as a wait condition.
     */
    private boolean refreshed() {
        for (Object e : mEvents) {
            if (e instanceof UserLoginStateEvent && ((UserLoginStateEvent) e).getLogin() && ((UserLoginStateEvent) e).isRefreshToken()) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void aLoginIsKeptAndItsTokenRefreshedBeforeItExpires() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        List<Integer> results = new ArrayList<>();
        ILoginCheck check = new ILoginCheck() {
            public Activity getAtyContext() {
                return screen;
            }

            public boolean isAtyAlive() {
                return true;
            }

            public void onLoginActivityResult(int result) {
                results.add(result);
            }
        };
        // logged out: the login screen (another part of the app) is opened
        assertFalse(LoginCheckManager.INSTANCE.checkUserLogin(check));
        assertEquals("cn.dalvotix.hyd.member.account.LoginActivity", shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        StubHost.login(app);
        // The token stored by the login is kept so the test can later show that the refresh
        // replaced it.
        String token = mPrefs.getString("access_token", null);
        assertTrue(mAuth.isMemberLogin());
        assertEquals(token, mAuth.getAuthInfo().access_token);

        // a token that expires in five minutes is refreshed at once
        AuthInfo info = mAuth.getAuthInfo();
        info.expires_in = 300;
        // Passing the info with expires_in 300 to tokenChanged is expected to start a refresh at
        // once, not a later one.
        mAuth.tokenChanged(info, false);
        assertTrue(StubHost.await(this::refreshed));
        assertNotEquals(token, mAuth.getAuthInfo().access_token);
        // The refreshed token is written back to the preferences as well.
        assertEquals(mAuth.getAuthInfo().access_token, mPrefs.getString("access_token", null));
        assertEquals("100001", mAuth.getUid());
        // The login check from the start of the test received exactly one result, 1, once the
        // login happened.
        assertEquals(Collections.singletonList(1), results);
    }

    /** A signed request of a signed-in member, answered by the server's session check (RestfulMap.API_VALID_TOKEN). */
    private void request() {
        new RestBase() {
            @Override
            public void preRequest() {
                String query = new ParamsFormatter(new EmptyOutData()).format();
                // The query built from empty data carries the timestamp that the route handler
                // reads with need. A CommonResponseListener with null is the listener.
                req = new JsonObjectRequest(RestfulMap.API_VALID_TOKEN + "?" + query, null, new CommonResponseListener(null));
            }
        }.request();
    }

    @Test
    public void sessionCodesRefreshTheTokenRefetchTheConfigOrLogOut() throws Exception {
        // Calling start again gives the running StubServer, so a route can be added to it.
        StubServer server = StubHost.start();
        server.route(RestfulMap.API_VALID_TOKEN, r -> {
            // A timestamp more than 300000 ms from the server clock is rejected with 10005. An
            // hour's skew is 3600000 ms, well over that limit.
            if (Math.abs(Long.parseLong(r.need("timestamp")) - System.currentTimeMillis()) > 300_000) {
                throw new ApiError(10005, "签名超时");
            }
            // Otherwise the handler answers with the uid for the request's token.
            return server.uid(r);
        });
        StubHost.login(RuntimeEnvironment.getApplication());
        String refreshToken = mAuth.getAuthInfo().refresh_token;

        // 41000 (a token the server doesn't know): refreshed through RestRefreshToken
        mAuth.getAuthInfo().access_token = "at-expired";
        request();
        assertTrue(StubHost.await(this::refreshed));
        assertNotEquals("at-expired", mAuth.getAuthInfo().access_token);
        // Both tokens are replaced by the refresh, not just the access token.
        assertNotEquals(refreshToken, mAuth.getAuthInfo().refresh_token);

        // 10005 (the device clock an hour behind): the config is fetched again
        TimeSyncUtil.getDefault().syncTimeStamp(System.currentTimeMillis() - 3_600_000);
        // The list is cleared so that only a config event caused by this request meets the wait.
        mEvents.clear();
        request();
        assertTrue(StubHost.await(() -> mEvents.stream().anyMatch(e -> e instanceof CommonConfigEvent)));

        // 41000, then 41001 from the refresh (the server forgot the tokens): logged out
        StubHost.reset();
        // The list is cleared so findFirst below picks the state event of this logout.
        mEvents.clear();
        request();
        assertTrue(StubHost.await(() -> !mAuth.login()));
        // Logging out removes the stored access token.
        assertNull(mPrefs.getString("access_token", null));
        AuthLoginStateEvent state = (AuthLoginStateEvent) mEvents.stream().filter(e -> e instanceof AuthLoginStateEvent).findFirst().get();
        assertEquals(AuthStateType.USER_STATE_MEMBER_LOGIN, state.preUserStateType);
        assertEquals(AuthStateType.USER_STATE_NOT_LOGIN, state.userStateType);
    }
}
