package stubserver;

import java.util.HashMap;
import java.util.Map;

/**
 * Part of the server stand-in (see StubServer): the push binding (RestfulMap.API_APPPUSH_BIND) of the
 * signed-in member to a JPush registration id, kept for the server's pushes (and tests).
 */
public class PushApi extends Api {
    /** uid -> registration id */
    private final Map<String, String> mBound = new HashMap<>();

    PushApi(StubServer s) {
        super(s);
        s.route("/api/v4/customerpush/bindappcustomer", r -> {
            mBound.put(s.uid(r), r.need("registrationid"));
            return null;
        });
    }

    /** The registration id bound to the member, or null. */
    public synchronized String bound(String uid) {
        return mBound.get(uid);
    }

    @Override
    protected void reset() {
        mBound.clear();
    }
}
