package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Part of the server stand-in (see StubServer): invoices. The member's last invoice
 * (RestfulMap.API_LAST_INVOICE) is the data file's "invoice" until the member re-issues one; the
 * re-issue for an order (API_PATCH_INVOICE) checks the fields the payer type needs and the order
 * (one the checkout made, OrderApi, or a test made with order(), else NOT_FOUND), then keeps the
 * invoice under the order and as the member's last one.
 */
public class InvoiceApi extends Api {
    private static final String[] FIELDS = {"invoicecontent", "msgemail", "payertype", "payername", "payertax",
            "payerbankname", "payerbankaccount", "payeraddress", "payertelephone", "remark"};
    private final Map<String, JsonObject> mInvoices = new LinkedHashMap<>();
    private final Map<String, JsonObject> mLast = new HashMap<>();
    private int mSeq;

    InvoiceApi(StubServer s) {
        super(s);
        s.route("GET /fulfillment/kdt/delivery/v1", r -> last(s.uid(r)));
        s.route("POST /api/v444/order/orderinvoice", this::patch);
    }

    @Override
    protected void reset() {
        mInvoices.clear();
        mLast.clear();
        mSeq = 0;
    }

    /** A test's own call: an order of the member that can be invoiced again; returns its id. */
    public synchronized String order() {
        String id = String.valueOf(80000000 + ++mSeq);
        mInvoices.put(id, null);
        return id;
    }

    /** The invoice kept for an order, or null. */
    public synchronized JsonObject invoice(String orderId) {
        return mInvoices.get(orderId);
    }

    private JsonObject last(String uid) {
        JsonObject o = mLast.get(uid);
        return o != null ? o : s.data().getAsJsonObject("invoice");
    }

    private Object patch(Req r) throws ApiError {
        String uid = s.uid(r);
        String id = r.need("refid"), type = r.need("payertype");
        r.need("invoicecontent");
        r.need("msgemail");
        if (!"1".equals(type)) r.need("payername");
        if ("2".equals(type)) r.need("payertax");
        if (!mInvoices.containsKey(id) && s.api(OrderApi.class).order(id) == null) throw new ApiError(ApiError.NOT_FOUND, "订单不存在");
        JsonObject invoice = last(uid).deepCopy();
        for (String k : FIELDS) {
            JsonElement v = r.json.get(k);
            if (v != null) invoice.add(k, v);
        }
        for (JsonElement c : invoice.getAsJsonArray("invoicecontentlist")) {
            if (c.getAsJsonObject().get("key").getAsString().equals(r.param("invoicecontent"))) invoice.add("invoicecontentname", c.getAsJsonObject().get("value"));
        }
        mInvoices.put(id, invoice);
        mLast.put(uid, invoice);
        return null;
    }
}
