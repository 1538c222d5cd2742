package stubserver;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Part of the server stand-in (see StubServer): the backend's tokens. Sign-in lives in another part
 * of the app and is not rebuilt: POST /stub/login (not an app endpoint) hands out an access token
 * and a refresh token for the data file's member; the token refresh
 * (RestfulMap.API_REFRESH_ACCESS_TOKEN) answers as RestRefreshToken and AuthManager read it.
 */
public class AuthApi extends Api {
    static final int EXPIRES_IN = 7200;

    /** access token -> {uid, expiry in ms} */
    private final Map<String, Object[]> mAccess = new HashMap<>();
    /** refresh token -> uid */
    private final Map<String, String> mRefresh = new HashMap<>();

    AuthApi(StubServer s) {
        super(s);
        s.route("/api/v4/authcenter/customerrefreshtoken", this::refresh);
        s.route("POST /stub/login", r -> issue(s.data().getAsJsonObject("member").get("uid").getAsString()));
    }

    private JsonObject issue(String uid) {
        JsonObject member = s.data().getAsJsonObject("member");
        JsonObject o = new JsonObject();
        o.addProperty("uid", uid);
        o.addProperty("access_token", "at-" + UUID.randomUUID());
        o.addProperty("refresh_token", "rt-" + UUID.randomUUID());
        o.addProperty("expires_in", EXPIRES_IN);
        o.addProperty("nickname", member.get("nickname").getAsString());
        o.addProperty("phone", member.get("phone").getAsString());
        o.addProperty("avatar", member.get("avatar").getAsString());
        mAccess.put(o.get("access_token").getAsString(), new Object[]{uid, System.currentTimeMillis() + EXPIRES_IN * 1000L});
        mRefresh.put(o.get("refresh_token").getAsString(), uid);
        return o;
    }

    private Object refresh(Req r) throws ApiError {
        String uid = r.need("uid");
        String token = r.need("refresh_token");
        if (!uid.equals(mRefresh.get(token))) {
            throw new ApiError(ApiError.INVALID_REFRESH_TOKEN, "登录已失效，请重新登录");
        }
        mRefresh.remove(token);
        return issue(uid);
    }

    /** The uid whose access_token the request carries. */
    String uid(Req r) throws ApiError {
        String token = r.param("access_token");
        if (token == null || token.isEmpty()) {
            throw new ApiError(ApiError.NOT_LOGGED, "请先登录");
        }
        Object[] a = mAccess.get(token);
        if (a == null || (Long) a[1] < System.currentTimeMillis()) {
            throw new ApiError(ApiError.INVALID_ACCESS_TOKEN, "登录已过期");
        }
        return (String) a[0];
    }

    @Override
    protected void reset() {
        mAccess.clear();
        mRefresh.clear();
    }
}
