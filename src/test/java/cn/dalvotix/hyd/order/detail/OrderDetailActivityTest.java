/*
 * Drives OrderDetailActivity under Robolectric against a stub HTTP server: orders are created
 * through the server's checkout endpoint, the screen is opened on an order id, and each test waits
 * with StubHost.await for the views, which load asynchronously, to show the expected texts. Before
 * each test the stub host is reset, started and logged in, and the access token from that login is
 * what checkout sends. Server state is changed between openings with markPaid and deliver, and a
 * newly opened screen then loads the new state. Every activity opened through open is recorded, so
 * close can tear it down after the test. The helpers flatten the visible text views into
 * "|"-joined strings and click views found by their text.
 */
package cn.dalvotix.hyd.order.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import cn.dalvotix.hyd.R;
import cn.dalvotix.hyd.common.event.ShareResultEvent;
import cn.dalvotix.hyd.host.Start;
import cn.dalvotix.hyd.host.StubHost;
import cn.dalvotix.hyd.order.invoice.InVoiceMessageActivity;
import cn.zenviro.android.sutils.bus.EventBusHelper;
import stubserver.OrderDetailApi;
import stubserver.PayApi;
import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/** A tall screen: the list lays out all of its rows. */
@Config(qualifiers = "h2400dp")
@RunWith(RobolectricTestRunner.class)
public class OrderDetailActivityTest {
    /**
     * Replaced in each login; supplies the base url for checkout and the markPaid and api calls
     * that change orders on the server side.
     */
    private StubServer mServer;
    /**
     * The access_token from this test's login, sent as a query parameter on every checkout
     * request.
     */
    private String mToken;
    /**
     * Controllers of the activities opened by open, in opening order. close destroys each of them,
     * and theReasonDialogOutlivesARotation reads index 0, so its open call must come first; JUnit
     * 4 builds a new test instance per method, so the list starts empty in every test.
     */
    private final List<ActivityController<OrderDetailActivity>> mOpened = new ArrayList<>();

    @Before
    public void login() throws Exception {
        // Reset, start and login run in that order, and the token is read from the login answer's
        // access_token field.
        StubHost.reset();
        mServer = StubHost.start();
        mToken = StubHost.loginWithKey(RuntimeEnvironment.getApplication()).get("access_token").getAsString();
    }

    @After
    public void close() {
        // Each controller is driven through pause, stop and destroy. After a recreate the
        // controller holds the new activity, and that is the one destroyed.
        for (ActivityController<OrderDetailActivity> c : mOpened) c.pause().stop().destroy();
    }

    /** An order as the checkout makes it (API_CONFIRM_ORDER): 3 apples of 城南店 to the default address, 44.70 to pay. */
    private String checkout() throws Exception {
        // An empty suffix leaves the request body unchanged.
        return checkout("");
    }

    /** The same order with more of the request's fields (",\"name\":value..."). */
    private String checkout(String more) throws Exception {
        // A raw POST to the checkout endpoint, with the token in the query string rather than in a
        // header.
        HttpURLConnection c = (HttpURLConnection) new URL(mServer.url() + "/api/v4/order/confirmbuy4LY?access_token=" + mToken).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            // The order has store S001, product P1001 with num 300 (shown on screen as x3),
            // address 101 and date 0. more is spliced in before the closing brace, so it must
            // start with a comma, as reissuesTheInvoice's ",\"invoicereq\":{...}" does.
            out.write(("{\"storeid\":\"S001\",\"products\":[{\"id\":\"P1001\",\"num\":300}],\"recvinfo\":{\"id\":\"101\"},"
                    + "\"texpecttime\":{\"date\":0},\"comment\":\"放在门口\"" + more + "}").getBytes(StandardCharsets.UTF_8));
        }
        // The answer is parsed as JSON and the id is read from data.orderid. An answer without
        // data throws, and that fails the test.
        JsonObject answer = new JsonParser().parse(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject();
        return answer.getAsJsonObject("data").get("orderid").getAsString();
    }

    private OrderDetailActivity open(String orderId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class);
        // A null id leaves the extra out entirely; checks uses this to reach the missing-id path.
        if (orderId != null) intent.putExtra("order_id", orderId);
        // setup takes the activity through create, start and resume, so loading has begun by the
        // time this returns.
        ActivityController<OrderDetailActivity> c = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup();
        mOpened.add(c);
        return c.get();
    }

    /** The texts of the shown text views under v, joined by "|". */
    private static String texts(View v) {
        // A view that is GONE or INVISIBLE contributes nothing, and neither does its subtree.
        if (v.getVisibility() != View.VISIBLE) return "";
        // Each text is followed by "|", so an empty but visible text view adds just "|". That is
        // why the expected strings contain "||", as in "等待付款||取消订单|". A TextView ends the descent.
        if (v instanceof TextView) return ((TextView) v).getText() + "|";
        StringBuilder b = new StringBuilder();
        // The instanceof test sits in the loop condition, so leaves skip the loop; children are
        // visited depth-first in child order.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) b.append(texts(((ViewGroup) v).getChildAt(i)));
        return b.toString();
    }

    private static String title(OrderDetailActivity a) {
        return ((TextView) a.findViewById(R.id.orderstatus_title)).getText().toString();
    }

    private static boolean shows(OrderDetailActivity a, String title) throws InterruptedException {
        // Callers wrap this in assertTrue, so a title that never appears while await is polling
        // fails the test.
        return StubHost.await(() -> title.equals(title(a)));
    }

    private static boolean click(View v, String text) {
        // The first text view with the exact text, in depth-first order, gets performClick. Its
        // result (true only when a click listener ran) is returned; on false the parent's loop
        // goes on to later siblings.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v.performClick();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (click(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }

    /** Taps the status row's button, then the reason dialog's confirm with its first reason. */
    private static void act(OrderDetailActivity a, String button) throws InterruptedException {
        // The button is found by its label anywhere inside list_main, the status row included.
        assertTrue(click(a.findViewById(R.id.list_main), button));
        // The dialog fragment is created asynchronously and is found by its tag "order_reason".
        // Confirm is pressed without choosing anything, so the dialog's preselected reason is
        // sent; actsOnTheOrder expects it back as "原因：不想买了".
        assertTrue(StubHost.await(() -> a.getSupportFragmentManager().findFragmentByTag("order_reason") != null));
        ((DialogFragment) a.getSupportFragmentManager().findFragmentByTag("order_reason")).getDialog().findViewById(R.id.btn_base_dialog_confirm).performClick();
    }

    /** The order as the server keeps it: status, shop, products, pay details, comment entry; delivered, the map area. */
    @Test
    public void showsTheOrder() throws Exception {
        String id = checkout();
        OrderDetailActivity a = open(id);
        assertTrue(shows(a, "等待付款"));
        assertEquals("请在30分钟内完成支付", ((TextView) a.findViewById(R.id.pay_time)).getText().toString());
        // Waiting for the order-number row makes sure the list has loaded before the snapshot
        // taken on the next line.
        assertTrue(StubHost.await(() -> texts(a.findViewById(R.id.list_main)).contains("订单编号：" + id)));
        String rows = texts(a.findViewById(R.id.list_main));
        assertTrue(rows, rows.startsWith("等待付款||取消订单|城南店|"));
        // The worked sum: goods ¥38.70 plus delivery ¥6.00 gives the 44.70 paid.
        assertTrue(rows, rows.contains("|红富士苹果  x3|¥38.70|商品金额|¥38.70|配送运费|¥6.00||实付款： 44.70|"));
        assertTrue(rows, rows.contains("|发票||补开发票||收货信息|福州仓山区城南小区3号楼501|||张三  138"));
        assertTrue(rows, rows.contains("|备注|放在门口|"));
        // The map area stays hidden while the order is unpaid.
        assertEquals(View.GONE, a.findViewById(R.id.orderdetail_map).getVisibility());

        // The server moves the order to paid and then to delivering. The first screen is not
        // refreshed, so a second one is opened to load the new state.
        mServer.markPaid(id);
        mServer.api(OrderDetailApi.class).deliver(id);
        OrderDetailActivity b = open(id);
        assertTrue(shows(b, "配送中"));
        assertTrue(StubHost.await(() -> b.findViewById(R.id.orderdetail_map).getVisibility() == View.VISIBLE));
        // Only the visible texts inside the map area count, so this string is exactly its title
        // and the rider distance.
        assertEquals("配送中|骑手距您1.2公里|", texts(b.findViewById(R.id.orderdetail_map)));
        assertEquals("骑手正在赶往您的地址", ((TextView) b.findViewById(R.id.orderdetail_map_notice_text)).getText().toString());
        // Once delivered, the status row offers a return where it offered cancel before.
        assertTrue(StubHost.await(() -> texts(b.findViewById(R.id.list_main)).startsWith("配送中||申请退货|")));
        assertTrue(texts(b.findViewById(R.id.list_main)).contains("|实付款： 44.70|在线支付 ¥44.70|"));
    }

    /**
     * The invoice row: an order sent with an invoice shows it; one without offers the re-issue
     * (InVoiceMessageActivity), after which the row shows the invoice.
     */
    @Test
    public void reissuesTheInvoice() throws Exception {
        // The order is sent with an invoice request. Its content name and payer name then appear
        // joined by "-", with a ">" after them.
        OrderDetailActivity sent = open(checkout(",\"invoicereq\":{\"invoicecontentname\":\"商品类别\",\"payername\":\"个人\",\"reftype\":3}"));
        assertTrue(StubHost.await(() -> texts(sent.findViewById(R.id.list_main)).contains("|发票||商品类别-个人>|")));
        String id = checkout();
        OrderDetailActivity a = open(id);
        // Without an invoice, the row offers the re-issue link instead.
        assertTrue(StubHost.await(() -> texts(a.findViewById(R.id.list_main)).contains("|发票||补开发票|")));
        assertTrue(click(a.findViewById(R.id.list_main), "补开发票"));
        // Robolectric records the started intent without launching anything, so the form is built
        // from that intent by hand.
        Intent form = shadowOf(a).getNextStartedActivity();
        assertEquals(InVoiceMessageActivity.class.getName(), form.getComponent().getClassName());
        InVoiceMessageActivity r = Robolectric.buildActivity(InVoiceMessageActivity.class, form).setup().get();
        // The title field fills from the server, and a non-empty title shows the form has loaded.
        assertTrue(StubHost.await(() -> ((TextView) r.findViewById(R.id.invoice_title_new)).length() > 0));
        r.findViewById(R.id.invoice_submit_button).performClick();
        // The form finishes only after the server has accepted the patch.
        assertTrue(StubHost.await(r::isFinishing));
        // The open screen is not refreshed, so a new one is opened to read the stored invoice.
        OrderDetailActivity b = open(id);
        assertTrue(StubHost.await(() -> texts(b.findViewById(R.id.list_main)).contains("|发票||商品明细-上海示例... >|")));
    }

    /** Cancel, remind, refund, the red envelope and return, each changing the order on the server; the screen reloads. */
    @Test
    public void actsOnTheOrder() throws Exception {
        OrderDetailActivity a = open(checkout());
        assertTrue(shows(a, "等待付款"));
        // act presses cancel and confirms the preselected reason; the same screen then reloads to
        // the cancelled state.
        act(a, "取消订单");
        assertTrue(shows(a, "已取消"));
        assertEquals("订单已取消", ShadowToast.getTextOfLatestToast());
        assertTrue(StubHost.await(() -> texts(a.findViewById(R.id.list_main)).startsWith("已取消|原因：不想买了|城南店|")));
        // A cancelled order that was never paid shows "未支付" as its payment method.
        assertTrue(texts(a.findViewById(R.id.list_main)).contains("支付方式：未支付|"));

        String paid = checkout();
        mServer.markPaid(paid);
        OrderDetailActivity b = open(paid);
        // The red envelope appears only for a paid order, and waiting for it also confirms the
        // page has loaded.
        assertTrue(StubHost.await(() -> b.findViewById(R.id.orderdetail_red_envelope).getVisibility() == View.VISIBLE));
        assertTrue(click(b.findViewById(R.id.list_main), "提醒发货"));
        // The second tap is answered with the "already reminded" toast that is checked next.
        assertTrue(click(b.findViewById(R.id.list_main), "提醒发货"));
        assertTrue(StubHost.await(() -> "您已提醒过商家，请耐心等待".equals(ShadowToast.getTextOfLatestToast())));
        b.findViewById(R.id.orderdetail_red_envelope).performClick();
        PopupWindow w = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        w.getContentView().findViewById(R.id.red_envelope_share).performClick();
        // The test posts the share result on the event bus itself. The server must then record a
        // share for the envelope id "RB" plus the order id.
        EventBusHelper.post(new ShareResultEvent(true));
        assertTrue(StubHost.await(() -> mServer.api(PayApi.class).shared("RB" + paid)));
        // The refund uses the same reason dialog as cancel.
        act(b, "申请退款");
        assertTrue(shows(b, "退款中"));
        assertEquals("退款申请已提交", ShadowToast.getTextOfLatestToast());

        String sent = checkout();
        mServer.markPaid(sent);
        mServer.api(OrderDetailApi.class).deliver(sent);
        OrderDetailActivity c = open(sent);
        assertTrue(shows(c, "配送中"));
        // A delivered order offers a return, which moves it to "退货中".
        act(c, "申请退货");
        assertTrue(shows(c, "退货中"));
        assertEquals("退货申请已提交", ShadowToast.getTextOfLatestToast());
    }

    /** The reason dialog outlives a rotation: the recreated one offers the reasons, and its confirm cancels the order. */
    @Test
    public void theReasonDialogOutlivesARotation() throws Exception {
        open(checkout());
        // The order from checkout is the first and only open of this test, so it is at index 0.
        ActivityController<OrderDetailActivity> c = mOpened.get(0);
        assertTrue(shows(c.get(), "等待付款"));
        assertTrue(click(c.get().findViewById(R.id.list_main), "取消订单"));
        assertTrue(StubHost.await(() -> c.get().getSupportFragmentManager().findFragmentByTag("order_reason") != null));
        // recreate destroys the activity and builds a new one, so c.get() now returns a different
        // instance. The fragment manager restores the dialog into it.
        c.recreate();
        OrderDetailActivity b = c.get();
        assertTrue(StubHost.await(() -> b.getSupportFragmentManager().findFragmentByTag("order_reason") != null));
        ((DialogFragment) b.getSupportFragmentManager().findFragmentByTag("order_reason")).getDialog().findViewById(R.id.btn_base_dialog_confirm).performClick();
        assertTrue(shows(b, "已取消"));
    }

    /** The checks: an empty reason is refused; no order id sends no request; an unknown order and a changed state show the code's failure. */
    @Test
    public void checks() throws Exception {
        String id = checkout();
        OrderDetailActivity a = open(id);
        assertTrue(shows(a, "等待付款"));
        assertTrue(click(a.findViewById(R.id.list_main), "取消订单"));
        assertTrue(StubHost.await(() -> a.getSupportFragmentManager().findFragmentByTag("order_reason") != null));
        DialogFragment reason = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("order_reason");
        // The click on view 5555 in the dialog comes before confirm, and the confirm that follows
        // is refused with the toast while the dialog stays added.
        reason.getDialog().findViewById(5555).performClick();
        reason.getDialog().findViewById(R.id.btn_base_dialog_confirm).performClick();
        assertEquals("请选择或填写原因", ShadowToast.getTextOfLatestToast());
        assertTrue(reason.isAdded());
        // Dismissed here so that the later act call waits for a new dialog instead of finding this
        // one.
        reason.dismiss();

        // no order id: the failure at once, and the server (which logs each request) hears nothing
        PrintStream out = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setOut(new PrintStream(log, true));
        OrderDetailActivity none;
        try {
            none = open(null);
            Start.settle(1);
        } finally {
            System.setOut(out);
        }
        // The captured log is the assertion message, so a failure shows which requests were made.
        assertTrue(log.toString(), !log.toString().contains("/api/v4/order/"));
        assertEquals(View.VISIBLE, none.findViewById(R.id.orderdetail_load_failed).getVisibility());
        // Without an id, only the load-failed view shows and the list stays hidden.
        assertEquals(View.GONE, none.findViewById(R.id.list_main).getVisibility());

        // An id the server does not know also ends on the load-failed view, but only once the
        // request has been answered.
        OrderDetailActivity unknown = open("O404");
        assertTrue(StubHost.await(() -> unknown.findViewById(R.id.orderdetail_load_failed).getVisibility() == View.VISIBLE));

        // paid meanwhile: the server refuses to cancel (its state code), the screen shows the cancel failure
        mServer.markPaid(id);
        act(a, "取消订单");
        assertTrue(StubHost.await(() -> "取消订单失败".equals(ShadowToast.getTextOfLatestToast())));
        // After the refused cancel the title stays the same, so the screen did not reload into a
        // new state.
        assertEquals("等待付款", title(a));
    }
}
