package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Random;

/**
 * Part of the server stand-in (see StubServer): the member's pay password (RestfulMap's customercenter
 * pay-password paths and API_OFFLINEVRIFIVATION). It keeps the password (sent RSA-encrypted with the
 * config's key, decrypted with the server's private key), the security questions with their answers
 * (MD5, upper case, as the app sends them), the switches, the SMS codes it "sent" and the wrong tries
 * left before the password locks: one count for every path that checks the password (verify), which
 * starts again once the password is right, found by the security question or changed.
 */
public class PasswordApi extends Api {
    static final int MAX_WRONG = 5;
    /** Offline verification: a wrong password (OfflineVrificationBean.PASSWORD_ERROR) and the lock. */
    static final int PASSWORD_ERROR = 210401;
    static final int LOCKED = 210408;
    static final int SMS_ERROR = 210403;
    private static final String SMALL = "allowsmallamountwithoutpassword", BARCODE = "allowusebarcodepay";

    private final Random mRandom = new Random();
    private String mPassword;
    private JsonArray mQuestions = new JsonArray();
    private final JsonObject mSwitches = new JsonObject();
    private String mSmsCode;
    private String mVerifiedSms;
    private int mPasswordLeft = MAX_WRONG;
    private int mAnswerLeft = MAX_WRONG;

    PasswordApi(StubServer s) {
        super(s);
        String p = "/api/v4/customercenter/";
        s.route(p + "paypasswordsetting", this::setting);
        s.route(p + "updatepaypasswordsetting", this::updateSetting);
        s.route(p + "verificationpassword", r -> check(r, r.need("paypassword")));
        s.route(p + "payselesecurityissues", r -> questions(0, s.list("questions")));
        s.route(p + "selfsecurityissues", r -> questions(mAnswerLeft == 0 ? 1 : 0, mQuestions));
        s.route(p + "verificationissues", r -> checkAnswer(r));
        s.route(p + "creatpaypassword", this::create);
        s.route(p + "updatepaypasswordbyissues", this::updateByIssues);
        s.route(p + "modificationpasswordbyold", this::updateByOld);
        s.route(p + "paymessageverification", this::sendSms);
        s.route(p + "payverificationmessage", this::verifySms);
        s.route("/api/v4/offlinepay/verification", this::offline);
        reset();
    }

    /** The code the last SMS "sent" (what the test user reads on the phone). */
    public synchronized String smsCode() {
        return mSmsCode;
    }

    /** A test's own setting: the member has this pay password and security question. */
    public synchronized void setPassword(String password, String question, String answer) throws Exception {
        mPassword = password;
        mPasswordLeft = mAnswerLeft = MAX_WRONG;
        JsonObject q = new JsonObject();
        q.addProperty("question", question);
        StringBuilder md5 = new StringBuilder();
        for (byte b : java.security.MessageDigest.getInstance("MD5").digest(answer.getBytes("UTF-8"))) {
            md5.append(String.format("%02X", b));
        }
        q.addProperty("answer", md5.toString());
        mQuestions = new JsonArray();
        mQuestions.add(q);
    }

    /** Whether the switch (allowsmallamountwithoutpassword, allowusebarcodepay) is on. */
    public synchronized boolean setting(String key) {
        return mSwitches.get(key).getAsInt() == 1;
    }

    /** The answer's MD5 kept for the member's first question. */
    public synchronized String answer() {
        return mQuestions.size() == 0 ? null : mQuestions.get(0).getAsJsonObject().get("answer").getAsString();
    }

    public synchronized String password() {
        return mPassword;
    }

    /**
     * The one check of the pay password (the switches, the change, the checkout, the cashier, the
     * offline check): whether plain is the password, after the security code the path handed out
     * ("code:password") when it has one. A wrong one counts down to the lock, a right one starts again.
     */
    synchronized boolean verify(String code, String plain) {
        boolean right = mPassword != null && mPasswordLeft > 0 && plain.equals(code == null ? mPassword : code + ":" + mPassword);
        mPasswordLeft = right ? MAX_WRONG : Math.max(0, mPasswordLeft - 1);
        return right;
    }

    /** The wrong tries left before the lock (0: locked). */
    synchronized int left() {
        return mPasswordLeft;
    }

    /** A balance payment's refusal while the pay password is locked, with the hint to find it. */
    synchronized void unlocked() throws ApiError {
        if (mPasswordLeft > 0) return;
        JsonObject o = new JsonObject();
        o.addProperty("hint", "支付密码已锁定，请找回支付密码");
        throw new ApiError(LOCKED, "支付密码已锁定").with(o);
    }

    /** A balance payment's wrong pay password: o with the tries left and whether that locked it. */
    synchronized ApiError wrong(JsonObject o) {
        o.addProperty("locked", mPasswordLeft == 0 ? 1 : 0);
        o.addProperty("remainwrongcount", mPasswordLeft);
        o.addProperty("hint", "支付密码错误次数过多，已锁定");
        return new ApiError(PASSWORD_ERROR, "支付密码错误").with(o);
    }

    @Override
    protected void reset() {
        mPassword = null;
        mQuestions = new JsonArray();
        mSwitches.addProperty(SMALL, 0);
        mSwitches.addProperty(BARCODE, 0);
        mSmsCode = mVerifiedSms = null;
        mPasswordLeft = mAnswerLeft = MAX_WRONG;
    }

    private Object setting(Req r) throws ApiError {
        s.uid(r);
        JsonObject o = mSwitches.deepCopy();
        o.addProperty("hasdigitpaypassword", mPassword != null ? 1 : 0);
        o.addProperty("riskcontrolcopywrite", "单笔" + 200 + "元以内免输入支付密码");
        return o;
    }

    /** Turning a switch on, or the verify key, needs the password; turning off does not. */
    private Object updateSetting(Req r) throws ApiError {
        String key = r.need("key"), value = r.need("value");
        JsonObject result = "1".equals(value) ? check(r, r.need("paypassword")) : passed();
        if (result.get("result").getAsInt() == 1 && mSwitches.has(key)) {
            mSwitches.addProperty(key, "1".equals(value) ? 1 : 0);
        }
        return result;
    }

    private static JsonObject passed() {
        JsonObject o = new JsonObject();
        o.addProperty("success", 1);
        o.addProperty("result", 1);
        o.addProperty("locked", 0);
        o.addProperty("remainwrongcount", MAX_WRONG);
        return o;
    }

    /** A password check as VerificationIssuesBean: wrong tries count down to the lock. */
    private JsonObject check(Req r, String encrypted) throws ApiError {
        s.uid(r);
        if (mPassword == null) throw new ApiError(ApiError.BAD_PARAMETER, "未设置支付密码");
        boolean right = verify(null, s.decrypt(encrypted));
        return counted(right, mPasswordLeft);
    }

    private static JsonObject counted(boolean right, int left) {
        JsonObject o = passed();
        o.addProperty("success", right ? 1 : 0);
        o.addProperty("result", right ? 1 : 0);
        o.addProperty("locked", left == 0 ? 1 : 0);
        o.addProperty("remainwrongcount", left);
        return o;
    }

    private JsonObject questions(int locked, JsonArray list) {
        JsonArray qs = new JsonArray();
        for (JsonElement e : list) {
            JsonObject q = new JsonObject();
            q.addProperty("question", e.getAsJsonObject().get("question").getAsString());
            qs.add(q);
        }
        JsonObject o = new JsonObject();
        o.addProperty("locked", locked);
        o.add("questions", qs);
        return o;
    }

    private boolean rightAnswer(Req r) throws ApiError {
        String question = r.need("question"), answer = r.need("answer");
        for (JsonElement e : mQuestions) {
            JsonObject q = e.getAsJsonObject();
            if (q.get("question").getAsString().equals(question)) return q.get("answer").getAsString().equals(answer);
        }
        return false;
    }

    private Object checkAnswer(Req r) throws ApiError {
        s.uid(r);
        boolean right = mAnswerLeft > 0 && rightAnswer(r);
        return counted(right, right ? (mAnswerLeft = MAX_WRONG) : (mAnswerLeft = Math.max(0, mAnswerLeft - 1)));
    }

    private Object create(Req r) throws ApiError {
        String uid = s.uid(r);
        if (mVerifiedSms == null || !mVerifiedSms.equals(r.need("smscode"))) throw new ApiError(SMS_ERROR, "短信验证码错误");
        JsonArray qs = r.json.has("questions") ? r.json.getAsJsonArray("questions") : new JsonArray();
        if (qs.size() == 0) throw new ApiError(ApiError.BAD_PARAMETER, "缺少参数: questions");
        mPassword = digits(s.decrypt(r.need("digitpaypassword")));
        mQuestions = qs;
        mVerifiedSms = null;
        mPasswordLeft = mAnswerLeft = MAX_WRONG;
        mSwitches.addProperty(BARCODE, 1);
        JsonObject o = new JsonObject();
        o.addProperty("memberid", uid);
        o.addProperty("paypasswordtype", r.need("paypasswordtype"));
        return o;
    }

    private static String digits(String password) throws ApiError {
        if (!password.matches("\\d{6}")) throw new ApiError(ApiError.BAD_PARAMETER, "支付密码须为6位数字");
        return password;
    }

    private static JsonObject result(boolean ok) {
        JsonObject o = new JsonObject();
        o.addProperty("result", ok ? "1" : "0");
        return o;
    }

    private Object updateByIssues(Req r) throws ApiError {
        s.uid(r);
        boolean ok = mAnswerLeft > 0 && rightAnswer(r);
        if (ok) {
            mPassword = digits(s.decrypt(r.need("newdigitpaypassword")));
            mPasswordLeft = MAX_WRONG;
        }
        return result(ok);
    }

    private Object updateByOld(Req r) throws ApiError {
        s.uid(r);
        boolean ok = verify(null, s.decrypt(r.need("digitpaypassword")));
        if (ok) mPassword = digits(s.decrypt(r.need("newdigitpaypassword")));
        return result(ok);
    }

    private Object sendSms(Req r) throws ApiError {
        s.uid(r);
        r.need("smstype");
        mSmsCode = String.format("%06d", mRandom.nextInt(1000000));
        JsonObject o = new JsonObject();
        o.addProperty("phone", s.data().getAsJsonObject("member").get("phone").getAsString());
        return o;
    }

    private Object verifySms(Req r) throws ApiError {
        s.uid(r);
        String code = r.need("smscode");
        boolean ok = code.equals(mSmsCode);
        if (ok) mVerifiedSms = code;
        if (!ok) throw new ApiError(0, "验证码错误").with(result(false));
        return result(true);
    }

    /**
     * paypassword is RSA("securitycode:password") with the code the pay status handed out (the
     * order's id, MemberCodeApi); the right one pays a scanned pay code's order from its balance.
     */
    private Object offline(Req r) throws ApiError {
        s.uid(r);
        String orderid = r.need("orderid");
        String plain = s.decrypt(r.need("paypassword"));
        if (mPassword == null || mPasswordLeft == 0) throw new ApiError(LOCKED, "支付密码已锁定");
        JsonObject o = new JsonObject();
        o.addProperty("orderid", orderid);
        if (!verify(orderid, plain)) {
            o.addProperty("remainwrongcount", mPasswordLeft);
            o.addProperty("locked", mPasswordLeft == 0 ? 1 : 0);
            o.addProperty("errormessage", "支付密码错误，还可以输入" + mPasswordLeft + "次");
            throw new ApiError(PASSWORD_ERROR, "支付密码错误").with(o);
        }
        s.api(MemberCodeApi.class).pay(orderid);
        o.addProperty("tradestatusvalue", s.isPaid(orderid) ? 30 : 10);
        o.addProperty("tradestatus", s.isPaid(orderid) ? "支付成功" : "待支付");
        return o;
    }
}
