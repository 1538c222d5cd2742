package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Part of the server stand-in (see StubServer): paying an order (RestfulMap's payment paths: prepay,
 * balance pay, pay status, pay success with its banner, the order detail the cashier reads, the
 * scan-buy order status and the red envelope report). Orders are the ones a test made (order()) or
 * the checkout made (OrderApi), each of a kind (the pay result's ordertype); any other id is
 * NOT_FOUND. The order detail screen's fields come from OrderDetailApi. Billing rule: a pay app's
 * order is paid once a test marked it (StubServer.markPaid); the balance payment asks for the SMS
 * code, then the pay password (RSA("securitycode:password")), counting wrong passwords down to a
 * lock (PasswordApi), and then pays the order from the member's balance when it covers it (else
 * LACK_BALANCE).
 */
public class PayApi extends Api {
    static final int NEED_SMS = 210406, UNPAID = 210409, LACK_BALANCE = 210107;
    private final Map<String, Long> mOrders = new HashMap<>();
    private final Map<String, String> mPayIds = new HashMap<>();
    private final Set<String> mShared = new HashSet<>();
    /** The kinds of the orders made here (PaySuccessType), and the scan-buy orders whose exit code was checked. */
    private final Map<String, Integer> mTypes = new HashMap<>();
    private final Set<String> mExited = new HashSet<>();
    private String mSecurityCode;
    private int mNext;

    PayApi(StubServer s) {
        super(s);
        s.route("/api/v4/order/orderdetail", r -> detail(order(r.need("orderid"))));
        s.route("/api/v4/payment/preparepayment", this::prepay);
        s.route("/api/v4/payment/wxpaystatus", r -> status(r));
        s.route("/api/v4/payment/baladverpayment", this::balance);
        s.route("/api/v4/payment/ajaxresult", this::success);
        s.route("/api/v4/payment/qrshoporderstatus", r -> {
            JsonObject o = new JsonObject();
            o.addProperty("status", mExited.contains(order(r.need("orderid"))) ? 5 : 1);
            return o;
        });
        s.route("/api/v4/order/getforeignexchange", r -> mShared.add(r.need("bunchid")) ? "ok" : "ok");
        s.route("/api/v4/kmb/targetedmarketing", this::marketing);
        reset();
    }

    @Override
    protected void reset() {
        mOrders.clear();
        mPayIds.clear();
        mShared.clear();
        mTypes.clear();
        mExited.clear();
        mSecurityCode = null;
    }

    /** A test's own call: an unpaid order of this amount (cents); returns its id. */
    public synchronized String order(long amount) {
        return order(amount, 1);
    }

    /** An unpaid order of this amount (cents) and kind (PaySuccessType: 4 a pay code's, 5 a scan-buy one, 10 a charge); its id. */
    public synchronized String order(long amount, int type) {
        String id = String.valueOf(70000000 + ++mNext);
        mOrders.put(id, amount);
        mTypes.put(id, type);
        return id;
    }

    /** A test's own call: the exit gate checked the scan-buy order's exit code. */
    public synchronized void exit(String id) {
        mExited.add(id);
    }

    /** Whether the red envelope batch was reported as shared. */
    public synchronized boolean shared(String bunchid) {
        return mShared.contains(bunchid);
    }

    /** A test's order, or one the checkout made (OrderApi). */
    private synchronized String order(String id) throws ApiError {
        JsonObject made = mOrders.containsKey(id) ? null : s.api(OrderApi.class).order(id);
        if (made != null) mOrders.put(id, made.get("totalpayment").getAsLong());
        if (!mOrders.containsKey(id)) throw new ApiError(ApiError.NOT_FOUND, "订单不存在");
        return id;
    }

    private Object detail(String id) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("totalpayment", mOrders.get(id));
        o.addProperty("ordersubtype", "normal");
        o.addProperty("status", s.isPaid(id) ? 2 : 1);
        // the detail screen's fields (its state after cancel, refund ...): OrderDetailApi
        s.api(OrderDetailApi.class).fill(o, id, mOrders.get(id));
        return o;
    }

    private Object prepay(Req r) throws ApiError {
        s.uid(r);
        String id = order(r.need("orderId")), type = r.need("payType");
        String payId = "PAY" + (mPayIds.size() + 1);
        mPayIds.put(payId, id);
        JsonObject o = new JsonObject();
        o.addProperty("payId", payId);
        o.addProperty("orderId", id);
        o.addProperty("payType", type);
        o.addProperty("payInfo", "out_trade_no=" + payId + "&total_amount=" + mOrders.get(id) / 100.0);
        o.addProperty("appid", "stub-app");
        o.addProperty("partnerid", "stub-partner");
        o.addProperty("noncestr", Long.toHexString(System.nanoTime()));
        o.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        o.addProperty("packageStr", "Sign=WXPay");
        o.addProperty("sign", Integer.toHexString((payId + id).hashCode()));
        return o;
    }

    private Object status(Req r) throws ApiError {
        String id = mPayIds.get(r.need("payId"));
        if (id == null) throw new ApiError(ApiError.NOT_FOUND, "支付单不存在");
        if (!s.isPaid(id)) throw new ApiError(UNPAID, "订单尚未支付");
        return "paid";
    }

    private Object balance(Req r) throws ApiError {
        s.uid(r);
        String id = order(r.need("orderid"));
        String password = r.param("paypassword");
        JsonObject o = new JsonObject();
        PasswordApi pwd = s.api(PasswordApi.class);
        pwd.unlocked();
        if (password == null || password.isEmpty()) {
            mSecurityCode = Long.toString(System.nanoTime() % 1000000);
            o.addProperty("securitycode", mSecurityCode);
            throw new ApiError(NEED_SMS, "请输入短信验证码").with(o);
        }
        String sms = pwd.smsCode();
        if (sms == null || !sms.equals(r.param("smscode"))) throw new ApiError(PasswordApi.SMS_ERROR, "短信验证码错误");
        if (!pwd.verify(mSecurityCode, s.decrypt(password))) throw pwd.wrong(o);
        JsonObject member = s.data().getAsJsonObject("member");
        long balance = member.get("balance").getAsLong(), amount = mOrders.get(id);
        if (!s.isPaid(id)) {
            if (balance < amount) throw new ApiError(LACK_BALANCE, "余额不足");
            member.addProperty("balance", balance - amount);
            s.markPaid(id);
        }
        o.addProperty("orderid", id);
        return o;
    }

    /** The result page: the amount paid, a point per yuan, and from 30 yuan a red envelope to share. */
    private Object success(Req r) throws ApiError {
        s.uid(r);
        String id = order(r.need("orderid"));
        if (!s.isPaid(id)) throw new ApiError(UNPAID, "订单尚未支付");
        long amount = mOrders.get(id);
        JsonObject o = new JsonObject();
        JsonObject made = s.api(OrderApi.class).order(id);
        int type = made == null ? mTypes.get(id) : made.getAsJsonObject("computed").get("ispickself").getAsInt() == 1 ? 2 : 1;
        o.addProperty("ordertype", type);
        // a scan-buy order's exit code, until the exit gate checked it
        if (type == 5 && !mExited.contains(id)) o.addProperty("code", "8" + id);
        JsonArray details = new JsonArray();
        JsonObject d = new JsonObject();
        d.addProperty("name", "实付");
        d.addProperty("amount", amount);
        details.add(d);
        o.add("paydetails", details);
        o.addProperty("point", amount / 100);
        if (amount >= 3000) {
            JsonObject red = new JsonObject();
            red.addProperty("bunchid", "RB" + id);
            red.addProperty("title", "拼手气红包");
            red.addProperty("desc", "分享给好友，一起抢红包");
            red.addProperty("shareurl", "{host}/h5/redenvelope?bunchid=RB" + id);
            red.addProperty("imgurl", "{host}/h5/redenvelope.png");
            o.add("redenvelope", red);
        }
        return o;
    }

    /** The pay success page's banner for the shop, by the payment (paystyle 1 a member card, 2 a charge). */
    private Object marketing(Req r) throws ApiError {
        s.uid(r);
        JsonObject shop = s.find("shops", "shopid", r.need("shopid"), ApiError.NOT_FOUND);
        String page = "2".equals(r.param("paystyle")) ? "charge" : "card";
        JsonObject o = new JsonObject();
        o.addProperty("action", "{host}/h5/" + page + "?shopid=" + shop.get("shopid").getAsString());
        o.addProperty("actionImage", "{host}/img/" + page + "-ff7043.png");
        o.addProperty("status", 1);
        return o;
    }
}
