package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Part of the server stand-in (see StubServer): search and categories, read by the app's
 * SearchService, CategoryService and MerchantClassificationService. Products of the data file found
 * by words (in title or subtitle), by category (the data file's "categories", each sub-category
 * naming its product ids) and by shop, PAGE to a page; hot words and suggestions from the titles.
 */
public class SearchApi extends Api {
    static final int PAGE = 10;

    SearchApi(StubServer s) {
        super(s);
        s.route("/api/v4/products", r -> result(r.need("words"), match(r.need("words"), null, r.param("storeid")), r));
        s.route("/api/v4/categoryproducts", r -> result(sub(r.need("categoryid")).get("name").getAsString(),
                match(null, r.need("categoryid"), r.param("storeid")), r));
        s.route("/api/v4/products/suggestion", r -> words(match(r.need("keyword"), null, null)));
        s.route("/api/v4/shopcart/hotwords", this::hotWords);
        s.route("/api/v4/products/searchwithtcs", this::shops);
        s.route("/api/v4/platform/sellerpickselection", r -> categories(false));
        s.route("/api/v4/catmall/categorys4jy", this::businessCategories);
        s.route("/api/v4/catmall/storeproducts4jy", this::storeProducts);
    }

    /** Products whose title or subtitle holds words, of sub-category cat, of shop; null means any. */
    List<JsonObject> match(String words, String cat, String shop) throws ApiError {
        JsonArray ids = cat == null ? null : sub(cat).getAsJsonArray("products");
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.list("products")) {
            JsonObject p = e.getAsJsonObject();
            String text = p.get("title").getAsString() + p.get("subtitle").getAsString();
            if ((words == null || text.contains(words)) && (ids == null || ids.contains(p.get("id")))
                    && (shop == null || shop.isEmpty() || shop.equals(p.get("shopid").getAsString()))) {
                out.add(p);
            }
        }
        return out;
    }

    /** The sub-category of the data file with this id. */
    private JsonObject sub(String id) throws ApiError {
        for (JsonElement c : s.list("categories")) {
            for (JsonElement sub : c.getAsJsonObject().getAsJsonArray("subcategorys")) {
                if (sub.getAsJsonObject().get("id").getAsString().equals(id)) return sub.getAsJsonObject();
            }
        }
        throw new ApiError(ApiError.NOT_FOUND, "未找到分类: " + id);
    }

    /** A product as ProductsDataBean reads it. */
    static JsonObject sku(JsonObject p) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"id", "title", "subtitle", "price", "stock", "isdelivery"}) o.add(k, p.get(k));
        o.add("imgurl", p.get("smallImg"));
        o.addProperty("available", p.get("status").getAsInt() == 1 ? 1 : 0);
        return o;
    }

    private static int page(Req r) {
        String p = r.param("page");
        return p == null || p.isEmpty() ? 0 : Integer.parseInt(p);
    }

    /** One page (from 0) of the products as skus. */
    private static JsonArray skus(List<JsonObject> products, int page) {
        JsonArray a = new JsonArray();
        for (int i = page * PAGE; i < Math.min(products.size(), (page + 1) * PAGE); i++) a.add(sku(products.get(i)));
        return a;
    }

    /** SearchResultDataBean. */
    private static JsonObject result(String name, List<JsonObject> products, Req r) {
        JsonObject o = new JsonObject();
        o.addProperty("name", name);
        o.addProperty("count", products.size());
        o.addProperty("page", page(r));
        o.add("products", skus(products, page(r)));
        return o;
    }

    /** SuggestWordsDataBean: the titles of the products. */
    private static JsonObject words(List<JsonObject> products) {
        JsonArray w = new JsonArray();
        for (JsonObject p : products) w.add(p.get("title"));
        JsonObject o = new JsonObject();
        o.add("words", w);
        return o;
    }

    /** The titles of the products on sale in the shops of the city. */
    private Object hotWords(Req r) throws ApiError {
        String city = r.need("cityid");
        Set<String> shops = new LinkedHashSet<>();
        for (JsonElement e : s.list("shops")) {
            if (e.getAsJsonObject().get("cityid").getAsString().equals(city)) shops.add(e.getAsJsonObject().get("shopid").getAsString());
        }
        List<JsonObject> hot = new ArrayList<>();
        for (JsonObject p : match(null, null, null)) {
            if (shops.contains(p.get("shopid").getAsString()) && p.get("status").getAsInt() == 1) hot.add(p);
        }
        return words(hot);
    }

    /** CategorySearchResultModel: the shops that sell products of the keyword (or category). */
    private Object shops(Req r) throws ApiError {
        String cat = r.param("categoryid");
        JsonArray shops = new JsonArray();
        for (JsonElement e : s.list("shops")) {
            JsonObject shop = e.getAsJsonObject();
            List<JsonObject> found = match(r.param("keyword"), cat == null || cat.isEmpty() ? null : cat, shop.get("shopid").getAsString());
            if (found.isEmpty()) continue;
            JsonObject o = new JsonObject();
            o.add("shopid", shop.get("shopid"));
            o.addProperty("sellerid", shop.get("sellerid").getAsInt());
            o.add("name", shop.get("title"));
            o.add("sellerlogo", shop.get("icon"));
            o.add("deliveryinfo", shop.get("slogan"));
            JsonObject info = new JsonObject();
            info.addProperty("total", found.size());
            info.add("skus", skus(found, 0));
            o.add("skuinfo", info);
            shops.add(o);
        }
        JsonObject o = new JsonObject();
        o.addProperty("name", r.param("keyword"));
        o.add("shops", shops);
        return o;
    }

    /** CategoryListModel (or, merchant, the categories as MerchantClassificationModel). */
    private JsonElement categories(boolean merchant) {
        JsonArray main = new JsonArray();
        for (JsonElement e : s.list("categories")) {
            JsonObject c = e.getAsJsonObject(), o = new JsonObject();
            JsonArray subs = new JsonArray();
            for (JsonElement sub : c.getAsJsonArray("subcategorys")) {
                JsonObject so = new JsonObject();
                so.add(merchant ? "categoryid" : "id", sub.getAsJsonObject().get("id"));
                so.add(merchant ? "categoryname" : "name", sub.getAsJsonObject().get("name"));
                subs.add(so);
            }
            o.add(merchant ? "categoryid" : "id", c.get("id"));
            o.add(merchant ? "categoryname" : "name", c.get("name"));
            o.add(merchant ? "subcategory" : "subcategorys", subs);
            main.add(o);
        }
        if (merchant) return main;
        JsonObject o = new JsonObject();
        o.add("maincategorys", main);
        return o;
    }

    /** BusinessCategoryModel: the shop and the categories. */
    private Object businessCategories(Req r) throws ApiError {
        JsonObject shop = s.find("shops", "shopid", r.need("shopid"), ShopApi.SHOP_NOT_FOUND), o = new JsonObject();
        for (String k : new String[]{"shopid", "sellerid", "sellername", "cityid", "cityname"}) o.add(k, shop.get(k));
        o.addProperty("isdelivery", shop.get("isdelivery").getAsString());
        o.add("categorys", categories(true));
        return o;
    }

    /** MerchantClassificationSearchModel: a page of the shop's products of the category or keyword. */
    private Object storeProducts(Req r) throws ApiError {
        String cat = r.param("categoryid");
        boolean byCat = cat != null && !cat.isEmpty();
        List<JsonObject> found = match(r.param("keyword"), byCat ? cat : null, r.need("shopid"));
        JsonObject o = new JsonObject();
        o.addProperty("page", page(r));
        o.addProperty("total", found.size());
        o.addProperty("totalpage", (found.size() + PAGE - 1) / PAGE);
        o.addProperty("categoryid", cat);
        if (byCat) o.add("categoryname", sub(cat).get("name"));
        o.add("skus", skus(found, page(r)));
        return o;
    }
}
