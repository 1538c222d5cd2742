package cn.dalvotix.hyd.host;

import android.content.Context;

import cn.dalvotix.hyd.lib.utils.auth.AuthStateType;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import stubserver.StubServer;

/**
 * The host's part for the server stand-in: one StubServer (started on first use) and the settings
 * that point the app at it, set before the Application is created (call start() from @BeforeClass):
 * hyd.api.host, hyd.log.time.url, hyd.log.upload.url and hyd.aftersales.url.
 */
public final class StubHost {
    private static StubServer sServer;

    private StubHost() {
    }

    public static synchronized StubServer start() {
        if (sServer == null) {
            try {
                sServer = StubServer.start();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            String url = sServer.url();
            System.setProperty("hyd.api.host", url);
            System.setProperty("hyd.log.time.url", url + "/time");
            System.setProperty("hyd.log.upload.url", url + "/log/upload");
            System.setProperty("hyd.aftersales.url", url + "/jsbridge/index.html");
        }
        return sServer;
    }

    /** Drops the server's state (tokens, paid orders, carts ...) between tests. */
    public static void reset() {
        start().reset();
    }

    /**
     * Gets the test user's tokens from the server (POST /stub/login) and stores them in the
     * "yhstore" preferences under the keys AuthManager reads; returns the user.
     */
    public static JsonObject login(Context context) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(start().url() + "/stub/login").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.getOutputStream().close();
        JsonObject user;
        try (Reader in = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
            user = new JsonParser().parse(in).getAsJsonObject().getAsJsonObject("data");
        }
        context.getSharedPreferences("yhstore", Context.MODE_PRIVATE).edit()
                .putString("user_id", user.get("uid").getAsString())
                .putString("access_token", user.get("access_token").getAsString())
                .putString("refresh_token", user.get("refresh_token").getAsString())
                .putString("user_nickname", user.get("nickname").getAsString())
                .putString("user_avatar", user.get("avatar").getAsString())
                .putString("user_phone", user.get("phone").getAsString())
                .putLong("expired_at", System.currentTimeMillis() + user.get("expires_in").getAsInt() * 1000L)
                .putInt("auth_state_type", AuthStateType.USER_STATE_MEMBER_LOGIN)
                .commit();
        return user;
    }
}
