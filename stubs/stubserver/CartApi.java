package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Part of the server stand-in (see StubServer): the signed-in member's cart. The customer cart
 * (RestfulMap.API_CART_CUSTOMER) keeps the sellers' lines the app sends (updatemode 0; 1 only reads)
 * and answers the kept cart: each line under its own id with its product from the data file (a spec
 * line's with its group's price, as ProductApi's scan cart), and per seller the
 * promotions its products take part in (the coupon of the data file named like a product's
 * promonames). The mini cart (API_CART_MINI) sums the selected lines sent for such a promotion
 * against the coupon's threshold. Amounts are in cents, quantities and stock in hundredths (100 = 1).
 */
public class CartApi extends Api {
    private final Map<String, JsonArray> mCarts = new HashMap<>();

    CartApi(StubServer s) {
        super(s);
        s.route("POST /api/v4/cart/customercart", this::customer);
        s.route("POST /api/v4/catmall/minicart", this::mini);
    }

    /** The sellers' lines kept for a member, as the app sent them (empty when none). */
    public synchronized JsonArray cart(String uid) {
        return mCarts.getOrDefault(uid, new JsonArray());
    }

    private static JsonArray array(JsonObject o, String name) {
        return o.has(name) && o.get(name).isJsonArray() ? o.getAsJsonArray(name) : new JsonArray();
    }

    private static long num(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsLong() : 0;
    }

    private Object customer(Req r) throws ApiError {
        String uid = s.uid(r);
        if (num(r.json, "updatemode") == 0) {
            JsonArray kept = new JsonArray();
            for (JsonElement e : array(r.json, "seller")) {
                JsonObject seller = e.getAsJsonObject().deepCopy();
                JsonArray lines = new JsonArray();
                for (JsonElement l : array(seller, "products")) {
                    if (num(l.getAsJsonObject(), "num") > 0) {
                        lines.add(l);
                    }
                }
                seller.add("products", lines);
                kept.add(seller);
            }
            mCarts.put(uid, kept);
        }
        JsonArray list = new JsonArray();
        for (JsonElement e : cart(uid)) {
            String sellerId = e.getAsJsonObject().get("sellerid").getAsString();
            JsonObject shop = s.find("shops", "sellerid", sellerId, ShopApi.SHOP_NOT_FOUND);
            JsonArray products = new JsonArray();
            Map<String, JsonObject> promotions = new HashMap<>();
            long total = 0;
            for (JsonElement l : array(e.getAsJsonObject(), "products")) {
                JsonObject line = l.getAsJsonObject();
                JsonObject p = s.api(ProductApi.class).line(line.get("id").getAsString());
                JsonObject o = product(p, line);
                products.add(o);
                total += o.getAsJsonObject("price").get("value").getAsLong() * num(line, "num") / 100;
                JsonObject coupon = coupon(p);
                if (coupon != null) {
                    JsonObject promo = promotions.computeIfAbsent(coupon.get("promotioncode").getAsString(), c -> promotion(p, coupon));
                    JsonObject sku = new JsonObject();
                    for (String k : new String[]{"id", "num", "selectstate", "goodstagid", "stocknum"}) {
                        sku.add(k, o.get(k));
                    }
                    promo.getAsJsonArray("promoskuinfolist").add(sku);
                }
            }
            JsonObject seller = new JsonObject();
            seller.addProperty("id", sellerId);
            seller.addProperty("sellername", shop.get("sellername").getAsString());
            seller.addProperty("title", shop.get("title").getAsString());
            JsonObject cart = new JsonObject();
            cart.add("seller", seller);
            cart.addProperty("storeid", shop.get("shopid").getAsString());
            cart.addProperty("pickself", num(r.json, "pickself"));
            cart.add("products", products);
            JsonArray promos = new JsonArray();
            promotions.values().forEach(promos::add);
            cart.add("promotionresponselist", promos);
            cart.addProperty("ptotalamount", total);
            list.add(cart);
        }
        JsonObject o = new JsonObject();
        o.add("cartlist", list);
        return o;
    }

    /** A cart line as the app's CartProductBean reads it. */
    private static JsonObject product(JsonObject p, JsonObject line) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"title", "subtitle", "price", "stock", "isdelivery", "status"}) {
            o.add(k, p.get(k));
        }
        o.add("id", line.get("id"));
        o.add("imgurl", p.get("smallImg"));
        o.addProperty("available", p.get("status").getAsInt() == 1 ? 1 : 0);
        o.add("stocknum", p.getAsJsonObject("stock").get("count"));
        o.addProperty("num", num(line, "num"));
        o.addProperty("selectstate", num(line, "selectstate"));
        o.addProperty("goodstagid", num(line, "goodstagid"));
        for (String k : new String[]{"bundlepromocode", "orderremark"}) {
            if (line.has(k)) {
                o.add(k, line.get(k));
            }
        }
        return o;
    }

    /** The coupon named like the product's promotion, or null. */
    private JsonObject coupon(JsonObject p) {
        JsonObject promotion = p.getAsJsonObject("promotion");
        String name = promotion == null ? "" : promotion.get("promonames").getAsString();
        for (JsonElement c : s.list("coupons")) {
            if (!name.isEmpty() && c.getAsJsonObject().get("name").getAsString().equals(name)) {
                return c.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject promotion(JsonObject p, JsonObject coupon) {
        JsonObject o = new JsonObject();
        o.add("promotioncode", coupon.get("promotioncode"));
        o.addProperty("promotionflag", 0);
        o.add("promotiontag", coupon.get("name"));
        o.add("promotionmsg", p.getAsJsonObject("promotion").get("promodesc"));
        o.add("promoskuinfolist", new JsonArray());
        return o;
    }

    private Object mini(Req r) throws ApiError {
        s.uid(r);
        JsonObject coupon = s.find("coupons", "promotioncode", r.need("promocode"), ApiError.NOT_FOUND);
        long sum = 0;
        JsonArray master = new JsonArray();
        for (JsonElement l : array(r.json, "products")) {
            JsonObject line = l.getAsJsonObject();
            JsonObject p = s.api(ProductApi.class).line(line.get("id").getAsString());
            long price = p.getAsJsonObject("price").get("value").getAsLong();
            if (num(line, "selectstate") == 1) {
                sum += price * num(line, "num") / 100;
            }
            JsonObject o = new JsonObject();
            o.add("id", line.get("id"));
            o.add("title", p.get("title"));
            o.add("imgurl", p.get("smallImg"));
            o.addProperty("price", price);
            o.addProperty("buyprice", price);
            o.addProperty("num", num(line, "num"));
            o.add("stock", p.getAsJsonObject("stock").get("count"));
            master.add(o);
        }
        long diff = coupon.get("orderminamount").getAsLong() - sum;
        JsonObject o = new JsonObject();
        o.addProperty("meetthreshold", diff <= 0 ? 1 : 0);
        o.addProperty("diffmsg", diff <= 0 ? "已满足" + coupon.get("name").getAsString()
                : String.format("还差%d.%02d元享%s", diff / 100, diff % 100, coupon.get("name").getAsString()));
        o.add("promomsg", coupon.get("name"));
        o.add("masterproducts", master);
        return o;
    }

    @Override
    protected synchronized void reset() {
        mCarts.clear();
    }
}
