/*
 * Covers the cashier PayActivity, the pay-result page CommonPaySuccessActivity and the
 * forgotten-pay-password flow against the stub server. cashier builds a ConfirmPayInfoModel with a
 * 50.00 price and four pay modes and starts the activity on it; the balance row appears in
 * list_pay_balance and the other modes in list_pay_method. A balance payment runs an SMS sheet and
 * then a password sheet, both typed through the on-screen keyboard by clicking keys by their text.
 * The SMS code and stored password are read back from PasswordApi. Each test resets and starts the
 * host, logs in, sets the pay password and security question, and sets up the WeChat SDK before
 * any screen opens.
 */
package cn.dalvotix.hyd.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import cn.dalvotix.hyd.R;
import cn.dalvotix.hyd.common.event.ShareResultEvent;
import cn.dalvotix.hyd.host.StubHost;
import cn.dalvotix.hyd.lib.style.bean.PayMethodModel;
import cn.dalvotix.hyd.lib.style.tempmodel.pay.ConfirmPayInfoModel;
import cn.dalvotix.hyd.lib.utils.address.AddressPreference;
import cn.dalvotix.hyd.lib.utils.address.YHPreference;
import cn.dalvotix.hyd.lib.utils.address.model.CurrentCityBean;
import cn.dalvotix.hyd.lib.utils.address.model.NearByStoreDataBean;
import cn.dalvotix.hyd.middleware.password.view.activity.ForgetPaypasswordActivity;
import cn.dalvotix.hyd.middleware.password.view.fragment.VerificationMessageFragment;
import cn.dalvotix.hyd.middleware.password.view.fragment.VerificatonPayapsswordFragment;
import cn.dalvotix.hyd.order.detail.OrderDetailActivity;
import cn.dalvotix.hyd.pay.charge.ChargeActivity;
import cn.zenviro.android.sutils.bus.EventBusHelper;
import stubserver.PasswordApi;
import stubserver.PayApi;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PayTest {
    private StubServer mServer;
    private PayApi mPay;
    /**
     * Sets the pay password and the security question, and reads the SMS code sent and the
     * password the server stores.
     */
    private PasswordApi mPwd;

    @Before
    public void login() throws Exception {
        StubHost.reset();
        mServer = StubHost.start();
        mPay = mServer.api(PayApi.class);
        mPwd = mServer.api(PasswordApi.class);
        StubHost.loginWithKey(RuntimeEnvironment.getApplication());
        // The password 135790 is what the balance payments type; the question and answer are what
        // the forgotten-password flow checks.
        mPwd.setPassword("135790", "您的出生地是？", "上海");
        // as the Application starts WeChat
        cn.dalvotix.hyd.appframe.net.http.WxService.getInstance(RuntimeEnvironment.getApplication()).initWXSdk();
    }

    private static boolean fail(String why) {
        // Declared boolean so it can follow "||" inside assertTrue. It runs only when the wait
        // failed, and its message is the last toast.
        throw new AssertionError(why);
    }

    /**
     * balancepay is passed through unchanged: 1 lets the balance row start the SMS sheet, and 0
     * sends it to ChargeActivity. totalbalance 8000 shows as "可用余额 ¥80.00", in cents.
     */
    private static PayActivity cashier(String orderId, int balancepay) {
        ConfirmPayInfoModel m = new ConfirmPayInfoModel();
        m.orderid = orderId;
        m.payprice = "50.00";
        m.desc = "超市订单";
        m.balancepay = balancepay;
        m.totalbalance = 8000;
        m.paymodes = new ArrayList<>();
        // Four modes: the balance mode goes into list_pay_balance and the other three into
        // list_pay_method, which is why cashier() expects three rows there.
        String[][] modes = {{"pay.dalvotix.balance", "余额支付"}, {"pay.weixin.app", "微信支付"}, {"pay.alipay.app", "支付宝"}, {"pay.jd.pay", "京东支付"}};
        for (String[] mode : modes) {
            PayMethodModel p = new PayMethodModel();
            p.value = mode[0];
            p.prompt = mode[1];
            m.paymodes.add(p);
        }
        // setup takes the activity through create, start and resume before it is returned.
        return Robolectric.buildActivity(PayActivity.class, new Intent().putExtra("order_info", m)).setup().get();
    }

    private static View row(PayActivity a, int container, String prompt) {
        ViewGroup g = a.findViewById(container);
        for (int i = 0; i < g.getChildCount(); i++) {
            // Rows are matched by the exact text of their txt_pay_method label. It returns null
            // when there is no match, so callers wait until a row is there.
            if (prompt.equals(((TextView) g.getChildAt(i).findViewById(R.id.txt_pay_method)).getText().toString())) return g.getChildAt(i);
        }
        return null;
    }

    private static <T extends DialogFragment> T sheet(FragmentActivity a, Class<T> cls) throws InterruptedException {
        // Waits until an instance exists and its dialog has been created, since typing needs the
        // dialog's keyboard view.
        assertTrue(cls.getSimpleName(), StubHost.await(() -> {
            for (Fragment f : a.getSupportFragmentManager().getFragments()) if (cls.isInstance(f) && ((DialogFragment) f).getDialog() != null) return true;
            return false;
        }));
        // Returns the first instance of the class in the activity's fragment manager.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (cls.isInstance(f)) return cls.cast(f);
        return null;
    }

    private static void type(DialogFragment f, String keys) {
        // Each character is clicked as a key found by its text. A key that is missing is skipped
        // without error.
        for (char c : keys.toCharArray()) click(f.getDialog().findViewById(R.id.view_keyboard), String.valueOf(c));
    }

    private static boolean click(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v.performClick();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (click(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }

    private static String started(FragmentActivity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        // Takes the next recorded start from the shadow, so each call sees a later start. It
        // returns null when nothing was started.
        return i == null ? null : i.getComponent().getClassName();
    }

    /** The methods the server's order offers; a pay app answers unpaid; the balance via SMS and password pays the order (the balance goes down). */
    @Test
    public void cashier() throws Exception {
        // The stub order is for 5000 cents, the same 50.00 the model shows.
        String id = mPay.order(5000);
        PayActivity a = cashier(id, 1);
        assertTrue(StubHost.await(() -> row(a, R.id.list_pay_method, "支付宝") != null));
        assertEquals("¥50.00", ((TextView) a.findViewById(R.id.txt_payment_value)).getText().toString());
        assertEquals(3, ((ViewGroup) a.findViewById(R.id.list_pay_method)).getChildCount());
        assertEquals("可用余额 ¥80.00", ((TextView) row(a, R.id.list_pay_balance, "余额支付").findViewById(R.id.txt_pay_hint)).getText().toString());
        // Alipay (stand-in) ends, the server's pay status says unpaid: its message, the cashier stays
        row(a, R.id.list_pay_method, "支付宝").performClick();
        // The cashier waits for the server's pay status after the pay app ends, and the unpaid
        // answer shows this toast.
        assertTrue(StubHost.await(() -> "订单尚未支付".equals(ShadowToast.getTextOfLatestToast())) || fail(ShadowToast.getTextOfLatestToast()));
        assertTrue(!a.isFinishing());
        // balance: SMS sheet, then the password sheet; the server takes it from the member's balance
        row(a, R.id.list_pay_balance, "余额支付").performClick();
        VerificationMessageFragment sms = sheet(a, VerificationMessageFragment.class);
        // The SMS code exists only once the server has sent it, so typing waits for it.
        assertTrue(StubHost.await(() -> mPwd.smsCode() != null));
        type(sms, mPwd.smsCode());
        type(sheet(a, VerificatonPayapsswordFragment.class), "135790");
        // A successful balance payment finishes the cashier and starts the result page with the
        // order id in bundle_order_info.
        assertTrue(StubHost.await(a::isFinishing));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(CommonPaySuccessActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(id, next.getBundleExtra("bundle_order_info").getString("order_id"));
        // The member's 500.00 balance (50000) less the 50.00 paid gives 45000.
        assertEquals(45000, mServer.data().getAsJsonObject("member").get("balance").getAsLong());
        CommonPaySuccessActivity done = Robolectric.buildActivity(CommonPaySuccessActivity.class, next).setup().get();
        assertTrue(StubHost.await(() -> ((TextView) done.findViewById(R.id.pay_success_tv_point)).getText().toString().equals("获得 50 积分")));
    }

    /** The paid order's result, points and red envelope share from the server; the buttons' intents. */
    @Test
    public void paySuccess() throws Exception {
        String id = mPay.order(5000);
        // Marked paid before the page opens, because the page loads the result of a paid order.
        mServer.markPaid(id);
        Bundle b = new Bundle();
        b.putString("order_id", id);
        CommonPaySuccessActivity a = Robolectric.buildActivity(CommonPaySuccessActivity.class,
                new Intent().putExtra("bundle_order_info", b)).setup().get();
        // The red envelope container appears once the server's data has loaded, and the texts
        // below are read after that.
        assertTrue(StubHost.await(() -> a.findViewById(R.id.pay_success_container_redbag).getVisibility() == View.VISIBLE));
        assertEquals("支付成功", ((TextView) a.findViewById(R.id.pay_success_tv_title)).getText().toString());
        assertEquals("获得 50 积分", ((TextView) a.findViewById(R.id.pay_success_tv_point)).getText().toString());
        assertTrue(((TextView) a.findViewById(R.id.pay_success_tv_pay_info)).getText().toString().startsWith("支付明细：实付 "));
        a.findViewById(R.id.pay_success_container_redbag).performClick();
        PopupWindow w = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("拼手气红包", ((TextView) w.getContentView().findViewById(R.id.red_envelope_title)).getText().toString());
        w.getContentView().findViewById(R.id.red_envelope_share).performClick();
        // WeChat answers the share: the page reports the envelope
        EventBusHelper.post(new ShareResultEvent(true));
        // The toast follows at once from the posted share result; the server's record of the "RB"
        // share is waited for separately.
        assertEquals("红包分享成功", ShadowToast.getTextOfLatestToast());
        assertTrue(StubHost.await(() -> mPay.shared("RB" + id)));
        a.findViewById(R.id.pay_success_btn2).performClick();
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(id, detail.getStringExtra("order_id"));
        a.findViewById(R.id.pay_success_btn1).performClick();
        // The home page is checked by its class-name string.
        assertEquals("cn.dalvotix.hyd.MainActvitiy", started(a));
    }

    /** The pay result of a paid order of this kind (PAYSUCCESS_TYPE). */
    private static CommonPaySuccessActivity success(String orderId, int type) {
        Bundle b = new Bundle();
        b.putString("order_id", orderId);
        // PAYSUCCESS_TYPE selects the kind of result page, and matches the kind given to
        // mPay.order.
        b.putInt("PAYSUCCESS_TYPE", type);
        return Robolectric.buildActivity(CommonPaySuccessActivity.class, new Intent().putExtra("bundle_order_info", b)).setup().get();
    }

    /** The pay result by the order: a scan-buy order shows its exit code until the exit gate checked it; a charge's page the shop's banner. */
    @Test
    public void paySuccessByTheOrder() throws Exception {
        // The second argument, 5, makes a scan-buy order, and the result page of kind 5 then shows
        // an exit code.
        String qr = mPay.order(2000, 5);
        mServer.markPaid(qr);
        CommonPaySuccessActivity a = success(qr, 5);
        assertTrue(StubHost.await(() -> a.findViewById(R.id.pay_success_container_qr).getVisibility() == View.VISIBLE));
        assertEquals("出场码：8" + qr, ((TextView) a.findViewById(R.id.pay_success_qr_code)).getText().toString());
        // Once the exit gate has checked the order, a freshly opened page shows the pay details
        // and no code.
        mPay.exit(qr);
        CommonPaySuccessActivity b = success(qr, 5);
        assertTrue(StubHost.await(() -> b.findViewById(R.id.pay_success_tv_pay_info).getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, b.findViewById(R.id.pay_success_container_qr).getVisibility());

        // The current city and shop are saved to the preferences before the page of kind 10 opens;
        // with them saved, the ads container shows.
        CurrentCityBean city = new CurrentCityBean();
        city.id = "1";
        AddressPreference.getInstance().setCurrentSelectCity(city);
        NearByStoreDataBean shop = new NearByStoreDataBean();
        shop.sellerid = "1";
        shop.shopid = "S001";
        YHPreference.getInstance().saveCurrentShopMsg(shop);
        String charge = mPay.order(10000, 10);
        mServer.markPaid(charge);
        CommonPaySuccessActivity c = success(charge, 10);
        assertTrue(StubHost.await(() -> c.findViewById(R.id.pay_success_ads_container).getVisibility() == View.VISIBLE));
    }

    /** The checks: no order id, an unknown order, a low balance (the app's and the server's), a double tap. */
    @Test
    public void checks() throws Exception {
        // An empty order id makes the cashier finish during setup.
        assertTrue(cashier("", 1).isFinishing());
        PayActivity unknown = cashier("P404", 1);
        assertTrue(StubHost.await(() -> "订单不存在".equals(ShadowToast.getTextOfLatestToast())));
        // For an unknown order the toast shows and no pay-method rows are added.
        assertEquals(0, ((ViewGroup) unknown.findViewById(R.id.list_pay_method)).getChildCount());
        String id = mPay.order(5000);
        // With balancepay 0 the balance row still shows, but tapping it starts ChargeActivity
        // instead of the SMS sheet.
        PayActivity low = cashier(id, 0);
        assertTrue(StubHost.await(() -> row(low, R.id.list_pay_balance, "余额支付") != null));
        row(low, R.id.list_pay_balance, "余额支付").performClick();
        assertEquals(ChargeActivity.class.getName(), started(low));
        // a double tap sends one request: one SMS sheet
        String big = mPay.order(60000);
        PayActivity a = cashier(big, 1);
        assertTrue(StubHost.await(() -> row(a, R.id.list_pay_balance, "余额支付") != null));
        row(a, R.id.list_pay_balance, "余额支付").performClick();
        row(a, R.id.list_pay_balance, "余额支付").performClick();
        VerificationMessageFragment sms = sheet(a, VerificationMessageFragment.class);
        int sheets = 0;
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (f instanceof VerificationMessageFragment) sheets++;
        // Counts every VerificationMessageFragment, so a second request from the double tap would
        // show up as 2.
        assertEquals(1, sheets);
        // the server's balance (500.00) is short of the 600.00: unpaid, the cashier stays
        assertTrue(StubHost.await(() -> mPwd.smsCode() != null));
        type(sms, mPwd.smsCode());
        type(sheet(a, VerificatonPayapsswordFragment.class), "135790");
        assertTrue(StubHost.await(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast())));
        // The refused payment neither finishes the cashier nor marks the order paid.
        assertFalse(a.isFinishing() || mServer.isPaid(big));
    }

    /** One count of wrong pay passwords: five lock the balance pay; finding the password by the security question lifts the lock. */
    @Test
    public void aLockLiftsOnceThePasswordIsFound() throws Exception {
        String id = mPay.order(5000);
        PayActivity a = cashier(id, 1);
        assertTrue(StubHost.await(() -> row(a, R.id.list_pay_balance, "余额支付") != null));
        row(a, R.id.list_pay_balance, "余额支付").performClick();
        VerificationMessageFragment sms = sheet(a, VerificationMessageFragment.class);
        assertTrue(StubHost.await(() -> mPwd.smsCode() != null));
        type(sms, mPwd.smsCode());
        // Five wrong passwords. Each round waits until the sheet is removed, so the next loop
        // finds the new sheet instead of the old one.
        for (int i = 0; i < 5; i++) {
            VerificatonPayapsswordFragment p = sheet(a, VerificatonPayapsswordFragment.class);
            type(p, "000000");
            assertTrue(StubHost.await(() -> !p.isAdded()));
        }
        // After the fifth failure a dialog titled "支付密码已锁定" is showing; its confirm starts the
        // forgotten-password page.
        assertTrue(StubHost.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && "支付密码已锁定".equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.md_title)).getText().toString())));
        // the locked dialog leads to finding the password: the answer, then the new password twice
        ShadowDialog.getLatestDialog().findViewById(R.id.md_confirm).performClick();
        ForgetPaypasswordActivity f = Robolectric.buildActivity(ForgetPaypasswordActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        // The question comes from the server and must be the one set in login.
        assertTrue(StubHost.await(() -> f.findViewById(R.id.select_qestion) != null
                && "您的出生地是？".equals(((TextView) f.findViewById(R.id.select_qestion)).getText().toString())));
        ((EditText) f.findViewById(R.id.answer_editText)).setText("上海");
        f.findViewById(R.id.next_qestion).performClick();
        // The two steps are matched by simple class name. Each step waits until its fragment has a
        // view, then types 112233 on the shared keyboard.
        for (String step : new String[]{"SetPayPasswordFragement", "ConfirmPaypasswordfragment"}) {
            assertTrue(step, StubHost.await(() -> {
                for (Fragment x : f.getSupportFragmentManager().getFragments()) if (x.getClass().getSimpleName().equals(step) && x.getView() != null) return true;
                return false;
            }));
            for (char c : "112233".toCharArray()) click(f.findViewById(R.id.view_keyboard), String.valueOf(c));
        }
        // The server keeps the new password only after the confirm step.
        assertTrue(StubHost.await(() -> "112233".equals(mPwd.password())));
        // the balance pay takes the new password
        PayActivity b = cashier(id, 1);
        assertTrue(StubHost.await(() -> row(b, R.id.list_pay_balance, "余额支付") != null));
        // The earlier code is kept so that the wait below sees a newly sent code rather than
        // reusing the old one.
        String sent = mPwd.smsCode();
        row(b, R.id.list_pay_balance, "余额支付").performClick();
        VerificationMessageFragment again = sheet(b, VerificationMessageFragment.class);
        assertTrue(StubHost.await(() -> !sent.equals(mPwd.smsCode())));
        type(again, mPwd.smsCode());
        type(sheet(b, VerificatonPayapsswordFragment.class), "112233");
        assertTrue(StubHost.await(b::isFinishing));
        // The same order, still unpaid after the lock, is now paid with the new password.
        assertTrue(mServer.isPaid(id));
    }
}
