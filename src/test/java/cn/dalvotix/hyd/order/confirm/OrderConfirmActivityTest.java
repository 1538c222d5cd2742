/*
 * Drives the order confirmation screen under Robolectric against the local server that StubHost
 * starts, opening it in three ways. The presale bundle names one product. The cart bundle carries
 * an order that the test first has the server compute over HTTP. The H5 bundle carries a
 * food-order model string. Before each test, login resets the host, starts a fresh server, logs in
 * and picks shop S001. Screens are opened through build or open, so close can pause, stop and
 * destroy each one afterwards. Tests then wait with StubHost.await on views or server state before
 * asserting on shown text, started intents, fragments and the orders the server recorded.
 */
package cn.dalvotix.hyd.order.confirm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.adhoc.adhocsdk.AdhocTracker;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import cn.dalvotix.hyd.R;
import cn.dalvotix.hyd.host.Start;
import cn.dalvotix.hyd.host.StubHost;
import cn.dalvotix.hyd.lib.style.bean.products.ProductsDataBean;
import cn.dalvotix.hyd.lib.style.address.ManagerAddressDialog;
import cn.dalvotix.hyd.lib.style.tempmodel.ordermodel.CustomerOrderModel;
import cn.dalvotix.hyd.lib.style.tempmodel.ordermodel.time.TimeChooserDialog;
import cn.dalvotix.hyd.lib.utils.auth.AuthManager;
import cn.dalvotix.hyd.lib.utils.address.AddressPreference;
import cn.dalvotix.hyd.lib.utils.address.model.DeliverAddressModel;
import cn.dalvotix.hyd.middleware.password.view.fragment.VerificatonPayapsswordFragment;
import cn.dalvotix.hyd.order.confirm.customer.CustomerOrderConfirmFragment;
import cn.dalvotix.hyd.order.confirm.customer.paybottomdialog.OrderConfirmPayBottomDialog;
import cn.zenviro.android.sutils.storage.SharedStore;
import stubserver.OrderApi;
import stubserver.PasswordApi;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class OrderConfirmActivityTest {
    /**
     * Handle of the server from the latest StubHost.start in login; tests read its APIs, data and
     * paid marks through it and replace its routes.
     */
    private StubServer mServer;
    /**
     * Controllers of the activities a test built, kept so close can tear each of them down;
     * aClosedCheckoutLeavesTheBus takes its last one out to destroy it early.
     */
    private final List<ActivityController<?>> mOpened = new ArrayList<>();

    @BeforeClass
    public static void server() {
        // Starts the host once for the class; login starts it again after each reset.
        StubHost.start();
    }

    @Before
    public void login() throws Exception {
        // reset comes before start, so the handle kept in mServer belongs to a server with no
        // orders from earlier tests, and the login and shop choice below go to that server.
        StubHost.reset();
        mServer = StubHost.start();
        StubHost.loginWithKey(RuntimeEnvironment.getApplication());
        StubHost.shop("S001");
        AddressPreference.getInstance().setDeliverType(1);
    }

    /** Every screen a test opened leaves (and the event bus with it). */
    @After
    public void close() {
        // Runs the lifecycle backwards from setup; a controller already removed from mOpened is
        // not destroyed a second time.
        for (ActivityController<?> c : mOpened) c.pause().stop().destroy();
        // Runs after every test, including checksTheDeliveryTime, which puts a flag into
        // AdhocTracker.flags.
        AdhocTracker.clear();
    }

    private <T extends android.app.Activity> T build(Class<T> cls, Intent intent) {
        // The controller is added before setup, so close still destroys the screen when setup or a
        // later assertion throws.
        ActivityController<T> c = Robolectric.buildActivity(cls, intent);
        mOpened.add(c);
        return c.setup().get();
    }

    /** The presale path: one product (quantities in hundredths), loaded through API_BUY_GOODS. */
    private OrderConfirmActivity presale(String id, String num) throws InterruptedException {
        // EXTRA_PRODUCT_NUM is in hundredths: "800" is 8 items, which
        // loadsTheOrderTheServerComputed reads back as 共8件.
        Bundle cart = new Bundle();
        cart.putBoolean("EXTRA_PRESELL_ORDER", true);
        cart.putString("product_id", id);
        cart.putString("EXTRA_PRODUCT_NUM", num);
        return open(cart);
    }

    private OrderConfirmActivity open(Bundle cart) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderConfirmActivity.class);
        // A null cart leaves out cart_info entirely, which checksTheCartInfoAndTheAddress expects
        // to close the screen.
        if (cart != null) intent.putExtra("cart_info", cart);
        OrderConfirmActivity a = build(OrderConfirmActivity.class, intent);
        // Waits until the screen either finishes or shows a real-pay amount, taken as the order
        // being loaded; the result of await is dropped, so a screen that never loads fails at the
        // caller's own assertions.
        StubHost.await(() -> a.isFinishing() || text(a, R.id.txt_pay_real).length() > 0);
        return a;
    }

    /** The cart's part: it has the server compute the order (API_BUY_GOODS) and hands the answer on with its lines. */
    private OrderConfirmActivity cart(String id, int num) throws Exception {
        // The line carries num as the int quantity in hundredths, so 800 is 8 items, the same as
        // presale's "800".
        JsonObject line = new JsonObject();
        line.addProperty("id", id);
        line.addProperty("num", num);
        JsonArray lines = new JsonArray();
        lines.add(line);
        JsonObject req = new JsonObject();
        req.addProperty("storeid", "S001");
        req.addProperty("sellerid", 1);
        req.addProperty("autocoupon", 1);
        req.add("products", lines);
        // Posts to the same buygoods4jy endpoint with the access token from login, so the server
        // computes the order the screen will show.
        HttpURLConnection c = (HttpURLConnection) new URL(mServer.url() + "/api/v4/catmall/buygoods4jy?access_token="
                + AuthManager.getInstance().getAccessToken().access_token).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(req.toString().getBytes(StandardCharsets.UTF_8));
        }
        String computed;
        try (Reader in = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
            // Only the "data" member of the answer is passed on, written back to a JSON string for
            // the EXTRA_CUSTOMER_ORDERPLACE extra.
            computed = new JsonParser().parse(in).getAsJsonObject().get("data").toString();
        }
        // The model repeats the shop, seller and the one cart line sent to the server, and is
        // marked for delivery.
        CustomerOrderModel order = new CustomerOrderModel();
        order.deliver = true;
        order.sellerId = "1";
        order.storeId = "S001";
        ProductsDataBean p = new ProductsDataBean();
        p.id = id;
        p.setNum(num);
        order.cartList = new ArrayList<>();
        order.cartList.add(p);
        Bundle cart = new Bundle();
        cart.putParcelable("EXTRA_CUSTOMER_ORDERPLACE_MODLE", order);
        cart.putString("EXTRA_CUSTOMER_ORDERPLACE", computed);
        return open(cart);
    }

    /** The H5 food order: two bottles of milk of shop S001, delivered or picked up as the location says. */
    private OrderConfirmActivity food(String location) throws InterruptedException {
        Bundle cart = new Bundle();
        cart.putBoolean("ORDER_FORM_H5", true);
        // The model uses unquoted keys and single quotes; the location argument completes it and
        // must close the outer brace itself. num 200 in hundredths is 2 items.
        cart.putString("ORDER_MODEL", "{cartListData:{sellerid:1,storeid:'S001',products:[{id:'P1002',num:200}]},locationData:" + location);
        return open(cart);
    }

    private static String text(OrderConfirmActivity a, int id) {
        View v = a.findViewById(id);
        // A missing view reads as "", so await conditions can call this before the layout holds
        // the view.
        return v == null ? "" : ((TextView) v).getText().toString();
    }

    /** Taps 确认订单, which must be enabled (performClick would run a disabled button's listener too). */
    private static void submit(OrderConfirmActivity a) {
        assertTrue("确认订单 enabled", a.findViewById(R.id.btn_order_submit).isEnabled());
        a.findViewById(R.id.btn_order_submit).performClick();
    }

    private static CustomerOrderConfirmFragment fragment(OrderConfirmActivity a) {
        // Relies on the confirm fragment being the first fragment of the activity's manager.
        return (CustomerOrderConfirmFragment) a.getSupportFragmentManager().getFragments().get(0);
    }

    private static <T extends Fragment> T find(FragmentManager fm, Class<T> cls) {
        // Returns the first fragment of the class, or null until one is added; await conditions
        // call this until a dialog or the password fragment appears.
        for (Fragment f : fm.getFragments()) {
            if (cls.isInstance(f)) return cls.cast(f);
        }
        return null;
    }

    private static String slot() {
        // Expected default slot: the next whole hour, no earlier than 9:00, one hour long, today
        // while that hour is before 21. At 14:30 next is 15, giving 今天 15:00-16:00; at 07:10 next
        // is 8, raised to 9, giving 今天 09:00-10:00; at 20:05 next is 21, giving 明天 09:00-10:00.
        int next = Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + 1;
        return next < 21 ? String.format("今天 %02d:00-%02d:00", Math.max(9, next), Math.max(9, next) + 1) : "明天 09:00-10:00";
    }

    /** The server computes the order (8 apples 103.20: two coupons usable, free delivery, the balance pays all). */
    @Test
    public void loadsTheOrderTheServerComputed() throws Exception {
        OrderConfirmActivity a = presale("P1001", "800");

        assertEquals("共8件", text(a, R.id.tv_many_product_count));
        assertEquals("2张可用", text(a, R.id.coupon_message));
        assertEquals("账户余额：500", text(a, R.id.total_balance).replace(".00", ""));
        assertEquals(slot(), text(a, R.id.deliver_time));
        assertEquals("张三", text(a, R.id.deliver_address_name));
        // With the balance checked the balance covers the whole 103.20, so nothing is left to pay.
        assertEquals("0", text(a, R.id.txt_pay_real));
        assertEquals("确认订单", text(a, R.id.btn_order_submit));
        // without the balance the server asks for all of it
        a.findViewById(R.id.balancepay_checked).performClick();
        // The balance toggle makes the screen reload, so the test waits for the new amount; it is
        // shown without the trailing zero.
        assertTrue(StubHost.await(() -> "103.2".equals(text(a, R.id.txt_pay_real))));
        // Once something is left to pay, the button label changes from 确认订单 to 确认支付.
        assertEquals("确认支付", text(a, R.id.btn_order_submit));
        // the member's last invoice, whose row opens the invoice screen
        assertEquals("商品明细-上海示例科技...", text(a, R.id.invoice_message));
        a.findViewById(R.id.invoice_layout).performClick();
        assertEquals("cn.dalvotix.hyd.order.invoice.InVoiceMessageActivity", shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    /** Address (the list from the server), pick-up, the remark; each choice reloads the order. */
    @Test
    public void choicesUpdateTheOrder() throws Exception {
        OrderConfirmActivity a = presale("P1001", "800");
        // the address list: the member's addresses, the one of another shop below the others
        a.findViewById(R.id.deliver_address_layout).performClick();
        // The address dialog appears after a tap, so the test waits for the fragment before
        // reading its list.
        assertTrue(StubHost.await(() -> find(a.getSupportFragmentManager(), ManagerAddressDialog.class) != null));
        ManagerAddressDialog dialog = find(a.getSupportFragmentManager(), ManagerAddressDialog.class);
        // The dialog's list is looked up in the fragment's view when it has one, otherwise in its
        // Dialog window.
        RecyclerView list = dialog.getView() != null ? dialog.getView().findViewById(R.id.manager_address_recyclerview)
                : dialog.getDialog().findViewById(R.id.manager_address_recyclerview);
        // The list fills after the server answers, so the test waits for exactly two rows.
        assertTrue(StubHost.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2));
        // pick-up: the shop's name and address, no freight
        a.findViewById(R.id.pickself_choose_layout).performClick();
        assertTrue(StubHost.await(() -> "自提门店：城南店".equals(text(a, R.id.pickself_shopname))));
        assertEquals("仓山区城南路1号", text(a, R.id.pickself_shop_address));
        // the remark: the editor gets the server's quick phrases; its answer is shown and submitted
        a.findViewById(R.id.remark_ed).performClick();
        Intent remark = shadowOf(a).getNextStartedActivity();
        assertEquals(OrderRemarkActivity.class.getName(), remark.getComponent().getClassName());
        // The remark intent carries the three quick phrases the screen got from the server.
        assertEquals(3, remark.getParcelableArrayListExtra(OrderRemarkExtras.getMessagesKey()).size());
        // Built through build, so close destroys the editor too.
        OrderRemarkActivity editor = build(OrderRemarkActivity.class, remark);
        ((android.widget.LinearLayout) editor.findViewById(R.id.remark_short_inputs)).getChildAt(1).performClick();
        editor.findViewById(R.id.remark_confirm).performClick();
        assertEquals(OrderRemarkExtras.getResultCode(), shadowOf(editor).getResultCode());
        // Hands the editor's result code and intent to the fragment directly, with the request
        // code that OrderRemarkExtras gives.
        fragment(a).onActivityResult(OrderRemarkExtras.getRequestCode(), shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        assertEquals("放在门口", text(a, R.id.remark_ed));
    }

    /** The balance pays, so the server asks for the pay password; then the order is created. */
    @Test
    public void submitsWithThePayPasswordAndGoesOnToPay() throws Exception {
        // The server gets a pay password before the screen opens; the flag below records locally
        // that a password is set.
        mServer.api(PasswordApi.class).setPassword("123456", "您的出生地是？", "A");
        SharedStore.getInstance().putBoolean("isSetPwd", true);
        OrderConfirmActivity a = presale("P1001", "800");
        submit(a);
        FragmentManager child = fragment(a).getChildFragmentManager();
        assertTrue(StubHost.await(() -> find(child, VerificatonPayapsswordFragment.class) != null));
        // Entering the password in the fragment that the screen added makes it confirm the order.
        find(child, VerificatonPayapsswordFragment.class).onPasswordComplete("123456");
        assertTrue(StubHost.await(() -> mServer.api(OrderApi.class).order("10000001") != null));
        JsonObject order = mServer.api(OrderApi.class).order("10000001");
        // totalpayment is 0 because the balance pays the whole order.
        assertEquals(0, order.get("totalpayment").getAsLong());
        // Exactly one time slot goes with the order, the default one.
        assertEquals(1, order.getAsJsonObject("request").get("texpecttime").getAsJsonObject().getAsJsonArray("timeslots").size());
        // nothing left to pay: paid by the balance, the cashier's success page
        assertTrue(StubHost.await(() -> a.isFinishing()));
        assertTrue(mServer.isPaid("10000001"));
        // The balance is in cents: 50000 (500.00) less 10320 (103.20) leaves 39680.
        assertEquals(50000 - 10320, mServer.data().getAsJsonObject("member").get("balance").getAsLong());
        Intent next = shadowOf(a).getNextStartedActivity();
        while (next != null && next.getComponent() == null) next = shadowOf(a).getNextStartedActivity();
        assertEquals("cn.dalvotix.hyd.pay.CommonPaySuccessActivity", next.getComponent().getClassName());

        // without the balance: the pay sheet with the server's choices
        OrderConfirmActivity b = presale("P1001", "800");
        b.findViewById(R.id.balancepay_checked).performClick();
        assertTrue(StubHost.await(() -> "103.2".equals(text(b, R.id.txt_pay_real))));
        submit(b);
        assertTrue(StubHost.await(() -> find(b.getSupportFragmentManager(), OrderConfirmPayBottomDialog.class) != null));
        // Without the balance, the whole 10320 cents is left to pay on the created order.
        assertEquals(10320, mServer.api(OrderApi.class).order("10000002").get("totalpayment").getAsLong());
    }

    /** A submit answered with nothing the app can read (a network error) shows the network toast and can be tried again. */
    @Test
    public void aSubmitWithoutAnAnswerCanBeTriedAgain() throws Exception {
        OrderConfirmActivity a = presale("P1001", "800");
        a.findViewById(R.id.balancepay_checked).performClick();
        assertTrue(StubHost.await(() -> "103.2".equals(text(a, R.id.txt_pay_real))));
        // The confirm route now answers with an HTML body that the app cannot parse as its answer.
        mServer.route("POST /api/v4/order/confirmbuy4LY", r -> new StubServer.Raw("text/html", "<html>".getBytes(StandardCharsets.UTF_8)));
        try {
            submit(a);
            // The button is enabled again after the failed submit, which is what lets the user try
            // again.
            assertTrue(StubHost.await(() -> a.findViewById(R.id.btn_order_submit).isEnabled()));
            assertEquals("网络异常，请稍后重试", ShadowToast.getTextOfLatestToast());
        } finally {
            OrderApi orders = mServer.api(OrderApi.class);
            // Put back in finally, so the server's own confirm handler returns even if an
            // assertion above fails.
            mServer.route("POST /api/v4/order/confirmbuy4LY", orders::confirm);
        }
    }

    /** A pay app's payment (Alipay) that the server then reports paid (the test's mark) opens the pay success page. */
    @Test
    public void aPaidPayAppPaymentOpensThePaySuccessPage() throws Exception {
        // Goes through the cart path, with the order the server computed as the bundle's answer.
        OrderConfirmActivity a = cart("P1001", 800);
        submit(a);
        assertTrue(StubHost.await(() -> find(a.getSupportFragmentManager(), OrderConfirmPayBottomDialog.class) != null));
        // Marked paid before a pay app is chosen, so the payment check after the choice finds the
        // order paid.
        mServer.markPaid("10000001");
        android.view.ViewGroup choices = find(a.getSupportFragmentManager(), OrderConfirmPayBottomDialog.class).getDialog().findViewById(R.id.pay_dialog_choices);
        for (int i = 0; i < choices.getChildCount(); i++) {
            // Clicks the choice whose label is 支付宝; the other choices are left alone.
            if ("支付宝".equals(((TextView) choices.getChildAt(i)).getText().toString())) choices.getChildAt(i).performClick();
        }
        assertTrue(StubHost.await(a::isFinishing));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals("cn.dalvotix.hyd.pay.CommonPaySuccessActivity", next.getComponent().getClassName());
        // The success page gets the order id in its bundle_order_info bundle.
        assertEquals("10000001", next.getBundleExtra("bundle_order_info").getString("order_id"));
    }

    /** The H5 food order: picked up at the shop for table A8; rows from OrderFoodConfirmAdapter. */
    @Test
    public void loadsTheH5FoodOrder() throws Exception {
        // pickType 1 is pick-up; tableNumber A8 is shown next to the shop's name in the first row.
        OrderConfirmActivity a = food("{pickType:1,deliveryAddress:{id:'',name:'李四'},store:{address:'仓山区城南路1号'}},tableNumber:'A8'}");
        android.widget.ListView list = a.findViewById(R.id.list_main);
        // Waits until the adapter has more than three rows and more than three are laid out, so
        // getChildAt(0) exists.
        assertTrue(StubHost.await(() -> list.getCount() > 3 && list.getChildCount() > 3));
        assertEquals("自提门店：城南店  桌号：A8", ((TextView) list.getChildAt(0).findViewById(R.id.address_item_name)).getText().toString());
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list.getCount(); i++) {
            // getView with a null convertView builds every row fresh, including rows not laid out;
            // rows without a product_title view are skipped.
            TextView t = list.getAdapter().getView(i, null, list).findViewById(R.id.product_title);
            if (t != null) rows.append(t.getText()).append(';');
        }
        // Only the header row and the one product row carry a product_title.
        assertEquals("商品明细;纯牛奶 250ml×12;", rows.toString());
        // the balance pays the 119.80
        assertEquals("¥0.00", text(a, R.id.txt_pay_real));
    }

    /** The checks: a missing cart_info closes the screen; without an address the submit asks to complete it. */
    @Test
    public void checksTheCartInfoAndTheAddress() throws Exception {
        // Without cart_info the screen finishes as soon as it is set up.
        assertTrue(open(null).isFinishing());
        // Drops the first of the server's addresses and clears the stored delivery address, so the
        // screen has no address to show.
        mServer.list("addresses").remove(0);
        AddressPreference.getInstance().setDeliverAddress(new DeliverAddressModel());
        // "100" in hundredths is a single item.
        OrderConfirmActivity a = presale("P1002", "100");
        assertEquals(View.VISIBLE, a.findViewById(R.id.choose_address_layout).getVisibility());
        submit(a);
        assertEquals("请补全收货地址", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.md_message)).getText().toString());
        // The address check stops the submit before any order reaches the server.
        assertEquals(null, mServer.api(OrderApi.class).order("10000001"));
    }

    /** Opened logged out: the login screen first, and back from it logged in, the order loads. */
    @Test
    public void loadsAfterTheLogin() throws Exception {
        AuthManager.getInstance().emptyToken(false);
        Bundle cart = new Bundle();
        cart.putBoolean("EXTRA_PRESELL_ORDER", true);
        cart.putString("product_id", "P1001");
        cart.putString("EXTRA_PRODUCT_NUM", "100");
        // Built by hand instead of through open, because open would wait for a pay amount that
        // only appears after the login.
        ActivityController<OrderConfirmActivity> c = Robolectric.buildActivity(OrderConfirmActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderConfirmActivity.class).putExtra("cart_info", cart));
        mOpened.add(c);
        OrderConfirmActivity a = c.setup().get();
        assertEquals("cn.dalvotix.hyd.member.account.LoginActivity", shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        StubHost.login(RuntimeEnvironment.getApplication());
        // Brings the screen back to the front, as when returning from the login screen; it then
        // loads the order.
        c.pause().stop().restart().start().resume();
        assertFalse(a.isFinishing());
        assertTrue(StubHost.await(() -> text(a, R.id.txt_pay_real).length() > 0));
    }

    /** The delivery time: the slot chosen in TimeChooserDialog is shown and goes with the order (tomorrow, second hour). */
    @Test
    public void choosesTheDeliveryTime() throws Exception {
        OrderConfirmActivity a = cart("P1001", 800);
        assertEquals(slot(), text(a, R.id.deliver_time));
        a.findViewById(R.id.deliver_time).performClick();
        // TimeChooserDialog is a popup window, so it is found as the application's latest popup.
        TimeChooserDialog chooser = (TimeChooserDialog) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView days = chooser.getContentView().findViewById(R.id.date_chooser);
        assertTrue(StubHost.await(() -> days.getChildCount() > 0));
        // The last day in the list is tomorrow, as the assertions below show.
        days.getChildAt(days.getChildCount() - 1).performClick();
        RecyclerView hours = chooser.getContentView().findViewById(R.id.time_chooser);
        assertTrue(StubHost.await(() -> hours.getChildCount() > 1));
        // The second hour of that day, 10:00-11:00.
        hours.getChildAt(1).performClick();
        assertFalse(chooser.isShowing());
        assertEquals("明天 10:00-11:00", text(a, R.id.deliver_time));

        submit(a);
        assertTrue(StubHost.await(() -> mServer.api(OrderApi.class).order("10000001") != null));
        JsonObject time = mServer.api(OrderApi.class).order("10000001").getAsJsonObject("request").getAsJsonObject("texpecttime");
        // Tomorrow at local midnight in milliseconds, the value the order's request carries as its
        // date.
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        tomorrow.set(Calendar.HOUR_OF_DAY, 0);
        tomorrow.set(Calendar.MINUTE, 0);
        tomorrow.set(Calendar.SECOND, 0);
        tomorrow.set(Calendar.MILLISECOND, 0);
        assertEquals(tomorrow.getTimeInMillis(), time.get("date").getAsLong());
        assertEquals(1, time.getAsJsonArray("timeslots").size());
        assertEquals("10:00", time.getAsJsonArray("timeslots").get(0).getAsJsonObject().get("from").getAsString());
    }

    /** The check of the time: while the slot is left to the user (flag "distribute_rank_click") no order is submitted. */
    @Test
    public void checksTheDeliveryTime() throws Exception {
        // Set before the screen opens, so the screen starts with 请选择时间 instead of the default
        // slot.
        AdhocTracker.flags.put("distribute_rank_click", 1);
        OrderConfirmActivity a = cart("P1001", 800);
        assertEquals("请选择时间", text(a, R.id.deliver_time));
        submit(a);
        Start.settle(1);
        assertNull(mServer.api(OrderApi.class).order("10000001"));
        // The button stays enabled, so after choosing a slot the user can submit again.
        assertTrue(a.findViewById(R.id.btn_order_submit).isEnabled());
    }

    /**
     * The checks of the receiver (the food order): a searched address needs its detail; pick-up needs
     * a name and a phone, a mobile number (EmailValidator.isValid); then the order goes to the server,
     * which asks for the pay password of the balance.
     */
    @Test
    public void checksTheReceiver() throws Exception {
        // pickType 2 with a searched address whose detail is a single space; the blank detail
        // makes the submit stop with 请填写详细地址.
        OrderConfirmActivity d = food("{pickType:2,deliveryAddress:{id:''},recvinfo:{address:{city:'福州',area:'仓山区城南小区',detail:' '}}}}");
        // Clicked directly instead of through submit, so the button's enabled state is not checked
        // first.
        d.findViewById(R.id.btn_order_submit).performClick();
        assertEquals("请填写详细地址", ShadowToast.getTextOfLatestToast());

        OrderConfirmActivity a = food("{pickType:1,deliveryAddress:{id:''},store:{address:'仓山区城南路1号'}}}");
        View submit = a.findViewById(R.id.btn_order_submit);
        EditText name = a.findViewById(R.id.order_food_time_pickself);
        EditText phone = a.findViewById(R.id.order_food_people_phone);
        name.setText("");
        submit.performClick();
        assertEquals("请填写联系人", ShadowToast.getTextOfLatestToast());
        name.setText("李四");
        phone.setText("");
        submit.performClick();
        assertEquals("请填写联系电话", ShadowToast.getTextOfLatestToast());
        // Seven digits fail the phone format check; the eleven digits below pass and the order
        // goes on to the pay password.
        phone.setText("1380000");
        submit.performClick();
        assertEquals("手机号码格式不正确", ShadowToast.getTextOfLatestToast());
        phone.setText("13800000001");
        submit.performClick();
        FragmentManager child = a.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager();
        assertTrue(StubHost.await(() -> find(child, VerificatonPayapsswordFragment.class) != null));
    }

    /** A closed checkout leaves the event bus: the loader of its order no longer hears (or holds) anything. */
    @Test
    public void aClosedCheckoutLeavesTheBus() throws Exception {
        OrderConfirmActivity a = presale("P1001", "800");
        // The fragment's presenter, read before the screen is destroyed.
        Object loader = fragment(a).getMPresenter();
        // Taken out of mOpened before it is destroyed, so close does not destroy it a second time.
        mOpened.remove(mOpened.size() - 1).pause().stop().destroy();
        assertFalse(EventBus.getDefault().isRegistered(loader));
    }

    /** The H5 food order paid by the balance: the pay password's sheet, then the order confirmed with it (RSA) and the pay result. */
    @Test
    public void placesTheH5FoodOrderWithThePayPassword() throws Exception {
        mServer.api(PasswordApi.class).setPassword("123456", "您的出生地是？", "A");
        OrderConfirmActivity a = food("{pickType:1,deliveryAddress:{id:''},store:{address:'仓山区城南路1号'}},tableNumber:'A8'}");
        ((EditText) a.findViewById(R.id.order_food_time_pickself)).setText("李四");
        ((EditText) a.findViewById(R.id.order_food_people_phone)).setText("13800000001");
        submit(a);
        FragmentManager child = a.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager();
        assertTrue(StubHost.await(() -> find(child, VerificatonPayapsswordFragment.class) != null));
        find(child, VerificatonPayapsswordFragment.class).onPasswordComplete("123456");
        // Finishing follows the confirmed order and its pay result.
        assertTrue(StubHost.await(a::isFinishing));
        JsonObject request = mServer.api(OrderApi.class).order("10000001").getAsJsonObject("request");
        // The created order's request carries the table number and the receiver's name from the
        // fields filled in above.
        assertEquals("A8", request.get("tablenumber").getAsString());
        assertEquals("李四", request.getAsJsonObject("recvinfo").get("name").getAsString());
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals("cn.dalvotix.hyd.pay.CommonPaySuccessActivity", next.getComponent().getClassName());
    }
}
