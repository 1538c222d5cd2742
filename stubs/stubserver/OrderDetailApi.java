package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Part of the server stand-in (see StubServer): the order detail screen's side of an order. PayApi's
 * order detail (API_ORDERDETAIL) is completed here (fill) with the status and its buttons, the shop,
 * the products, the pay details, the invoice (the order's own or re-issued, InvoiceApi) and the
 * comment entry, from the order the checkout made (OrderApi). An order is unpaid (1) until it is paid
 * (2, StubServer.markPaid: by the balance or a test's mark); deliver() is the test's own call that
 * sends a paid order out (4, with the delivery map). The screen's operations change it: cancel an
 * unpaid order (6), refund a paid one (7) or return a delivered one (8), each with a reason; remind
 * the shop of a paid one (once); its red envelope from 30 yuan, until shared (PayApi). Any other
 * order id, or an operation the order's state does not allow, is an error.
 */
public class OrderDetailApi extends Api {
    static final int UNPAID = 1, PAID = 2, DELIVERING = 4, CANCELLED = 6, REFUNDING = 7, RETURNING = 8;
    /** The order's state does not allow the operation. */
    static final int STATE_ERROR = 20012;
    private static final String[] TITLES = {"", "等待付款", "等待发货", "", "配送中", "", "已取消", "退款中", "退货中"};
    private static final String[] REASONS = {"不想买了", "信息填写错误", "商品缺货"};

    private static class Order {
        int status = UNPAID;
        long amount;
        long created = System.currentTimeMillis();
        String reason = "";
        boolean reminded;
    }

    private final Map<String, Order> mOrders = new HashMap<>();

    OrderDetailApi(StubServer s) {
        super(s);
        s.route("/api/v4/order/orderdeliverymap", this::map);
        s.route("POST /api/v4/order/cancelorderNew", r -> change(r, UNPAID, CANCELLED));
        s.route("POST /api/v4/order/restockorder", r -> change(r, order(r).status == DELIVERING ? DELIVERING : PAID, 0));
        s.route("POST /api/v4/order/remindshippingNew", this::remind);
        s.route("/api/v4/order/foreignexchange", this::redEnvelope);
    }

    @Override
    protected synchronized void reset() {
        mOrders.clear();
    }

    /** The test's own call: a paid order goes out for delivery. */
    public synchronized void deliver(String orderId) {
        status(orderId).status = DELIVERING;
    }

    private static JsonObject button(String name, int type, int highlight, boolean reasons) {
        JsonObject b = new JsonObject();
        b.addProperty("actionname", name);
        b.addProperty("actiontype", type);
        b.addProperty("highlight", highlight);
        if (reasons) {
            JsonArray list = new JsonArray();
            for (String reason : REASONS) list.add(reason);
            b.add("reasons", list);
        }
        return b;
    }

    private static JsonElement get(JsonObject o, String name) {
        return o != null && o.has(name) ? o.get(name) : null;
    }

    /** Completes PayApi's answer for the order (amount in cents) with the screen's fields. */
    synchronized void fill(JsonObject o, String id, long amount) {
        Order order = status(id);
        order.amount = amount;
        JsonObject made = s.api(OrderApi.class).order(id);
        JsonObject computed = made == null ? new JsonObject() : made.getAsJsonObject("computed");
        o.addProperty("status", order.status);
        o.addProperty("ordertype", 1);
        o.addProperty("payendtime", made == null ? 0 : made.get("payendtime").getAsLong());
        o.addProperty("showmap", order.status == DELIVERING ? 1 : 0);
        o.addProperty("statusmsg", order.status == UNPAID ? "请在30分钟内完成支付" : "");
        JsonObject base = new JsonObject();
        base.addProperty("id", id);
        base.addProperty("generateTime", order.created);
        base.addProperty("paytypes", s.isPaid(id) ? "在线支付" : "未支付");
        o.add("baseinfo", base);

        JsonObject status = new JsonObject();
        status.addProperty("title", TITLES[order.status]);
        status.addProperty("subtitle", !order.reason.isEmpty() ? "原因：" + order.reason : order.reminded ? "已提醒商家尽快发货" : "");
        JsonArray buttons = new JsonArray();
        if (order.status == UNPAID) buttons.add(button("取消订单", 4, 0, true));
        if (order.status == PAID) {
            buttons.add(button("提醒发货", 7, 1, false));
            buttons.add(button("申请退款", 5, 0, true));
        }
        if (order.status == DELIVERING) buttons.add(button("申请退货", 6, 0, true));
        status.add("buttons", buttons);
        o.add("statusinfo", status);

        JsonObject shop = new JsonObject();
        shop.add("seller", get(computed, "seller"));
        o.add("shopinfo", shop);
        JsonObject products = new JsonObject();
        products.addProperty("type", 0);
        products.add("products", computed.has("tproducts") ? computed.get("tproducts") : new JsonArray());
        o.add("productsinfo", products);
        JsonArray prices = new JsonArray();
        if (computed.has("pricedetail")) {
            for (JsonElement e : computed.getAsJsonArray("pricedetail")) {
                JsonObject d = new JsonObject();
                d.add("title", e.getAsJsonObject().get("prompt"));
                d.add("amount", e.getAsJsonObject().get("value"));
                prices.add(d);
            }
        }
        o.add("pricedetail", prices);
        JsonObject pay = new JsonObject();
        pay.addProperty("totalpayment", amount);
        pay.addProperty("paydetails", s.isPaid(id) ? String.format("在线支付 ¥%d.%02d", amount / 100, amount % 100) : "");
        o.add("orderpayinfo", pay);

        JsonObject comment = new JsonObject();
        JsonObject request = made == null ? null : made.getAsJsonObject("request");
        // the invoice the order was sent with, else the one re-issued for it; without one, the re-issue
        JsonElement sent = get(request, "invoicereq");
        JsonObject invoice = sent != null ? sent.getAsJsonObject() : s.api(InvoiceApi.class).invoice(id);
        invoice = invoice == null ? new JsonObject() : invoice.deepCopy();
        boolean has = invoice.has("invoicecontentname");
        invoice.addProperty("invoiceflag", has ? 1 : 0);
        invoice.addProperty("patchstatus", has ? 0 : 1);
        invoice.addProperty("patchstatusdesc", has ? "" : "补开发票");
        invoice.addProperty("amt", amount);
        invoice.addProperty("status", "1");
        invoice.addProperty("statusname", "开票中");
        comment.add("invoicedetail", invoice);
        comment.add("comment", get(request, "comment"));
        boolean pickself = get(computed, "ispickself") != null && computed.get("ispickself").getAsInt() == 1;
        JsonElement recv = get(computed, "recvinfo");
        for (JsonElement e : s.list("addresses")) {
            // the member's address book entry the order names
            if (recv != null && recv.isJsonObject() && e.getAsJsonObject().get("id").equals(get(recv.getAsJsonObject(), "id"))) recv = e;
        }
        comment.add(pickself ? "pickself" : "recvinfo", pickself ? get(computed, "pickself") : recv);
        o.add("commentinfo", comment);
    }

    /** The order's state: the one kept, once paid (the test's mark) no longer unpaid. */
    private Order status(String id) {
        Order order = mOrders.get(id);
        if (order == null) mOrders.put(id, order = new Order());
        if (order.status == UNPAID && s.isPaid(id)) order.status = PAID;
        return order;
    }

    /** An order the checkout made or the detail answered. */
    private synchronized Order order(Req r) throws ApiError {
        String id = r.need("orderid");
        if (!mOrders.containsKey(id) && s.api(OrderApi.class).order(id) == null) throw new ApiError(ApiError.NOT_FOUND, "订单不存在");
        return status(id);
    }

    /** Moves an order in state from to state to (0: refund or return, by the state) for the request's reason. */
    private synchronized Object change(Req r, int from, int to) throws ApiError {
        Order order = order(r);
        String reason = r.need("reason");
        if (order.status != from) throw new ApiError(STATE_ERROR, "订单状态已变更，请刷新");
        order.status = to != 0 ? to : from == DELIVERING ? RETURNING : REFUNDING;
        order.reason = reason;
        return "ok";
    }

    private synchronized Object remind(Req r) throws ApiError {
        Order order = order(r);
        if (order.status != PAID) throw new ApiError(STATE_ERROR, "订单当前不可提醒发货");
        JsonObject o = new JsonObject();
        o.addProperty("success", order.reminded ? 0 : 1);
        o.addProperty("message", order.reminded ? "您已提醒过商家，请耐心等待" : "已提醒商家尽快发货");
        order.reminded = true;
        return o;
    }

    /** The red envelope of a paid order from 30 yuan, until it was shared; else none. */
    private synchronized Object redEnvelope(Req r) throws ApiError {
        Order order = order(r);
        String bunch = "RB" + r.need("orderid");
        if (order.status == UNPAID || order.status == CANCELLED || order.amount < 3000 || s.api(PayApi.class).shared(bunch)) return null;
        JsonObject red = new JsonObject();
        red.addProperty("bunchid", bunch);
        red.addProperty("title", "拼手气红包");
        red.addProperty("desc", "分享给好友，一起抢红包");
        red.addProperty("shareurl", "{host}/h5/redenvelope?bunchid=" + bunch);
        red.addProperty("imgurl", "{host}/h5/redenvelope.png");
        return red;
    }

    /** The delivery map of an order out for delivery: the shop (data file), the receiver and the carrier. */
    private synchronized Object map(Req r) throws ApiError {
        String id = r.need("orderid");
        Order order = order(r);
        if (order.status != DELIVERING) throw new ApiError(STATE_ERROR, "订单未在配送中");
        JsonObject made = s.api(OrderApi.class).order(id);
        String shopId = made == null ? "S001" : made.getAsJsonObject("computed").get("shopid").getAsString();
        JsonObject shop = s.find("shops", "shopid", shopId, ApiError.NOT_FOUND);
        double lat = shop.get("latitude").getAsDouble(), lng = shop.get("longitude").getAsDouble();
        JsonObject o = new JsonObject();
        o.add("shop", location(lat, lng));
        o.add("carrier", location(lat + 0.005, lng + 0.005));
        o.add("receiver", location(lat + 0.01, lng + 0.01));
        o.addProperty("distance", "骑手距您1.2公里");
        o.addProperty("status", "配送中");
        o.addProperty("remindmsg", "骑手正在赶往您的地址");
        o.addProperty("showmap", 1);
        return o;
    }

    private static JsonObject location(double lat, double lng) {
        JsonObject o = new JsonObject();
        o.addProperty("lat", lat);
        o.addProperty("lng", lng);
        return o;
    }
}
