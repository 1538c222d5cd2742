package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Part of the server stand-in (see StubServer): the member code and the offline pay code. Each load
 * hands out a new code (of the balance or the gift card); a cashier's scan (a test's own call,
 * scan()) makes an order (PayApi) of the last code, which the pay status then reports: the pay
 * password first (the offline check, PasswordApi, then pays it from the code's balance: pay()), a
 * mixed payment when the balance is short (a gift card that is short: a problem). A charge (an
 * order of PayApi) paid through a pay app, which only a test marks (StubServer.markPaid), lands in
 * the member's balance, which then pays the mixed payments' scans. Balances in cents.
 */
public class MemberCodeApi extends Api {
    static final int WAITING = 0, NEED_PASSWORD = 1, MIX_PAY = 2, PAID = 3, BALANCE_SHORT = 4;
    private final Map<String, Boolean> mCodes = new HashMap<>();
    private final Map<String, String> mScans = new HashMap<>();
    /** Charges not yet in the balance (order id to amount), and the scans of mixed payments. */
    private final Map<String, Long> mCharges = new HashMap<>();
    private final Set<String> mMixed = new HashSet<>();
    private String mLast;
    private long mGiftCard;
    private int mSeq;

    MemberCodeApi(StubServer s) {
        super(s);
        String p = "/api/v4/membercode/";
        s.route(p + "membercode", this::memberCode);
        s.route(p + "paycode", this::payCode);
        s.route(p + "balance", r -> {
            s.uid(r);
            JsonObject o = new JsonObject();
            o.addProperty("balance", balance(gift(r)));
            return o;
        });
        s.route(p + "paystatus", this::status);
        s.route(p + "chargedata", r -> {
            s.uid(r);
            JsonObject o = new JsonObject();
            o.addProperty("balance", balance(false));
            o.add("paymethods", methods());
            return o;
        });
        s.route(p + "charge", r -> {
            s.uid(r);
            JsonObject o = new JsonObject();
            long amount = Long.parseLong(r.need("amount"));
            String id = s.api(PayApi.class).order(amount, 10);
            mCharges.put(id, amount);
            o.addProperty("orderid", id);
            o.addProperty("amount", amount);
            return o;
        });
    }

    @Override
    protected void reset() {
        mCodes.clear();
        mScans.clear();
        mCharges.clear();
        mMixed.clear();
        mLast = null;
        mGiftCard = 0;
    }

    /** A test's own call: the gift card balance (0: no gift card). */
    public synchronized void giftCard(long balance) {
        mGiftCard = balance;
    }

    /** A test's own call: the cashier scans the last pay code handed out for this amount; the order's id. */
    public synchronized String scan(long amount) {
        String id = s.api(PayApi.class).order(amount, 4);
        mScans.put(mLast, id + ":" + amount);
        return id;
    }

    private JsonObject member() {
        return s.data().getAsJsonObject("member");
    }

    private long balance(boolean giftCard) {
        return giftCard ? mGiftCard : member().get("balance").getAsLong();
    }

    /** The pay code's charge after its password: the scanned order, paid from its code's balance when that covers it. */
    public synchronized void pay(String orderId) {
        for (Map.Entry<String, String> e : mScans.entrySet()) {
            String[] scan = e.getValue().split(":");
            long amount = Long.parseLong(scan[1]), balance = balance(mCodes.get(e.getKey()));
            if (scan[0].equals(orderId) && !s.isPaid(orderId) && amount <= balance) {
                if (mCodes.get(e.getKey())) mGiftCard -= amount;
                else member().addProperty("balance", balance - amount);
                s.markPaid(orderId);
            }
        }
    }

    /** An order marked paid (StubServer.markPaid): a charge lands in the member's balance, which then pays the mixed payments' scans. */
    synchronized void charged(String orderId) {
        Long amount = mCharges.remove(orderId);
        if (amount == null) return;
        member().addProperty("balance", balance(false) + amount);
        for (String id : mMixed) pay(id);
    }

    private static boolean gift(Req r) {
        return "1".equals(r.param("giftcard"));
    }

    private synchronized String next(String prefix, int digits) {
        String n = Integer.toString(++mSeq);
        StringBuilder b = new StringBuilder(prefix);
        for (int i = prefix.length() + n.length(); i < digits; i++) b.append((mSeq * 7 + i) % 10);
        return b.append(n).toString();
    }

    private Object memberCode(Req r) throws ApiError {
        String uid = s.uid(r);
        JsonObject m = member(), o = new JsonObject();
        o.addProperty("cardno", "88" + uid);
        o.addProperty("gradeid", m.get("level").getAsInt());
        o.addProperty("nickname", m.get("nickname").getAsString());
        o.addProperty("mobile", m.get("phone").getAsString());
        o.addProperty("virtualmembercard", next("9" + uid, 16));
        o.addProperty("balance", balance(false));
        return o;
    }

    private synchronized Object payCode(Req r) throws ApiError {
        s.uid(r);
        mLast = next("28", 18);
        mCodes.put(mLast, gift(r));
        JsonObject o = new JsonObject();
        o.addProperty("code", mLast);
        o.addProperty("hasgiftcard", mGiftCard > 0);
        return o;
    }

    private synchronized Object status(Req r) throws ApiError {
        String uid = s.uid(r);
        String code = r.need("code");
        if (!mCodes.containsKey(code)) throw new ApiError(ApiError.NOT_FOUND, "付款码已失效");
        JsonObject o = new JsonObject();
        String scan = mScans.get(code);
        if (scan == null) {
            o.addProperty("status", WAITING);
            return o;
        }
        String id = scan.substring(0, scan.indexOf(':'));
        long amount = Long.parseLong(scan.substring(scan.indexOf(':') + 1)), balance = balance(mCodes.get(code));
        JsonObject shop = s.list("shops").get(0).getAsJsonObject();
        o.addProperty("orderid", id);
        o.addProperty("shopname", shop.get("shopname").getAsString());
        o.addProperty("totalamount", amount);
        o.addProperty("realpayamount", amount);
        if (s.isPaid(id)) {
            o.addProperty("status", PAID);
        } else if (amount <= balance) {
            o.addProperty("status", NEED_PASSWORD);
            o.addProperty("securitycode", id);
        } else if (mCodes.get(code)) {
            o.addProperty("status", BALANCE_SHORT);
            o.addProperty("message", "礼品卡余额不足，请充值后再付款");
        } else {
            mMixed.add(id);
            o.addProperty("status", MIX_PAY);
            o.addProperty("paymoney", amount - balance);
            o.addProperty("leftmoney", balance);
            o.addProperty("balancestate", 1);
            o.add("paymethods", methods());
            o.addProperty("memberid", Long.parseLong(uid));
            o.addProperty("starttime", System.currentTimeMillis());
            o.addProperty("countdown", 120);
        }
        return o;
    }

    private static JsonArray methods() {
        JsonArray a = new JsonArray();
        String[][] m = {{"pay.weixin.app", "微信支付"}, {"pay.alipay.app", "支付宝"}};
        for (String[] x : m) {
            JsonObject o = new JsonObject();
            o.addProperty("value", x[0]);
            o.addProperty("prompt", x[1]);
            a.add(o);
        }
        return a;
    }
}
