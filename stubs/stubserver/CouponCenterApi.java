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
 * The product page's coupons (ProductApi) are listed the same way (model). A claim is refused when the coupon's "stock" (if the data gives one) is given out (50052), when the member
 * has claimed DAILY coupons (22002), and, from the member's second claim on, without a captcha ticket (22001).
 */
public class CouponCenterApi extends Api {
    static final int PAGE = 10;
    static final int RECEIVED = 50001;
    static final int CAPTCHA = 22001, LIMIT = 22002, SOLD_OUT = 50052, DAILY = 2;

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
            kinds.add(model(c, uid));
        }
        JsonObject o = new JsonObject();
        o.addProperty("count", count);
        o.addProperty("pagecount", (count + PAGE - 1) / PAGE);
        o.addProperty("page", page);
        o.add("couponkinds", kinds);
        return o;
    }

    /** A coupon of the data file as the centre lists it, marked received for the member (uid null: signed out); the product page lists its coupons so too. */
    JsonObject model(JsonObject c, String uid) {
        JsonObject o = c.deepCopy();
        boolean received = mReceived.contains(uid + "/" + c.get("promotioncode").getAsString());
        o.addProperty("isavailable", 1);
        o.addProperty("receivedbefore", received ? 1 : 0);
        o.addProperty("iscurrentavailable", received ? 0 : 1);
        o.addProperty("canapply", received ? -1 : 1);
        o.addProperty("currentmemberlevel", uid == null ? 0 : 1);
        o.addProperty("conditiondesc", c.get("useprompt").getAsString());
        return o;
    }

    private Object receive(Req r) throws ApiError {
        String uid = s.uid(r), code = r.need("promotioncode");
        JsonObject c = s.find("coupons", "promotioncode", code, ApiError.NOT_FOUND);
        if (mReceived.contains(uid + "/" + code)) throw new ApiError(RECEIVED, "您已领取过该券");
        long given = mReceived.stream().filter(k -> k.endsWith("/" + code)).count();
        if (c.has("stock") && given >= c.get("stock").getAsInt()) throw new ApiError(SOLD_OUT, "该券已被领完");
        long mine = mReceived.stream().filter(k -> k.startsWith(uid + "/")).count();
        if (mine >= DAILY) throw new ApiError(LIMIT, "今日领券次数已达上限");
        String ticket = r.param("captchaticket");
        if (mine > 0 && (ticket == null || ticket.isEmpty())) throw new ApiError(CAPTCHA, "请完成安全验证");
        mReceived.add(uid + "/" + code);
        return null;
    }

    @Override
    protected void reset() {
        mReceived.clear();
    }
}
