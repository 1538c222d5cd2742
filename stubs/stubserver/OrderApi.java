package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Part of the server stand-in (see StubServer): the checkout. Buy-goods (RestfulMap.API_BUY_GOODS)
 * computes the order from the request's lines and the data file: products, the coupons of the shop
 * (chosen by the request or the best one), free delivery above the checkout's threshold, points, the
 * member's balance, the delivery slots of today (from the next hour) and tomorrow. Confirm
 * (API_CONFIRM_ORDER) checks the address, the slot and, when the balance pays, the pay password
 * (RSA "securitycode:password"), takes the balance's part from the member's balance and keeps the
 * order in memory, paid when nothing is left to pay, else paid through PayApi (the cashier's
 * balance, or a pay app once a test marked the order paid, StubServer.markPaid). Also the member's
 * addresses and the checkout's help texts. Orders of the data file ("orders": id and request) are kept from the start.
 * Amounts in cents, quantities in hundredths (100 = 1).
 */
public class OrderApi extends Api {
    static final int NEED_PASSWORD = 210404;
    private final Map<String, JsonObject> mOrders = new LinkedHashMap<>();
    private final Map<String, String> mSecurityCodes = new HashMap<>();
    private int mSeq;

    OrderApi(StubServer s) {
        super(s);
        s.route("POST /api/v4/catmall/buygoods4jy", r -> compute(s.uid(r), r.json));
        s.route("POST /api/v4/order/confirmbuy4LY", this::confirm);
        s.route("/api/v4/order/commondesc", this::desc);
        s.route("/api/address/deliveryaddresslist", this::addresses);
        seed();
    }

    /** The data file's orders (made before the server started, e.g. for the start command), kept as confirm keeps one. */
    private void seed() {
        JsonArray orders = s.list("orders");
        for (int i = 0; orders != null && i < orders.size(); i++) {
            JsonObject o = orders.get(i).getAsJsonObject().deepCopy(), req = o.getAsJsonObject("request");
            try {
                o.add("computed", compute(s.data().getAsJsonObject("member").get("uid").getAsString(), req));
            } catch (ApiError e) {
                throw new IllegalStateException(e);
            }
            o.add("totalpayment", o.getAsJsonObject("computed").get("totalpayment"));
            o.addProperty("payendtime", System.currentTimeMillis() + 30 * 60000L);
            mOrders.put(o.get("orderid").getAsString(), o);
        }
    }

    /** A created order (as the confirm answered it), or null. */
    public synchronized JsonObject order(String orderId) {
        return mOrders.get(orderId);
    }

    private static long num(JsonObject o, String name) {
        return o.has(name) && o.get(name).isJsonPrimitive() ? o.get(name).getAsLong() : 0;
    }

    private static String str(JsonObject o, String name) {
        return o != null && o.has(name) && o.get(name).isJsonPrimitive() ? o.get(name).getAsString() : "";
    }

    private JsonObject cfg() {
        return s.data().getAsJsonObject("checkout");
    }

    private static JsonObject prompt(String p, String v) {
        JsonObject o = new JsonObject();
        o.addProperty("prompt", p);
        o.addProperty("value", v);
        return o;
    }

    private static String yuan(long cent) {
        return String.format("¥%d.%02d", cent / 100, Math.abs(cent % 100));
    }

    /** The order as buy-goods answers it, computed from the request's lines and choices. */
    private JsonObject compute(String uid, JsonObject req) throws ApiError {
        JsonObject member = s.data().getAsJsonObject("member");
        JsonObject shop = s.find("shops", "shopid", str(req, "storeid").isEmpty() ? str(member, "shopid") : str(req, "storeid"), ApiError.NOT_FOUND);
        boolean pickself = num(req, "pickself") == 1;
        JsonArray lines = req.has("products") && req.get("products").isJsonArray() ? req.getAsJsonArray("products") : new JsonArray();
        if (lines.size() == 0) throw new ApiError(ApiError.BAD_PARAMETER, "请选择商品");
        JsonArray products = new JsonArray();
        long sum = 0;
        for (JsonElement e : lines) {
            JsonObject line = e.getAsJsonObject();
            JsonObject p = s.api(ProductApi.class).line(str(line, "id"));
            long n = num(line, "num"), price = p.getAsJsonObject("price").get("value").getAsLong();
            JsonObject o = new JsonObject();
            for (String k : new String[]{"title", "subtitle"}) o.add(k, p.get(k));
            o.add("id", line.get("id"));
            o.add("imgurl", p.get("smallImg"));
            o.addProperty("num", n);
            JsonObject pr = new JsonObject();
            pr.addProperty("value", price);
            pr.addProperty("total", price * n / 100);
            o.add("price", pr);
            products.add(o);
            sum += price * n / 100;
        }
        // coupons of the shop: usable at this sum, chosen by the request, else (autocoupon) the best
        JsonArray available = new JsonArray(), unavailable = new JsonArray(), selected = new JsonArray();
        JsonObject best = null;
        long off = 0;
        for (JsonElement e : s.list("coupons")) {
            JsonObject c = e.getAsJsonObject();
            if (!str(c, "shopid").equals(str(shop, "shopid")) || num(c, "catalog") > 1) continue;
            JsonObject o = new JsonObject();
            o.add("code", c.get("promotioncode"));
            for (String k : new String[]{"name", "catalog", "amount", "orderminamount", "realm", "subtitle", "useprompt"}) o.add(k, c.get(k));
            long save = num(c, "catalog") == 1 ? sum * (100 - num(c, "amount")) / 100 : num(c, "amount");
            if (sum >= num(c, "orderminamount")) {
                available.add(o);
                if (best == null || save > off) { best = o; off = save; }
            } else {
                o.addProperty("reason", "未满足使用门槛");
                unavailable.add(o);
            }
        }
        if (num(req, "autocoupon") != 1) {
            best = null;
            off = 0;
            JsonArray chosen = req.has("selectedcoupons") && req.get("selectedcoupons").isJsonArray() ? req.getAsJsonArray("selectedcoupons") : new JsonArray();
            for (JsonElement a : available) {
                if (chosen.size() > 0 && chosen.get(0).getAsString().equals(str(a.getAsJsonObject(), "code"))) {
                    best = a.getAsJsonObject();
                    off = num(best, "catalog") == 1 ? sum * (100 - num(best, "amount")) / 100 : num(best, "amount");
                }
            }
        }
        if (best != null) selected.add(best.get("code"));
        long freight = pickself ? 0 : num(cfg(), "freight");
        long freightPaid = sum - off >= num(cfg(), "freeabove") ? 0 : freight;
        long pay = sum - off + freightPaid;
        long points = num(member, "points"), pointsAmount = Math.min(points * 100 / num(cfg(), "pointsperyuan"), pay);
        if (num(req, "pointpayoption") == 1) pay -= pointsAmount;
        long balance = num(member, "balance"), balanceUsed = num(req, "balancepayoption") == 1 ? Math.min(balance, pay) : 0;
        pay -= balanceUsed;

        JsonObject o = new JsonObject();
        o.addProperty("title", str(shop, "title"));
        o.add("tproducts", products);
        o.addProperty("tsumprice", sum);
        o.add("availablecoupons", available);
        o.add("unavailablecoupons", unavailable);
        o.add("selectedcoupons", selected);
        o.addProperty("selectedcouponsmsg", best == null ? "" : "-" + yuan(off));
        o.addProperty("maxcouponsnum", 1);
        o.addProperty("availablebalance", balance);
        o.addProperty("totalbalance", balance);
        o.addProperty("balancepay", balance > 0 ? 1 : 0);
        o.addProperty("availablepoints", points);
        o.addProperty("availablepointsamount", pointsAmount);
        o.addProperty("balancepayoption", num(req, "balancepayoption"));
        o.addProperty("pointpayoption", num(req, "pointpayoption"));
        o.addProperty("freedeliveryoption", num(req, "freedeliveryoption"));
        o.addProperty("totalpayment", pay);
        JsonObject fee = new JsonObject();
        fee.addProperty("amount", freight);
        fee.addProperty("discountamount", freightPaid);
        if (!pickself) o.add("deliveryamountinfo", fee);
        JsonArray detail = new JsonArray();
        detail.add(prompt("商品金额", yuan(sum)));
        if (!pickself) detail.add(prompt("配送运费", yuan(freightPaid)));
        if (off > 0) detail.add(prompt("优惠券", "-" + yuan(off)));
        if (num(req, "pointpayoption") == 1 && pointsAmount > 0) detail.add(prompt("积分抵扣", "-" + yuan(pointsAmount)));
        if (balanceUsed > 0) detail.add(prompt("余额支付", yuan(balanceUsed)));
        o.add("pricedetail", detail);
        JsonObject seller = new JsonObject();
        seller.add("id", shop.get("sellerid"));
        seller.add("title", shop.get("title"));
        o.add("seller", seller);
        o.add("sellerid", shop.get("sellerid"));
        o.add("shopid", shop.get("shopid"));
        o.add("storeid", shop.get("shopid"));
        o.addProperty("ispickself", pickself ? 1 : 0);
        o.addProperty("deliverytype", 0);
        JsonObject pick = new JsonObject();
        pick.add("shopname", shop.get("title"));
        pick.add("shopaddr", shop.get("address"));
        o.add("pickself", pick);
        o.add("recvinfo", receiver(req, pickself));
        o.add("tappointments", slots());
        JsonObject sel = new JsonObject();
        sel.addProperty("tdateindex", 0);
        sel.addProperty("ttimeindex", 0);
        o.add("appointmentselect", sel);
        o.addProperty("placeorderid", uid + "-" + sum + "-" + pay);
        if ("presale".equals(str(req, "type"))) o.addProperty("ordersubtype", "presale");
        JsonArray messages = new JsonArray();
        int id = 1;
        for (JsonElement m : cfg().getAsJsonArray("remarks")) {
            JsonObject msg = new JsonObject();
            msg.addProperty("id", id++);
            msg.add("message", m);
            messages.add(msg);
        }
        o.add("messages", messages);
        o.add("invoicenotersp", s.data().get("invoice"));
        return o;
    }

    /** The request's receiver when it has an id; else, for delivery, the member's default address. */
    private JsonElement receiver(JsonObject req, boolean pickself) {
        JsonObject given = req.has("recvinfo") && req.get("recvinfo").isJsonObject() ? req.getAsJsonObject("recvinfo") : null;
        if (given != null && !str(given, "id").isEmpty() || pickself) return given == null ? new JsonObject() : given;
        for (JsonElement a : s.list("addresses")) {
            if (num(a.getAsJsonObject(), "isdefault") == 1) return a;
        }
        return given == null ? new JsonObject() : given;
    }

    /** Today's slots from the next full hour (none once closed) and tomorrow's, each hour long. */
    private JsonArray slots() {
        Calendar c = Calendar.getInstance();
        int from = (int) num(cfg(), "openhour"), to = (int) num(cfg(), "closehour");
        int next = c.get(Calendar.HOUR_OF_DAY) + 1;
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        JsonArray list = new JsonArray();
        for (int day = 0; day < 2; day++) {
            int start = day == 0 ? Math.max(from, next) : from;
            if (start < to) {
                JsonObject time = new JsonObject();
                time.addProperty("fromhour", start);
                time.addProperty("tohour", to);
                time.addProperty("interval", 60);
                JsonArray times = new JsonArray();
                times.add(time);
                JsonArray dates = new JsonArray();
                dates.add(c.getTimeInMillis() + day * 86400000L);
                JsonObject a = new JsonObject();
                a.add("dates", dates);
                a.add("times", times);
                list.add(a);
            }
        }
        return list;
    }

    public Object confirm(Req r) throws ApiError {
        String uid = s.uid(r);
        JsonObject req = r.json;
        boolean pickself = num(req, "pickself") == 1;
        JsonObject recv = req.has("recvinfo") && req.get("recvinfo").isJsonObject() ? req.getAsJsonObject("recvinfo") : new JsonObject();
        if (!pickself && str(recv, "id").isEmpty()) throw new ApiError(ApiError.BAD_PARAMETER, "请选择收货地址");
        if (!pickself && !"presale".equals(str(req, "type")) && !req.has("texpecttime") && !req.has("cexpecttime")) {
            throw new ApiError(ApiError.BAD_PARAMETER, "请选择送达时间");
        }
        req.addProperty("autocoupon", 0);
        JsonObject order = compute(uid, req);
        long balanceUsed = balanceUsedOf(order);
        if (balanceUsed > 0) {
            checkPassword(uid, str(req, "paypassword"));
        }
        String id = String.valueOf(10000000 + ++mSeq);
        long pay = order.get("totalpayment").getAsLong();
        JsonObject member = s.data().getAsJsonObject("member");
        member.addProperty("balance", num(member, "balance") - balanceUsed);
        JsonObject o = new JsonObject();
        o.addProperty("orderid", id);
        o.addProperty("totalpayment", pay);
        o.addProperty("continuepay", pay > 0 ? 1 : 0);
        JsonArray choose = new JsonArray();
        choose.add(prompt("微信支付", "pay.weixin.app"));
        choose.add(prompt("支付宝", "pay.alipay.app"));
        o.add("paychoose", choose);
        o.addProperty("payendtime", System.currentTimeMillis() + 30 * 60000L);
        JsonObject kept = o.deepCopy();
        kept.add("request", req);
        kept.add("computed", order);
        mOrders.put(id, kept);
        // nothing left to pay (the balance or points paid it all): paid
        if (pay == 0) s.markPaid(id);
        return o;
    }

    private static long balanceUsedOf(JsonObject order) {
        for (JsonElement d : order.getAsJsonArray("pricedetail")) {
            if ("余额支付".equals(str(d.getAsJsonObject(), "prompt"))) {
                return Long.parseLong(str(d.getAsJsonObject(), "value").substring(1).replace(".", ""));
            }
        }
        return 0;
    }

    /** The balance pays only with the member's pay password, sent as RSA("securitycode:password") (PasswordApi counts it). */
    private void checkPassword(String uid, String encrypted) throws ApiError {
        String code = mSecurityCodes.get(uid);
        PasswordApi pwd = s.api(PasswordApi.class);
        pwd.unlocked();
        if (encrypted.isEmpty() || code == null || pwd.password() == null) {
            code = Long.toHexString(Double.doubleToLongBits(Math.random()));
            mSecurityCodes.put(uid, code);
            JsonObject d = new JsonObject();
            d.addProperty("securitycode", code);
            throw new ApiError(NEED_PASSWORD, "请输入支付密码").with(d);
        }
        if (!pwd.verify(code, s.decrypt(encrypted))) {
            JsonObject d = new JsonObject();
            d.addProperty("securitycode", code);
            throw pwd.wrong(d);
        }
        mSecurityCodes.remove(uid);
    }

    /** The checkout's help: the delivery fee rule from the checkout settings. */
    private Object desc(Req r) {
        JsonObject o = new JsonObject();
        o.addProperty("title", "配送费说明");
        JsonArray list = new JsonArray();
        JsonObject d = new JsonObject();
        d.addProperty("subtitle", "基础运费" + yuan(num(cfg(), "freight")));
        d.addProperty("content", "商品实付满" + yuan(num(cfg(), "freeabove")) + "免运费");
        list.add(d);
        o.add("freightdetail", list);
        return o;
    }

    /** The member's addresses; scope 1 when the request's shop delivers there, 3 another shop's, 2 none. */
    private Object addresses(Req r) throws ApiError {
        s.uid(r);
        String shop = r.param("shopid");
        JsonArray list = new JsonArray();
        for (JsonElement e : s.list("addresses")) {
            JsonObject a = e.getAsJsonObject().deepCopy();
            String own = str(a, "shop");
            a.addProperty("scope", own.isEmpty() ? 2 : own.equals(shop) ? 1 : 3);
            list.add(a);
        }
        JsonObject o = new JsonObject();
        o.add("list", list);
        return o;
    }

    @Override
    protected synchronized void reset() {
        mOrders.clear();
        mSecurityCodes.clear();
        mSeq = 0;
        seed();
    }
}
