package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Part of the server stand-in (see StubServer): the product page. The detail (RestfulMap
 * API_PRODUCT_DETAIL) is the data file's product with its seller (the shop's), promotion, coupon
 * kinds (the coupons it names) and the first comment; an unknown code answers 30001. The
 * recommendations (API_PRODUCT_DETAIL_RECOM) are the shop's other products on sale, the comment list
 * (API_COMMENT_PRODUCT_HISTORY) the product's comments, PAGE_SIZE a page.
 */
public class ProductApi extends Api {
    /** The code the product page takes for an unknown or invalid product. */
    public static final int PRODUCT_INVALID = 30001;
    static final int PAGE_SIZE = 10;

    ProductApi(StubServer s) {
        super(s);
        s.route("/api/v4/product/productdetailquery", r -> detail(product(r)));
        s.route("/api/v4/search/productrecommend", this::recommend);
        s.route("/api/v4/comment/product_history", this::comments);
    }

    private JsonObject product(Req r) throws ApiError {
        return s.find("products", "id", r.need("code"), PRODUCT_INVALID);
    }

    private static JsonArray list(JsonObject o, String name) {
        return o.has(name) ? o.getAsJsonArray(name) : new JsonArray();
    }

    private static String str(JsonObject o, String name) {
        return o.has(name) ? o.get(name).getAsString() : "";
    }

    private JsonObject detail(JsonObject p) throws ApiError {
        JsonObject d = p.deepCopy();
        JsonObject shop = s.find("shops", "shopid", str(p, "shopid"), ApiError.NOT_FOUND);
        JsonObject seller = new JsonObject();
        seller.addProperty("id", str(shop, "sellerid"));
        seller.addProperty("title", str(shop, "sellername"));
        d.add("seller", seller);
        d.add("spec", specs(p));
        // the price is shown for a product on the shelf
        d.getAsJsonObject("price").addProperty("showprice", p.get("status").getAsInt() == 1 ? 1 : 0);
        JsonObject status = new JsonObject();
        status.addProperty("status", p.get("status").getAsInt());
        status.addProperty("sellerservicedesc", "由#" + str(shop, "shopname") + "#配送");
        status.addProperty("statusDesc", str(p.getAsJsonObject("stock"), "desc"));
        status.addProperty("arrivalTimeDesc", str(shop, "slogan"));
        d.add("skuStatus", status);
        JsonObject promo = p.getAsJsonObject("promotion").deepCopy();
        JsonArray promos = new JsonArray();
        if (!str(promo, "promonames").isEmpty()) {
            JsonObject item = new JsonObject();
            item.addProperty("tag", str(promo, "promonames"));
            item.addProperty("name", str(promo, "promodesc"));
            promos.add(item);
        }
        promo.add("promos", promos);
        JsonArray kinds = new JsonArray();
        for (JsonElement code : list(promo, "couponcodes")) {
            JsonObject c = s.find("coupons", "promotioncode", code.getAsString(), ApiError.NOT_FOUND);
            JsonObject kind = new JsonObject();
            kind.addProperty("name", str(c, "name"));
            kind.addProperty("catalog", c.get("catalog").getAsInt());
            kinds.add(kind);
        }
        promo.add("couponkinds", kinds);
        d.add("promotion", promo);
        JsonArray comments = list(p, "comments");
        d.remove("comments");
        if (comments.size() > 0) {
            int good = 0;
            for (JsonElement c : comments) {
                good += c.getAsJsonObject().get("grade").getAsInt() >= 4 ? 1 : 0;
            }
            JsonObject comment = new JsonObject();
            comment.addProperty("count", comments.size());
            comment.addProperty("positiveRate", good * 100 / comments.size() + "%");
            comment.add("productCommentInfo", info(comments.get(0).getAsJsonObject()));
            d.add("comment", comment);
        }
        return d;
    }

    private static JsonArray specs(JsonObject p) {
        JsonArray specs = new JsonArray();
        for (JsonElement e : list(p, "spec")) {
            JsonObject spec = new JsonObject();
            spec.addProperty("desc", str(e.getAsJsonObject(), "value"));
            specs.add(spec);
        }
        return specs;
    }

    /** A comment as the app shows it: good (rank 0) from grade 4 up, else bad (rank 1). */
    private static JsonObject info(JsonObject c) {
        JsonObject o = c.deepCopy();
        boolean good = c.get("grade").getAsInt() >= 4;
        o.addProperty("rank", good ? 0 : 1);
        o.addProperty("rankdesc", good ? "好评" : "差评");
        return o;
    }

    private Object recommend(Req r) throws ApiError {
        JsonObject p = product(r);
        String shopId = r.param("shopid") != null ? r.param("shopid") : str(p, "shopid");
        JsonObject shop = s.find("shops", "shopid", shopId, ApiError.NOT_FOUND);
        JsonArray skus = new JsonArray();
        for (JsonElement e : s.data().getAsJsonArray("products")) {
            JsonObject o = e.getAsJsonObject();
            if (o == p || !shopId.equals(str(o, "shopid")) || o.get("status").getAsInt() != 1
                    || o.getAsJsonObject("stock").get("count").getAsLong() <= 0) {
                continue;
            }
            JsonObject sku = new JsonObject();
            for (String k : new String[]{"id", "title", "shopid", "price", "stock"}) {
                sku.add(k, o.get(k));
            }
            sku.add("mainimg", list(o, "mainimgs").size() > 0 ? list(o, "mainimgs").get(0) : new JsonObject());
            sku.add("spec", specs(o));
            JsonObject seller = new JsonObject();
            seller.addProperty("id", str(shop, "sellerid"));
            sku.add("seller", seller);
            skus.add(sku);
        }
        JsonObject d = new JsonObject();
        d.add("recommendSkuList", skus);
        return d;
    }

    private Object comments(Req r) throws ApiError {
        JsonArray all = list(product(r), "comments");
        int page = r.param("page") != null ? Integer.parseInt(r.param("page")) : 0;
        JsonArray list = new JsonArray();
        for (int i = page * PAGE_SIZE; i < Math.min(all.size(), (page + 1) * PAGE_SIZE); i++) {
            list.add(info(all.get(i).getAsJsonObject()));
        }
        JsonObject d = new JsonObject();
        d.addProperty("count", all.size());
        d.addProperty("page", page);
        d.addProperty("pagecount", (all.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        d.add("list", list);
        return d;
    }
}
