package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Part of the server stand-in (see StubServer): the shops of the data file by place. The city of a
 * point (HttpConstants.SHOP_CITY, what AddressService asks after a fix) with its nearest shop and
 * the distance to it in metres, open when that shop is within OPEN_RANGE; the shop of a Bluetooth
 * device in it (HttpConstants.SHOP_BY_MAC, by the device's address, the shop's "btaddr").
 */
public class ShopApi extends Api {
    static final double OPEN_RANGE = 20000;
    static final int SHOP_NOT_FOUND = 30006;

    ShopApi(StubServer s) {
        super(s);
        s.route("/api/shop/city", this::city);
        s.route("/api/shop/getshopbyaddr", r -> store(s.find("shops", "btaddr", r.need("addr"), SHOP_NOT_FOUND), 0));
    }

    private Object city(Req r) throws ApiError {
        double lat = number(r.need("lat")), lng = number(r.need("lng"));
        JsonObject nearest = null;
        double best = Double.MAX_VALUE;
        for (JsonElement e : s.list("shops")) {
            JsonObject shop = e.getAsJsonObject();
            double d = distance(lat, lng, number(shop.get("latitude").getAsString()), number(shop.get("longitude").getAsString()));
            if (d < best) {
                best = d;
                nearest = shop;
            }
        }
        JsonObject city = new JsonObject();
        boolean open = nearest != null && best <= OPEN_RANGE;
        city.addProperty("isopen", open ? 1 : 2);
        city.addProperty("name", open ? nearest.get("cityname").getAsString() : r.param("cityname"));
        JsonObject location = new JsonObject();
        location.addProperty("lat", r.need("lat"));
        location.addProperty("lng", r.need("lng"));
        city.add("location", location);
        if (open) {
            city.addProperty("id", nearest.get("cityid").getAsString());
            city.add("shop", store(nearest, (int) Math.round(best)));
        }
        return city;
    }

    /** A shop as the app's StoreDataBean reads it. */
    private static JsonObject store(JsonObject shop, int distance) {
        JsonObject o = new JsonObject();
        o.addProperty("id", shop.get("shopid").getAsString());
        o.addProperty("name", shop.get("title").getAsString());
        o.addProperty("cityid", shop.get("cityid").getAsString());
        o.addProperty("cityname", shop.get("cityname").getAsString());
        o.addProperty("address", shop.get("address").getAsString());
        o.addProperty("distance", distance);
        JsonObject location = new JsonObject();
        location.addProperty("lat", shop.get("latitude").getAsString());
        location.addProperty("lng", shop.get("longitude").getAsString());
        o.add("location", location);
        return o;
    }

    private static double number(String v) throws ApiError {
        try {
            return Double.parseDouble(v);
        } catch (NumberFormatException e) {
            throw new ApiError(ApiError.BAD_PARAMETER, "坐标错误: " + v);
        }
    }

    /** Metres between two points (haversine). */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double a = Math.pow(Math.sin(Math.toRadians(lat2 - lat1) / 2), 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(Math.toRadians(lng2 - lng1) / 2), 2);
        return 2 * 6378137 * Math.asin(Math.sqrt(a));
    }
}
