package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Part of the server stand-in (see StubServer): the product page. The detail (RestfulMap
 * API_PRODUCT_DETAIL) is the data file's product with its seller (the shop's), promotion, coupon
 * kinds (the coupons it names) with those coupons as the coupon centre lists them for the member
 * (the page's coupon sheet) and the first comment; an unknown code answers 30001. The
 * recommendations (API_PRODUCT_DETAIL_RECOM) are the shop's other products on sale, the comment list
 * (API_COMMENT_PRODUCT_HISTORY) the product's comments, PAGE_SIZE a page. Scan-to-buy: the simple detail
 * (API_PRODUCT_DETAIL_SIMPLE) adds the remark options, the food items call (API_ITEM_FOOD_GETITEMS) answers
 * the product's specs ("foodspec") with its stocked groups and remarks, the scan cart
 * (API_QRSHOP_QRCART) prices the posted products (a spec group by its itemcode) from the data file.
 * The share call (API_PRODUCT_DETAIL_SHARE) answers the product's title, pictures and page link.
 */
public class ProductApi extends Api {
    /** The code the product page takes for an unknown or invalid product. */
    public static final int PRODUCT_INVALID = 30001;
    static final int PAGE_SIZE = 10;

    ProductApi(StubServer s) {
        super(s);
        s.route("/api/v4/product/productdetailquery", r -> detail(product(r), r.param("access_token") == null ? null : s.uid(r)));
        s.route("/api/v4/search/productrecommend", this::recommend);
        s.route("/api/v4/comment/product_history", this::comments);
        s.route("/api/v444/product/getproductinfos", r -> simple(s.find("products", "id", r.need("skucode"), PRODUCT_INVALID)));
        s.route("/accessory/pos/order/v1", this::foodItems);
        s.route("/api/v4/qrshop/qrcart", this::qrcart);
        s.route("/api/v4/product/productpicturequery", this::share);
    }

    /** The product share (API_PRODUCT_DETAIL_SHARE) of the page's url ("/detail?productid=..."): title, pictures, link. */
    private JsonObject share(Req r) throws ApiError {
        String url = r.need("url");
        int at = url.indexOf("productid=");
        String id = at < 0 ? "" : url.substring(at + "productid=".length()).split("&")[0];
        JsonObject p = s.find("products", "id", id, PRODUCT_INVALID);
        JsonObject o = new JsonObject();
        o.addProperty("title", str(p, "title"));
        o.addProperty("desc", str(p, "subtitle"));
        o.addProperty("imgurl", list(p, "mainimgs").get(0).getAsJsonObject().get("imgurl").getAsString());
        o.addProperty("smallimgurl", str(p, "smallImg"));
        o.addProperty("wechaturl", "{host}/h5/detail?productid=" + id + "&sellerid=" + r.need("sellerid"));
        return o;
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

    private JsonObject detail(JsonObject p, String uid) throws ApiError {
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
        JsonArray kinds = new JsonArray(), coupons = new JsonArray();
        for (JsonElement code : list(promo, "couponcodes")) {
            JsonObject c = s.find("coupons", "promotioncode", code.getAsString(), ApiError.NOT_FOUND);
            JsonObject kind = new JsonObject();
            kind.addProperty("name", str(c, "name"));
            kind.addProperty("catalog", c.get("catalog").getAsInt());
            kinds.add(kind);
            coupons.add(s.api(CouponCenterApi.class).model(c, uid));
        }
        promo.add("couponkinds", kinds);
        promo.add("coupons", coupons);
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

    private JsonObject remarks(JsonObject p) {
        JsonObject info = new JsonObject();
        info.add("remarkDetailList", list(p, "remarks"));
        return info;
    }

    private JsonObject simple(JsonObject p) throws ApiError {
        JsonObject d = detail(p, null);
        d.add("skuRemarkInfo", remarks(p));
        return d;
    }

    /** The specs of the product with this id (codetype 1) or spu code (2); only groups in stock are offered. */
    private Object foodItems(Req r) throws ApiError {
        String code = r.need("code");
        boolean spu = "2".equals(r.param("codetype"));
        for (JsonElement e : s.list("products")) {
            JsonObject p = e.getAsJsonObject();
            String key = spu ? (p.has("foodDetailVo") ? str(p.getAsJsonObject("foodDetailVo"), "spucode") : "") : str(p, "id");
            if (!code.equals(key)) {
                continue;
            }
            JsonObject spec = p.has("foodspec") ? p.getAsJsonObject("foodspec") : new JsonObject();
            JsonArray items = new JsonArray();
            for (JsonElement g : list(spec, "items")) {
                if (g.getAsJsonObject().get("qty").getAsFloat() > 0) {
                    items.add(g);
                }
            }
            JsonObject d = new JsonObject();
            d.addProperty("id", str(p, "id"));
            d.addProperty("title", str(p, "title"));
            d.addProperty("spucode", key);
            d.add("items", items);
            d.add("proplist", list(spec, "proplist"));
            d.add("skuRemarkInfo", remarks(p));
            return d;
        }
        throw new ApiError(PRODUCT_INVALID, "商品不存在");
    }

    /** A cart line's product: the data product with this id, or the spec group with this itemcode (its price). */
    JsonObject line(String id) throws ApiError {
        for (JsonElement e : s.list("products")) {
            JsonObject p = e.getAsJsonObject();
            if (id.equals(str(p, "id"))) {
                return p;
            }
            for (JsonElement g : list(p.has("foodspec") ? p.getAsJsonObject("foodspec") : new JsonObject(), "items")) {
                JsonObject group = g.getAsJsonObject();
                if (id.equals(str(group, "itemcode"))) {
                    JsonObject o = p.deepCopy();
                    JsonObject price = new JsonObject();
                    price.add("value", group.get("price"));
                    price.add("market", group.get("market"));
                    o.add("price", price);
                    return o;
                }
            }
        }
        throw new ApiError(PRODUCT_INVALID, "商品不存在: " + id);
    }

    /** Prices the scan cart: amounts in cents for num in hundredths of a piece; the discount is market minus price. */
    private Object qrcart(Req r) throws ApiError {
        long pay = 0;
        long total = 0;
        JsonArray out = new JsonArray();
        for (JsonElement e : list(r.json, "products")) {
            JsonObject in = e.getAsJsonObject();
            JsonObject p = line(in.get("id").getAsString());
            double num = in.get("num").getAsDouble();
            JsonObject price = p.getAsJsonObject("price");
            pay += Math.round(price.get("value").getAsLong() * num / 100);
            total += Math.round(price.get("market").getAsLong() * num / 100);
            JsonObject o = in.deepCopy();
            for (String k : new String[]{"title", "price", "stock"}) {
                o.add(k, p.get(k));
            }
            if (p.has("foodDetailVo")) {
                o.add("spucode", p.getAsJsonObject("foodDetailVo").get("spucode"));
            }
            out.add(o);
        }
        JsonObject d = new JsonObject();
        d.addProperty("totalpayment", pay);
        d.addProperty("ptotalamount", total);
        d.addProperty("promoamount", total - pay);
        d.add("tproducts", out);
        return d;
    }
}
