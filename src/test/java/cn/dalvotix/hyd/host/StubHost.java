package cn.dalvotix.hyd.host;

import android.content.Context;

import cn.dalvotix.hyd.lib.utils.address.YHPreference;
import cn.dalvotix.hyd.lib.utils.address.model.NearByStoreDataBean;
import cn.dalvotix.hyd.lib.utils.auth.AuthInfo;
import cn.dalvotix.hyd.lib.utils.auth.AuthManager;
import cn.dalvotix.hyd.lib.utils.auth.AuthStateType;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import stubserver.ApiError;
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

    /** Runs the main looper while the app and the server work, until done (at most 10 s); returns done. */
    public static boolean await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            Start.settle(0.05);
        }
        return done.getAsBoolean();
    }

    /** Drops the server's state (tokens, paid orders, carts ...) between tests. */
    public static void reset() {
        start().reset();
    }

    /**
     * Gets the test user's tokens from the server (POST /stub/login) and hands them to AuthManager as
     * the login screen (another part of the app) does: AuthManager keeps them in the "yhstore"
     * preferences and schedules the refresh. Call after the Application's start; returns the user.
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
        AuthInfo info = new Gson().fromJson(user, AuthInfo.class);
        info.userStateType = AuthStateType.USER_STATE_MEMBER_LOGIN;
        AuthManager.getInstance().tokenChanged(info, false);
        return user;
    }

    /**
     * Stores the data file's shop of that id (its icon's {host} the server) as the current shop, as the
     * store picker, another part of the app, saves it (YHPreference.saveCurrentShopMsg); returns it.
     */
    public static NearByStoreDataBean shop(String shopId) throws Exception {
        String json = start().find("shops", "shopid", shopId, ApiError.NOT_FOUND).toString().replace("{host}", start().url());
        NearByStoreDataBean shop = new Gson().fromJson(json, NearByStoreDataBean.class);
        YHPreference.getInstance().saveCurrentShopMsg(shop);
        return shop;
    }

    /**
     * login, then waits until the app holds the server's RSA public key (from the common config it
     * loads at its start), which the pay password's encryption needs; returns the user.
     */
    public static JsonObject loginWithKey(Context context) throws Exception {
        JsonObject user = login(context);
        if (!await(() -> start().publicKey().equals(YHPreference.getInstance().getYhPublicKey()))) {
            throw new AssertionError("the app has no RSA public key of the server");
        }
        return user;
    }
}
