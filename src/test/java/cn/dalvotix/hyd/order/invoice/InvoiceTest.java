/*
 * Exercises the invoice form InVoiceMessageActivity through its intent extras. EXTRA_HAS_INVOICE
 * true shows an existing invoice in InvoiceCheckFragment. Otherwise an editable form is prefilled
 * from EXTRA_INVOICE_DATA, and with REPAIR_INVOICE and ORDER_ID it instead fills from the server
 * and posts a patch for that order. A submitted new invoice comes back as an InvoiceEvent on the
 * event bus, captured by the Checkout subscriber, while a re-issue is read back from the server
 * through InvoiceApi. Validation failures are checked as EditText errors, as snackbar texts found
 * in the window's view tree, or as toasts.
 */
package cn.dalvotix.hyd.order.invoice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.Subscribe;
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

import cn.dalvotix.hyd.R;
import cn.dalvotix.hyd.host.StubHost;
import cn.dalvotix.hyd.lib.style.tempmodel.ordermodel.InvoiceModel;
import cn.dalvotix.hyd.lib.style.widget.YHDialog;
import cn.dalvotix.hyd.order.event.InvoiceEvent;
import cn.zenviro.android.sutils.bus.EventBusHelper;
import stubserver.InvoiceApi;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class InvoiceTest {
    /**
     * Replaced in each login; its data() is the stored JSON the checkout invoice is read from.
     */
    private StubServer mServer;
    /**
     * Reads and creates the server's orders and invoices for the re-issue tests.
     */
    private InvoiceApi mInvoices;

    /** The checkout's side: the invoice handed back. */
    public static class Checkout {
        /**
         * The last InvoiceEvent received, null until one is posted. It is only filled while this
         * object is registered on the bus.
         */
        InvoiceEvent event;

        @Subscribe
        public void onEvent(InvoiceEvent e) {
            event = e;
        }
    }

    /**
     * Starts the stub host once before any test; login then resets and starts it again before each
     * test.
     */
    @BeforeClass
    public static void server() {
        StubHost.start();
    }

    @Before
    public void login() throws Exception {
        StubHost.reset();
        mServer = StubHost.start();
        mInvoices = mServer.api(InvoiceApi.class);
        StubHost.loginWithKey(RuntimeEnvironment.getApplication());
    }

    /** The invoice the checkout passes on (the server's last invoice of the member). */
    private InvoiceModel checkoutInvoice() {
        // Maps the server's stored "invoice" object with Gson. Every call builds a fresh
        // InvoiceModel, so viewInvoice can change its copy freely.
        return new Gson().fromJson(mServer.data().getAsJsonObject("invoice"), InvoiceModel.class);
    }

    private static ActivityController<InVoiceMessageActivity> open(Intent extras) {
        // putExtras copies every extra of the given intent onto an intent aimed at the form.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InVoiceMessageActivity.class).putExtras(extras);
        return Robolectric.buildActivity(InVoiceMessageActivity.class, intent).setup();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Sets the text directly, with no key events, and any error shown on the field is left as it
     * is.
     */
    private static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    private static String str(int res) {
        return RuntimeEnvironment.getApplication().getString(res);
    }

    /** Whether a view of the window (a snackbar's text) shows this text. */
    private static boolean shows(View v, String s) {
        // Matching is by exact text in a depth-first search, and the search stops at the first
        // match.
        if (v instanceof TextView && s.equals(((TextView) v).getText().toString())) return true;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (shows(((ViewGroup) v).getChildAt(i), s)) return true;
        }
        return false;
    }

    private static boolean snack(Activity a, int res) throws InterruptedException {
        // The whole decor view is searched because the snackbar's text lies outside the form's own
        // layout.
        return StubHost.await(() -> shows(a.getWindow().getDecorView(), str(res)));
    }

    private static String error(Activity a, int id) {
        CharSequence e = ((EditText) a.findViewById(id)).getError();
        // Null when no error is set on the field, so a passing check can be told apart from a
        // failing one.
        return e == null ? null : e.toString();
    }

    /** The checkout's invoice in the form; payer type, content from the sheet, title, tax code, e-mail, the optional details; back to the checkout. */
    @Test
    public void newInvoice() throws Exception {
        Checkout checkout = new Checkout();
        // Registered before the form opens and unregistered at the end, so the event from submit
        // reaches this subscriber.
        EventBusHelper.register(checkout);
        ActivityController<InVoiceMessageActivity> c = open(new Intent().putExtra("EXTRA_HAS_INVOICE", false).putExtra("EXTRA_INVOICE_DATA", checkoutInvoice()));
        InVoiceMessageActivity a = c.get();
        assertEquals("上海示例科技有限公司", text(a, R.id.invoice_title_new));
        // radio2 is the checked payer type here, and the posted model later carries payertype 2.
        assertEquals(R.id.radio2, ((RadioGroup) a.findViewById(R.id.radiogroup)).getCheckedRadioButtonId());
        assertEquals("商品明细", text(a, R.id.invoice_content));
        // personal: no title, no tax code; back to company
        a.findViewById(R.id.radio1).performClick();
        assertEquals(View.GONE, a.findViewById(R.id.title_layout).getVisibility());
        a.findViewById(R.id.radio2).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.taxcode_layout).getVisibility());
        // the content from the bottom sheet
        a.findViewById(R.id.invoice_content_layout).performClick();
        // The bottom sheet is a child fragment of the form fragment in fragment_layout, not of the
        // activity.
        Fragment form = a.getSupportFragmentManager().findFragmentById(R.id.fragment_layout);
        assertTrue(StubHost.await(() -> !form.getChildFragmentManager().getFragments().isEmpty()));
        InvoiceBottomSheetDialogFragment sheet = (InvoiceBottomSheetDialogFragment) form.getChildFragmentManager().getFragments().get(0);
        RecyclerView list = sheet.getDialog().findViewById(R.id.bottom_sheet_recyclerview);
        // The sheet's list fills asynchronously. The second of its two rows is the one that gives
        // "商品类别" and invoicecontent "2".
        assertTrue(StubHost.await(() -> list.getChildCount() == 2));
        list.getChildAt(1).performClick();
        assertTrue(StubHost.await(() -> "商品类别".equals(text(a, R.id.invoice_content))));
        type(a, R.id.invoice_title_new, "上海新示例有限公司");
        type(a, R.id.taxcode_title, "91310000987654321A");
        type(a, R.id.editText_mail, "buyer@example.com");
        // the optional details from their page
        a.findViewById(R.id.more_message_layout).performClick();
        // The details page is built from the intent the form started; its confirm finishes it, and
        // it is destroyed before the form is submitted.
        ActivityController<InvoiceMoreMessageActivity> more = Robolectric.buildActivity(InvoiceMoreMessageActivity.class,
                shadowOf(a).getNextStartedActivity()).setup();
        type(more.get(), R.id.invoice_more_bank_name, "示例银行上海分行");
        more.get().findViewById(R.id.invoice_more_confirm).performClick();
        assertTrue(more.get().isFinishing());
        more.pause().stop().destroy();
        a.findViewById(R.id.invoice_submit_button).performClick();
        // A valid form finishes on submit, and the InvoiceEvent is posted by then because it is
        // read at once.
        assertTrue(a.isFinishing());
        InvoiceModel m = checkout.event.invoiceModel;
        assertEquals("示例银行上海分行", m.payerbankname);
        assertEquals(2, m.payertype);
        assertEquals("上海新示例有限公司", m.payername);
        assertEquals("91310000987654321A", m.payertax);
        assertEquals("buyer@example.com", m.msgemail);
        assertEquals("2", m.invoicecontent);
        assertEquals("商品类别", m.invoicecontentname);
        // Unregistered so that later tests' events do not reach this subscriber.
        EventBusHelper.unregister(checkout);
        c.pause().stop().destroy();
    }

    /** An invoice that exists is shown by InvoiceCheckFragment. */
    @Test
    public void viewInvoice() throws Exception {
        InvoiceModel m = checkoutInvoice();
        m.status = "1";
        m.statusname = "开票中";
        // amt is in cents: 12345 shows as "123.45".
        m.amt = 12345;
        m.payerbankname = "示例银行";
        ActivityController<InVoiceMessageActivity> c = open(new Intent().putExtra("EXTRA_HAS_INVOICE", true).putExtra("EXTRA_INVOICE_DATA", m));
        InVoiceMessageActivity a = c.get();
        assertTrue(a.getSupportFragmentManager().findFragmentById(R.id.fragment_layout) instanceof InvoiceCheckFragment);
        assertEquals("上海示例科技有限公司", text(a, R.id.invoce_title_value));
        assertEquals("91310000123456789X", text(a, R.id.invoice_taxcode));
        assertEquals("123.45", text(a, R.id.invoice_mount_value));
        assertEquals("开票中", text(a, R.id.text_invoice_status));
        assertEquals(str(R.string.invoice_progress_tips), text(a, R.id.invoice_progress_tips));
        // While the status is "1", the button for viewing the invoice is INVISIBLE and the
        // progress tip shows.
        assertEquals(View.INVISIBLE, a.findViewById(R.id.btn_check_invoice).getVisibility());
        assertEquals("示例银行", text(a, R.id.invoice_content_more_bankname));
        // The bank remark row is hidden because the model has no remark.
        assertEquals(View.GONE, a.findViewById(R.id.invoice_content_more_bankremark_layout).getVisibility());
        c.pause().stop().destroy();
    }

    /** Re-issue for an order: the form from the last invoice (API_LAST_INVOICE), posted (API_PATCH_INVOICE) and kept. */
    @Test
    public void reissue() throws Exception {
        String id = mInvoices.order();
        // The model passed in is empty, so everything the form shows comes from the server's last
        // invoice for this member.
        ActivityController<InVoiceMessageActivity> c = open(new Intent().putExtra("REPAIR_INVOICE", true).putExtra("ORDER_ID", id)
                .putExtra("EXTRA_INVOICE_DATA", new InvoiceModel()));
        InVoiceMessageActivity a = c.get();
        assertTrue(StubHost.await(() -> "上海示例科技有限公司".equals(text(a, R.id.invoice_title_new))));
        // In re-issue mode the submit button reads the confirm_repair_invoice text.
        assertEquals(str(R.string.confirm_repair_invoice), text(a, R.id.invoice_submit_button));
        // radio3 gives payertype 3 in the stored invoice.
        a.findViewById(R.id.radio3).performClick();
        type(a, R.id.invoice_title_new, "示例市税务局");
        type(a, R.id.editText_mail, "office@example.com");
        a.findViewById(R.id.invoice_submit_button).performClick();
        // The form finishes only after the patch has been answered, so the stored invoice can be
        // read right after.
        assertTrue(StubHost.await(a::isFinishing));
        JsonObject kept = mInvoices.invoice(id);
        assertEquals(3, kept.get("payertype").getAsInt());
        assertEquals("示例市税务局", kept.get("payername").getAsString());
        assertEquals("office@example.com", kept.get("msgemail").getAsString());
        c.pause().stop().destroy();
    }

    /** The checks: title, tax code, e-mail, network, an unknown order; the tax-code notice once per user. */
    @Test
    public void checks() throws Exception {
        // No EXTRA_HAS_INVOICE extra is given, and the editable form opens.
        ActivityController<InVoiceMessageActivity> c = open(new Intent().putExtra("EXTRA_INVOICE_DATA", checkoutInvoice()));
        InVoiceMessageActivity a = c.get();
        // The tax-code notice opens with the form. It is kept so the reopened form can show that
        // no new dialog came up.
        YHDialog notice = (YHDialog) ShadowDialog.getLatestDialog();
        assertEquals(str(R.string.taxcode_warning), notice.getMsg().getText().toString());
        View submit = a.findViewById(R.id.invoice_submit_button);
        type(a, R.id.invoice_title_new, "");
        submit.performClick();
        assertEquals(str(R.string.enterprise_title_null), error(a, R.id.invoice_title_new));
        // One character fails the title check with a snackbar, while "上海" passes.
        type(a, R.id.invoice_title_new, "上");
        submit.performClick();
        assertTrue(snack(a, R.string.enterprise_title_error));
        type(a, R.id.invoice_title_new, "上海");
        type(a, R.id.taxcode_title, "");
        submit.performClick();
        assertEquals(str(R.string.taxcode_empty), error(a, R.id.taxcode_title));
        // Tax codes by length: 17 characters are refused here, and 15 characters pass next, as
        // does the 18-character code in newInvoice.
        type(a, R.id.taxcode_title, "91310000123456789");
        submit.performClick();
        assertEquals(str(R.string.tax_code_check_error), error(a, R.id.taxcode_title));
        type(a, R.id.taxcode_title, "913100001234567");
        type(a, R.id.editText_mail, "");
        submit.performClick();
        assertTrue(snack(a, R.string.mail_regual_error));
        // An address with no dot after the "@" is refused like an empty one.
        type(a, R.id.editText_mail, "buyer@example");
        submit.performClick();
        assertTrue(snack(a, R.string.mail_regual_error));
        assertFalse(a.isFinishing());
        type(a, R.id.editText_mail, "buyer@example.com");
        ConnectivityManager cm = (ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo net = cm.getActiveNetworkInfo();
        // No active network makes submit stop with the retry hint. The saved NetworkInfo is put
        // back after this form is destroyed, so later screens have a network again.
        shadowOf(cm).setActiveNetworkInfo(null);
        submit.performClick();
        assertTrue(snack(a, R.string.network_error_retry_hint));
        assertFalse(a.isFinishing());
        c.pause().stop().destroy();
        shadowOf(cm).setActiveNetworkInfo(net);
        // an order the server doesn't know: the error, the form stays; the notice was not shown again
        ActivityController<InVoiceMessageActivity> r = open(new Intent().putExtra("REPAIR_INVOICE", true).putExtra("ORDER_ID", "99999999")
                .putExtra("EXTRA_INVOICE_DATA", new InvoiceModel()));
        InVoiceMessageActivity b = r.get();
        // The same dialog is still the latest one, so the notice was not shown a second time.
        assertSame(notice, ShadowDialog.getLatestDialog());
        assertTrue(StubHost.await(() -> text(b, R.id.invoice_title_new).length() > 0));
        type(b, R.id.editText_mail, "buyer@example.com");
        b.findViewById(R.id.invoice_submit_button).performClick();
        assertTrue(StubHost.await(() -> str(R.string.patch_invoice_error).equals(ShadowToast.getTextOfLatestToast())));
        // After the failed patch the submit button is enabled again and the form stays open for
        // another try.
        assertTrue(b.findViewById(R.id.invoice_submit_button).isEnabled());
        assertFalse(b.isFinishing());
        r.pause().stop().destroy();
    }
}
