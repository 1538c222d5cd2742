package stubserver;

import com.google.gson.JsonObject;

/**
 * Part of the server stand-in (see StubServer): the backend's common config
 * (RestfulMap.API_COMMON_CONFIG), read by CommonService into CommonConfigBean, with the RSA public
 * key whose private key the server keeps.
 */
public class ConfigApi extends Api {

    ConfigApi(StubServer s) {
        super(s);
        s.route("/api/v4/common/configure", this::config);
    }

    private Object config(Req r) throws ApiError {
        String subver = r.need("subver");
        JsonObject c = s.data().getAsJsonObject("config").deepCopy();
        c.addProperty("key", s.publicKey());
        c.addProperty("versioninfo", c.get("versioninfo").getAsString() + "?subver=" + subver);
        return c;
    }
}
