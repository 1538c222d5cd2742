package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashSet;
import java.util.Set;

/**
 * Part of the server stand-in (see StubServer): the coupon center (RestfulMap.API_COUPON_CENTER_LIST,
 * API_POST_COUPON_CENTER), read by CouponCenterService. The data file's coupons of a shop (all without
 * one), a page at a time, marked received for the signed-in member; a member receives each coupon once.
 */
public class CouponCenterApi extends Api {
    static final int PAGE = 10;
    static final int RECEIVED = 50001;

    /** "uid/promotioncode" of each coupon received. */
    private final Set<String> mReceived = new HashSet<>();

    CouponCenterApi(StubServer s) {
        super(s);
        s.route("/api/v444/coupon/center/availablemembercoupons", this::list);
        s.route("/api/v444/coupon/center/receivemembercoupons", this::receive);
    }

    private Object list(Req r) throws ApiError {
        String shop = r.param("shopid"), uid = r.param("access_token") == null ? null : s.uid(r);
        String p = r.param("page");
        int page = p == null || p.isEmpty() ? 0 : Integer.parseInt(p);
        JsonArray kinds = new JsonArray();
        int count = 0;
        for (JsonElement e : s.list("coupons")) {
            JsonObject c = e.getAsJsonObject();
            if (shop != null && !shop.isEmpty() && !shop.equals(c.get("shopid").getAsString())) continue;
            if (count++ / PAGE != page) continue;
            JsonObject o = c.deepCopy();
            boolean received = mReceived.contains(uid + "/" + c.get("promotioncode").getAsString());
            o.addProperty("isavailable", 1);
            o.addProperty("receivedbefore", received ? 1 : 0);
            o.addProperty("iscurrentavailable", received ? 0 : 1);
            kinds.add(o);
        }
        JsonObject o = new JsonObject();
        o.addProperty("count", count);
        o.addProperty("pagecount", (count + PAGE - 1) / PAGE);
        o.addProperty("page", page);
        o.add("couponkinds", kinds);
        return o;
    }

    private Object receive(Req r) throws ApiError {
        String uid = s.uid(r), code = r.need("promotioncode");
        s.find("coupons", "promotioncode", code, ApiError.NOT_FOUND);
        if (!mReceived.add(uid + "/" + code)) throw new ApiError(RECEIVED, "您已领取过该券");
        return null;
    }

    @Override
    protected void reset() {
        mReceived.clear();
    }
}
