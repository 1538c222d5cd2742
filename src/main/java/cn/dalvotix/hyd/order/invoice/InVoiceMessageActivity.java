/*
 * Hosts the invoice screen. It reads two flags, an order id and an invoice model from the
 * launching intent, then shows either a read-only check fragment (when an invoice already exists)
 * or an editable new-invoice fragment. Both fragments get one shared argument bundle. The new
 * fragment reports a help URL back through onHelpUrlLoaded, and the toolbar menu uses it when the
 * model has none. Back presses check the new fragment's change flags and ask for confirmation
 * before leaving.
 */
package cn.dalvotix.hyd.order.invoice;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import cn.dalvotix.hyd.R;
import cn.dalvotix.hyd.lib.style.UiUtil;
import cn.dalvotix.hyd.lib.style.activity.BaseYHActivity;
import cn.dalvotix.hyd.lib.style.tempmodel.ordermodel.InvoiceModel;
import cn.zenviro.android.sutils.bus.EventBusHelper;

import org.jetbrains.annotations.NotNull;

public class InVoiceMessageActivity extends BaseYHActivity implements HelpUrlListener {
    /**
     * Reads invoiceModel and helpUrl when the item is clicked, not when the listener is built, so
     * it sees values set after onCreate.
     */
    Toolbar.OnMenuItemClickListener menuItemListener = new Toolbar.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            // A help URL on the invoice model wins over one that the new fragment pushed through
            // onHelpUrlLoaded. With neither set, the click does nothing.
            if (invoiceModel != null && !TextUtils.isEmpty(invoiceModel.helpurl)) {
                UiUtil.startUrl(InVoiceMessageActivity.this, invoiceModel.helpurl);
            } else if (!TextUtils.isEmpty(helpUrl)) {
                UiUtil.startUrl(InVoiceMessageActivity.this, helpUrl);
            }
            // Returns false in every branch, so the click is reported to the toolbar as not
            // consumed.
            return false;
        }
    };
    /**
     * Picks which fragment is attached and whether the help menu is inflated; a missing extra
     * means false, the new-invoice path.
     */
    private boolean hasInvoice;
    private InvoiceNewFragment newFragment;
    private InvoiceCheckFragment checkFragment;
    private InvoiceModel invoiceModel;
    /**
     * Set only by onHelpUrlLoaded from the new fragment; stays null until that callback fires.
     */
    private String helpUrl;
    private boolean repairInvoice;
    private String orderId;

    /**
     * Both fragments are built even though only one is attached, because onBackPressed calls
     * newFragment's change getters whatever hasInvoice is.
     */
    private void initFragments() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("EXTRA_INVOICE_DATA", invoiceModel);
        bundle.putBoolean("REPAIR_INVOICE", repairInvoice);
        bundle.putString("ORDER_ID", orderId);

        checkFragment = new InvoiceCheckFragment();
        checkFragment.setArguments(bundle);
        newFragment = new InvoiceNewFragment();
        newFragment.setArguments(bundle);
        newFragment.setHelpUrlListener(this);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (hasInvoice) {
            transaction.replace(R.id.fragment_layout, checkFragment);
        } else {
            transaction.replace(R.id.fragment_layout, newFragment);
        }
        // Allows the commit even after state has been saved, at the cost that the replacement can
        // be lost if the activity is later restored.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onHelpUrlLoaded(@NotNull String helpUrl) {
        this.helpUrl = helpUrl;
    }

    @Override
    public int getMainContentResId() {
        return R.layout.acitivty_fragment_replace;
    }

    @Override
    protected int getToolbarTitle() {
        return R.string.invoice_message;
    }

    @Override
    public void onBackPressed() {
        // The hasInvoice guard covers only the email flag. With an existing invoice, a changed
        // email alone goes straight back, but a changed name or phone still shows the dialog.
        if ((!hasInvoice && (newFragment.getEmailChanged())) || newFragment.getNameChanged() || newFragment.getPhoneChanged()) {
            UiUtil.buildDialog(this).setMessage(getString(R.string.invoice_back_tips)).setOnComfirmClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Confirming calls finish() directly rather than super.onBackPressed().
                    finish();
                }
            }).show();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The listener is attached before the intent check, so it is in place even on the
        // early-finish path.
        mToolbar.setOnMenuItemClickListener(menuItemListener);
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        // Missing boolean extras default to false; orderId and the model may be null, and the menu
        // click checks the model for null.
        hasInvoice = intent.getBooleanExtra("EXTRA_HAS_INVOICE", false);
        repairInvoice = intent.getBooleanExtra("REPAIR_INVOICE", false);
        orderId = intent.getStringExtra("ORDER_ID");
        invoiceModel = intent.getParcelableExtra("EXTRA_INVOICE_DATA");
        // Must come after the extras are read, because initFragments copies these field values
        // into the argument bundle.
        initFragments();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The help menu is inflated only on the new-invoice path.
        if (!hasInvoice) {
            getMenuInflater().inflate(R.menu.menu_invoice, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusHelper.instance.unregister(this);
    }
}
