/*
 * Drives the member-code and pay-code activity with Robolectric against a stub server and checks
 * what each of its two modes shows and how a scanned payment ends. Each test opens the activity
 * with the boolean "MemberAndPay" extra, true for the member code and false for the pay code. It
 * waits with StubHost.await until the code images are bitmaps, then drives the server through
 * MemberCodeApi (gift card amounts, scans) and reads the server's data back. login() rebuilds the
 * host before every test, and activities opened through open() are torn down in destroy(), while
 * those from payCode(Intent) are torn down by the test itself.
 */
package cn.dalvotix.hyd.pay.membercode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.MediaStore;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import cn.dalvotix.hyd.R;
import cn.dalvotix.hyd.host.StubHost;
import cn.dalvotix.hyd.lib.style.tempmodel.pay.ConfirmPayResponseEvent;
import cn.dalvotix.hyd.lib.style.widget.YHDialog;
import cn.dalvotix.hyd.lib.utils.auth.AuthManager;
import cn.dalvotix.hyd.middleware.password.view.activity.SettingPaypasswordActivity;
import cn.dalvotix.hyd.middleware.password.view.fragment.VerificatonPayapsswordFragment;
import cn.dalvotix.hyd.pay.CommonPaySuccessActivity;
import cn.dalvotix.hyd.pay.GiftCardFragment;
import cn.dalvotix.hyd.pay.MixPayFragment;
import cn.dalvotix.hyd.pay.membercode.bean.MemberCodeBean;
import cn.zenviro.android.sutils.bus.EventBusHelper;
import stubserver.MemberCodeApi;
import stubserver.PasswordApi;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MemberAndPayCodeTest {
    private StubServer mServer;
    private MemberCodeApi mApi;

    @Before
    public void login() throws Exception {
        // Reset comes before start so each test begins from the host's initial data rather than
        // what an earlier test changed, such as a balance, gift card or password.
        StubHost.reset();
        mServer = StubHost.start();
        mApi = mServer.api(MemberCodeApi.class);
        // memberCode() waits for a sticky MemberCodeBean; one left over from a previous test would
        // satisfy that wait before this activity had fetched its own.
        EventBus.getDefault().removeAllStickyEvents();
        StubHost.loginWithKey(RuntimeEnvironment.getApplication());
        // This password is the one payCode() enters in the verification sheet; checks() resets the
        // host to get a member without one.
        mServer.api(PasswordApi.class).setPassword("135790", "您的出生地是？", "上海");
    }

    /**
     * Holds the controllers from open() so destroy() can pause, stop and destroy every activity a
     * test opened, even when an assertion failed midway.
     */
    private final List<ActivityController<MemberAndPayCodeActivity>> mOpened = new ArrayList<>();

    /** The charge's side: how its payment ended. */
    public static class Charge {
        /**
         * The last ConfirmPayResponseEvent delivered, null until the bus delivers one; mixPay()
         * waits for it.
         */
        ConfirmPayResponseEvent result;

        @Subscribe
        public void onEvent(ConfirmPayResponseEvent e) {
            result = e;
        }
    }

    @After
    public void destroy() {
        for (ActivityController<MemberAndPayCodeActivity> c : mOpened) c.pause().stop().destroy();
    }

    private MemberAndPayCodeActivity open(boolean memberMode) {
        // setup() runs create, start and resume, so the fragments exist and their first fetch is
        // under way when this returns.
        ActivityController<MemberAndPayCodeActivity> c = Robolectric.buildActivity(MemberAndPayCodeActivity.class, new Intent().putExtra("MemberAndPay", memberMode)).setup();
        mOpened.add(c);
        return c.get();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static boolean drawn(View root, int id) {
        // A code counts as drawn only once its ImageView holds a BitmapDrawable; an empty view
        // (null drawable) or any other drawable type gives false.
        return ((ImageView) root.findViewById(id)).getDrawable() instanceof BitmapDrawable;
    }

    private static <T extends DialogFragment> T sheet(FragmentActivity a, Class<T> cls) throws InterruptedException {
        // Fails with the class's simple name as the message if the wait gives up; otherwise the
        // second find() returns the showing sheet.
        assertTrue(cls.getSimpleName(), StubHost.await(() -> find(a, cls) != null));
        return find(a, cls);
    }

    private static <T extends DialogFragment> T find(FragmentActivity a, Class<T> cls) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            // Only a fragment whose dialog exists counts, so a sheet added to the manager but not
            // yet given a dialog is skipped, and getDialog() on the result is never null.
            if (cls.isInstance(f) && ((DialogFragment) f).getDialog() != null) return cls.cast(f);
        }
        return null;
    }

    /** The member's bar code from the server's member code, brightness raised, refreshed on the timer. */
    @Test
    public void memberCode() throws Exception {
        MemberAndPayCodeActivity a = open(true);
        View card = a.findViewById(R.id.membercode_fragment);
        assertTrue(StubHost.await(() -> drawn(card, R.id.mcode_code)));
        assertEquals("查看会员卡号 88100001", text(card, R.id.checkBarCodeNum));
        assertEquals("测试用户", text(card, R.id.memberName));
        assertEquals("正式会员", text(card, R.id.memberTitle));
        // In member mode the page sets the window brightness to 0.75.
        assertEquals(0.75f, a.getWindow().getAttributes().screenBrightness, 0.001f);
        // The card value is read from the sticky MemberCodeBean the page posts, so a later refresh
        // can be compared with the first fetch.
        assertTrue(StubHost.await(() -> EventBus.getDefault().getStickyEvent(MemberCodeBean.class) != null));
        String first = EventBus.getDefault().getStickyEvent(MemberCodeBean.class).getVirtualmembercard();
        // Advancing the main looper by 61 seconds must fire the refresh timer at least once, and
        // the wait passes only when a new sticky bean carries a different card value.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(StubHost.await(() -> EventBus.getDefault().getStickyEvent(MemberCodeBean.class) != null
                && !first.equals(EventBus.getDefault().getStickyEvent(MemberCodeBean.class).getVirtualmembercard())));
    }

    /** Each mode's moves bring its codes whole into the page below the title bar: the member's code and name, the pay code's bar and QR code. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void eachModeShowsItsCodesWhole() throws Exception {
        MemberAndPayCodeActivity m = open(true);
        View member = m.findViewById(R.id.membercode_fragment);
        // This also waits for getCodeExpanded(), because positions read before the member page's
        // move ends would be those of the collapsed card.
        assertTrue(StubHost.await(() -> drawn(member, R.id.mcode_code) && m.getCodeExpanded()));
        shown(m, member.findViewById(R.id.mcode_code));
        shown(m, member.findViewById(R.id.memberName));
        MemberAndPayCodeActivity p = open(false);
        View pay = p.findViewById(R.id.paycode_fragment);
        assertTrue(StubHost.await(() -> drawn(pay, R.id.mcode_code) && drawn(pay, R.id.mcode_qrcode)));
        // One second of looper time lets the pay page's moves settle before positions are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        shown(p, pay.findViewById(R.id.mcode_code));
        shown(p, pay.findViewById(R.id.mcode_qrcode));
    }

    /** The view lies within the page (vertialcarousel, which clips the cards), in window coordinates. */
    private static void shown(MemberAndPayCodeActivity a, View v) {
        int[] page = new int[2];
        View carousel = a.findViewById(R.id.vertialcarousel);
        carousel.getLocationInWindow(page);
        int[] at = new int[2];
        v.getLocationInWindow(at);
        String where = a.getResources().getResourceEntryName(v.getId()) + " at y=" + at[1] + ".." + (at[1] + v.getHeight())
                + ", page y=" + page[1] + ".." + (page[1] + carousel.getHeight());
        // This passes only when the view has a height and its top and bottom in window y lie
        // within the carousel's range. For example, a carousel at y=200..1100 accepts a view at
        // 300..700 but not one at 1000..1200.
        assertTrue(where, v.getHeight() > 0 && at[1] >= page[1] && at[1] + v.getHeight() <= page[1] + carousel.getHeight());
    }

    /** The pay code (bar and QR code) with its balance; the gift card switch; a scan polled: the password pays it from the balance. */
    @Test
    public void payCode() throws Exception {
        // Server amounts are in hundredths, so this card of 10000 shows as 100.00 after the
        // switch.
        mApi.giftCard(10000);
        MemberAndPayCodeActivity a = open(false);
        View card = a.findViewById(R.id.paycode_fragment);
        assertTrue(StubHost.await(() -> drawn(card, R.id.mcode_code) && drawn(card, R.id.mcode_qrcode) && text(card, R.id.mPayCodeBalanceValue).contains("500.00")));
        assertEquals("会员余额", text(card, R.id.mPreTitle));
        // the switch: pay with the gift card
        card.findViewById(R.id.giftCardMore).performClick();
        // Picking the card in the GiftCardFragment sheet switches the page's balance and its title
        // to the card's.
        sheet(a, GiftCardFragment.class).getDialog().findViewById(R.id.gift_card_card).performClick();
        assertTrue(StubHost.await(() -> text(card, R.id.mPayCodeBalanceValue).contains("100.00")));
        assertEquals("礼品卡余额", text(card, R.id.mPreTitle));
        // Calling updatePayCodeState(true) directly on the activity switches the page back to the
        // member balance.
        a.updatePayCodeState(true);
        assertTrue(StubHost.await(() -> text(card, R.id.mPayCodeBalanceValue).contains("500.00")));
        // a cashier scans the code: the poll asks for the pay password, which pays it from the balance
        String id = mApi.scan(3000);
        sheet(a, VerificatonPayapsswordFragment.class).onPasswordComplete("135790");
        assertTrue(StubHost.await(a::isFinishing));
        assertEquals(47000, mServer.data().getAsJsonObject("member").get("balance").getAsLong());
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(CommonPaySuccessActivity.class.getName(), next.getComponent().getClassName());
        // The success screen carries the scan's order id in its "bundle_order_info" bundle.
        assertEquals(id, next.getBundleExtra("bundle_order_info").getString("order_id"));
    }

    /** A member whose balance is 0 (no mixed payment yet) gets the pay code and its balance, no error. */
    @Test
    public void aZeroBalanceShowsThePayCode() throws Exception {
        // The zero balance is written straight into the stub server's member data before the page
        // opens.
        mServer.data().getAsJsonObject("member").addProperty("balance", 0);
        MemberAndPayCodeActivity a = open(false);
        View card = a.findViewById(R.id.paycode_fragment);
        assertTrue(StubHost.await(() -> drawn(card, R.id.mcode_code) && text(card, R.id.mPayCodeBalanceValue).contains("0.00")));
        // idle() flushes pending main-looper work, so an error dialog posted after the balance
        // arrived would already be showing; none may be, and the page stays open.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowDialog.getLatestDialog() instanceof YHDialog && ShadowDialog.getLatestDialog().isShowing());
        assertFalse(a.isFinishing());
    }

    /** A short balance offers the mixed payment (what the balance pays, what is left, the pay methods); once the rest's charge is paid (the test's mark), the balance pays it. */
    @Test
    public void mixPay() throws Exception {
        MemberAndPayCodeActivity a = open(false);
        View card = a.findViewById(R.id.paycode_fragment);
        assertTrue(StubHost.await(() -> drawn(card, R.id.mcode_code)));
        // A scan of 60000 against the 50000 balance is short by 10000, which the sheet shows as
        // 500.00 paid and 100.00 still due.
        String id = mApi.scan(60000);
        MixPayFragment mix = sheet(a, MixPayFragment.class);
        assertEquals("余额已付：¥500.00", text(mix.getDialog().getWindow().getDecorView(), R.id.mTextPayHave));
        assertEquals("还需支付：¥100.00", text(mix.getDialog().getWindow().getDecorView(), R.id.mTextNeedMore));
        ViewGroup methods = mix.getDialog().findViewById(R.id.list_pay_method);
        assertEquals(2, methods.getChildCount());
        // Alipay charges the rest: its order (made after the scan's) stays unpaid until the test marks it paid
        Charge charge = new Charge();
        EventBusHelper.register(charge);
        // Child 1 is the second of the two pay methods; the Charge subscriber is registered only
        // around this click.
        methods.getChildAt(1).performClick();
        assertTrue(StubHost.await(() -> charge.result != null));
        EventBusHelper.unregister(charge);
        // The charge's response is unsuccessful because its order is still unpaid, so the page
        // stays open.
        assertFalse(charge.result.success);
        assertFalse(a.isFinishing());
        // The charge's order id is the scan's id plus one, e.g. scan 1000 gives charge 1001.
        // Marking it paid lets the poll pay the scan from the balance, which drops to 0.
        mServer.markPaid(String.valueOf(Long.parseLong(id) + 1));
        assertTrue(StubHost.await(a::isFinishing));
        assertTrue(mServer.isPaid(id));
        assertEquals(0, mServer.data().getAsJsonObject("member").get("balance").getAsLong());
    }

    /**
     * Unlike open(), this does not add the controller to mOpened, so each caller destroys it
     * itself.
     */
    private static ActivityController<MemberAndPayCodeActivity> payCode(Intent intent) {
        return Robolectric.buildActivity(MemberAndPayCodeActivity.class, intent.putExtra("MemberAndPay", false)).setup();
    }

    /** A gift card that is short offers the charge ("去充值") or leaving; the charge opens the charge screen. */
    @Test
    public void aShortGiftCardOffersTheChargeScreen() throws Exception {
        // A card of 1000 cannot cover the scan of 3000, so with IS_FROM_GIFTCARD the poll shows a
        // YHDialog instead of paying, and its confirm button opens the charge activity.
        mApi.giftCard(1000);
        ActivityController<MemberAndPayCodeActivity> c = payCode(new Intent().putExtra("IS_FROM_GIFTCARD", true));
        MemberAndPayCodeActivity a = c.get();
        assertTrue(StubHost.await(() -> drawn(a.findViewById(R.id.paycode_fragment), R.id.mcode_code)));
        mApi.scan(3000);
        assertTrue(StubHost.await(() -> ShadowDialog.getLatestDialog() instanceof YHDialog && ShadowDialog.getLatestDialog().isShowing()));
        YHDialog choice = (YHDialog) ShadowDialog.getLatestDialog();
        assertEquals("礼品卡余额不足，请充值后再付款", ((TextView) choice.findViewById(R.id.md_message)).getText().toString());
        choice.findViewById(R.id.md_confirm).performClick();
        assertEquals("cn.dalvotix.hyd.pay.charge.ChargeActivity", shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        c.pause().stop().destroy();
    }

    /** The checks: a screenshot of the pay code warns; no network shows the error view; no pay password offers the setting; signed out asks to sign in. */
    @Test
    public void checks() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ActivityController<MemberAndPayCodeActivity> c = payCode(new Intent());
        MemberAndPayCodeActivity a = c.get();
        assertTrue(StubHost.await(() -> drawn(a.findViewById(R.id.paycode_fragment), R.id.mcode_code)));
        // The inserted MediaStore row has a name like a screenshot's and a DATE_ADDED of now in
        // seconds. notifyChange wakes the page's content observer, and idle() runs it so the
        // warning toast is already shown.
        ContentValues shot = new ContentValues();
        shot.put(MediaStore.Images.Media.DISPLAY_NAME, "Screenshot_20200501.png");
        shot.put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis() / 1000);
        a.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, shot);
        a.getContentResolver().notifyChange(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(a.getString(R.string.sutils_screenshot_warning), ShadowToast.getTextOfLatestToast());
        c.pause().stop().destroy();

        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is saved here and restored after this part, so the later parts and
        // other tests see a network again.
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        c = payCode(new Intent());
        // With no network the error view replaces the pay code page during setup(), without any
        // wait.
        assertEquals(View.VISIBLE, c.get().findViewById(R.id.memberPaycodeError).getVisibility());
        assertEquals(View.GONE, c.get().findViewById(R.id.paycode_fragment).getVisibility());
        c.pause().stop().destroy();
        shadowOf(cm).setActiveNetworkInfo(network);

        StubHost.reset(); // the member has no pay password
        // After the reset, the member is signed in with login(app) and sticky events are cleared
        // again, so the page fetches fresh state for this member.
        StubHost.login(app);
        EventBus.getDefault().removeAllStickyEvents();
        c = payCode(new Intent());
        View setting = c.get().findViewById(R.id.mPaySetting);
        // The setting button appears only after the fetch, hence the wait; clicking it starts
        // SettingPaypasswordActivity.
        assertTrue(StubHost.await(() -> setting.getVisibility() == View.VISIBLE));
        setting.performClick();
        assertEquals(SettingPaypasswordActivity.class.getName(), shadowOf(c.get()).getNextStartedActivity().getComponent().getClassName());
        c.pause().stop().destroy();

        // With the token emptied, the sign-in hint toast is already there right after setup().
        AuthManager.getInstance().emptyToken(false);
        c = payCode(new Intent());
        assertEquals(app.getString(R.string.need_login_hint), ShadowToast.getTextOfLatestToast());
        c.pause().stop().destroy();
    }
}
