/*
 * Renders the invoice row of an order screen. bindInvoice chooses a display string and a click
 * behaviour from the InvoiceModel, a transaction status and the isRepair flag, stores the string
 * on the model with setInvoiceValue, and then copies it into valueText. A tap routed to onClick
 * opens InVoiceMessageActivity with the model, the order id and two flags as extras. An
 * InvoiceEvent from the event bus replaces the model, recomputes its display value and saves it in
 * the session under INVOICE_DATA. Tapping the hint view navigates using the current shop's seller
 * id.
 */
package cn.dalvotix.hyd.order;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dalvotix.hyd.R;
import cn.dalvotix.hyd.lib.style.tempmodel.ordermodel.InvoiceModel;
import cn.dalvotix.hyd.lib.utils.address.YHPreference;
import cn.dalvotix.hyd.lib.utils.address.model.NearByStoreDataBean;
import cn.dalvotix.hyd.lib.utils.util.SessionKey;
import cn.dalvotix.hyd.lib.utils.util.YHSession;
import cn.dalvotix.hyd.middleware.order.OrderNavigator;
import cn.dalvotix.hyd.order.confirm.OrderConfirmAdapter;
import cn.dalvotix.hyd.order.event.InvoiceEvent;
import cn.dalvotix.hyd.order.invoice.InVoiceMessageActivity;

import org.greenrobot.eventbus.Subscribe;

import cn.zenviro.android.sutils.bus.EventBusHelper;

public class InvoiceViewHolder implements View.OnClickListener {

    private TextView valueText;//invoice
    private View moreIcon;
    private View rootView;
    private View hintView;
    private Context context;
    /**
     * Set by bindInvoice or by an InvoiceEvent; onClick dereferences it, so one of those must run
     * before the row can be tapped.
     */
    private InvoiceModel invoice;
    private String orderId;
    private String instruction;  //发票说明
    private boolean fromConfirm;
    private OrderConfirmAdapter invoiceAdapter;
    /**
     * Chooses the supplementary branch in bindInvoice and is forwarded as the REPAIR_INVOICE
     * extra; it starts false.
     */
    private boolean isRepair = false;
    /**
     * Re-read from preferences on every hint tap rather than cached at construction.
     */
    private NearByStoreDataBean currentShop = null;


    /**
     * Same as the full constructor, with no adapter.
     */
    public InvoiceViewHolder(Context context, View rootView, boolean fromConfirm) {
        this(context, rootView, null, fromConfirm);
    }

    /**
     * Registers on the bus straight away instead of waiting for attach, so events posted before
     * the row is attached still update the model.
     */
    public InvoiceViewHolder(Context context, View rootView, OrderConfirmAdapter adapter, boolean fromConfirm) {
        this.context = context;
        this.rootView = rootView;
        this.invoiceAdapter = adapter;
        this.fromConfirm = fromConfirm;
        bindViews(rootView);
        // While the row stays attached, every InvoiceEvent posted updates this holder's model.
        EventBusHelper.INSTANCE.register(this);
        // Ties the subscription to the attach state: detaching unregisters, and re-attaching
        // subscribes again.
        rootView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // Skipped while still registered from the constructor.
                EventBusHelper.INSTANCE.register(InvoiceViewHolder.this);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                EventBusHelper.INSTANCE.unregister(InvoiceViewHolder.this);
            }
        });
    }

    private void bindViews(View rootView) {
        valueText = (TextView) rootView.findViewById(R.id.tv_invoice_value);
        moreIcon = rootView.findViewById(R.id.ic_more);
        hintView = rootView.findViewById(R.id.tv_invoice_hint);

        // Does nothing when no shop is stored or its sellerid is empty.
        hintView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                currentShop = YHPreference.getInstance().getCurrentShopMsg();
                if (currentShop != null && !TextUtils.isEmpty(currentShop.sellerid)) {
                    OrderNavigator.navigate(context,currentShop.sellerid,"7");
                }
            }
        });

    }

    /**
     * Undoes the small button look set for patchstatus 1: white background, size 15 text and no
     * right margin. The margin is changed on the existing LayoutParams object in place.
     */
    private void resetValueStyle() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) valueText.getLayoutParams();
        valueText.setBackgroundColor(Color.WHITE);
        valueText.setTextSize(15);
        params.rightMargin = 0;

    }

    public void enableValueClick() {
        valueText.setOnClickListener(this);
    }

    /**
     * A null listener clears the click on the whole row, so GONE with null makes the row
     * read-only.
     */
    public void setActionListener(int visibility, View.OnClickListener listener) {
        moreIcon.setVisibility(visibility);
        rootView.setOnClickListener(listener);
    }

    /**
     * The invoice must be non-null, because its fields are read before the final null check. Each
     * branch writes the label into the model first, and valueText is only updated at the end.
     */
    public void bindInvoice(InvoiceModel invoice, int trxStatus, String orderId) {
        this.invoice = invoice;
        hintView.setVisibility(View.GONE);
        this.orderId = orderId;
        if (isRepair) {  //补开发票
            // With flag 1 and an empty content name, no value is set, so the label keeps whatever
            // the model already held.
            if (invoice.invoiceflag == 1) {
                instruction = context.getString(R.string.invoice_instruction);
                if (!TextUtils.isEmpty(invoice.invoicecontentname)) {
                    String descInvoice = invoice.invoicecontentname
                            + context.getString(R.string.one_dash) + invoice.payername;

                    // Shortens long descriptions. For example, a 9-character content name, a
                    // 1-character separator and a 4-character payer make 14 characters; the first
                    // 11 are kept and the ellipsis string is appended.
                    if (descInvoice.length() > 11) {
                        String desc = descInvoice.substring(0, 11);
                        descInvoice = desc + context.getString(R.string.three_ellipses);
                    }
                    // A zero amount takes priority over every trxStatus and also shows the hint.
                    if (invoice.amt == 0) {
                        invoice.setInvoiceValue(context.getString(R.string.pay_none));
                        resetValueStyle();
                        setActionListener(View.GONE, null);
                        hintView.setVisibility(View.VISIBLE);
                    } else if (trxStatus == 6) {
                        invoice.setInvoiceValue(descInvoice);
                        resetValueStyle();
                        setActionListener(View.GONE, null);
                    } else if (trxStatus == 9) {
                        invoice.setInvoiceValue(context.getString(R.string.refunded));
                        resetValueStyle();
                        setActionListener(View.GONE, null);
                    } else {
                        invoice.setInvoiceValue(descInvoice);
                        resetValueStyle();
                        setActionListener(View.VISIBLE, this);
                    }
                }
            } else if (invoice.invoiceflag == 0) {
                instruction = invoice.patchstatusdesc;
                // Only patchstatus 1 turns the label into a tappable button. The row click is
                // cleared, so only valueText opens the editor.
                if (invoice.patchstatus == 1) {
                    invoice.setInvoiceValue(context.getString(R.string.repair_invoice));
                    valueText.setBackgroundResource(R.drawable.bg_order_item_btn_normal);
                    valueText.setTextSize(12);
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) valueText.getLayoutParams();
                    params.rightMargin = 0;
                    setActionListener(View.GONE, null);
                    enableValueClick();

                } else if (invoice.patchstatus == 2) {   //补开发票超时
                    invoice.setInvoiceValue(context.getString(R.string.time_out_invoice));
                    resetValueStyle();
                    setActionListener(View.GONE, null);
                } else if (invoice.patchstatus == 7) {
                    invoice.setInvoiceValue(context.getString(R.string.can_not_invoice));
                    resetValueStyle();
                    setActionListener(View.GONE, null);
                } else if (invoice.patchstatus == 8) {
                    invoice.setInvoiceValue(context.getString(R.string.pay_none));
                    instruction = context.getString(R.string.invoice_instruction);
                    resetValueStyle();
                    setActionListener(View.GONE, null);
                    instruction = context.getString(R.string.invoice_instruction);
                } else {
                    invoice.setInvoiceValue(context.getString(R.string.can_not_invoice));
                    resetValueStyle();
                    setActionListener(View.GONE, null);
                }
                // The hint is shown for every patchstatus in this branch.
                hintView.setVisibility(View.VISIBLE);
            }
        } else {  //第一次开具发票
            // The first-issue path always makes the row tappable first; the trxStatus checks below
            // may override that.
            if (TextUtils.isEmpty(invoice.invoicecontentname)) {
                invoice.setInvoiceValue(context.getString(R.string.no_need));
                resetValueStyle();
                setActionListener(View.VISIBLE, this);
            } else {
                String descInvoice = invoice.invoicecontentname
                        + context.getString(R.string.one_dash) + invoice.payername;


                if (descInvoice.length() > 11) {
                    String desc = descInvoice.substring(0, 11);
                    descInvoice = desc + context.getString(R.string.three_ellipses);
                }
                invoice.setInvoiceValue(descInvoice);
                resetValueStyle();
                setActionListener(View.VISIBLE, this);
            }

            // Status 4 keeps the row tappable. Status 2 or 3 locks it, and 2 also replaces the
            // description with the refunded text.
            if (trxStatus == 4) {
                setActionListener(View.VISIBLE, this);
            } else if (trxStatus == 3 || trxStatus == 2) {
                if (trxStatus == 2) {
                    invoice.setInvoiceValue(context.getString(R.string.refunded));
                }
                resetValueStyle();
                setActionListener(View.GONE, null);
            }
        }
        if (invoice != null) {
            valueText.setText(invoice.getInvoiceValue());
        }
    }


    @Override
    public void onClick(final View v) {
        // EXTRA_HAS_INVOICE is false only when both the content name and the content are empty.
        Intent intent = new Intent(context, InVoiceMessageActivity.class);
        if (TextUtils.isEmpty(invoice.invoicecontentname) && TextUtils.isEmpty(invoice.invoicecontent)) {
            intent.putExtra("EXTRA_HAS_INVOICE", false);
        } else {
            intent.putExtra("EXTRA_HAS_INVOICE", true);
        }
        if (isRepair) {
            intent.putExtra("REPAIR_INVOICE", true);
        } else {
            intent.putExtra("REPAIR_INVOICE", false);
        }
        intent.putExtra("ORDER_ID", orderId);
        intent.putExtra("EXTRA_INVOICE_DATA", invoice);
        context.startActivity(intent);
    }


    @Subscribe
    public void onEvent(InvoiceEvent event) {
        if (event != null) {
            if (event.invoiceModel != null) {
                this.invoice = event.invoiceModel;
                if (TextUtils.isEmpty(invoice.payername) || TextUtils.isEmpty(invoice.invoicecontentname)) {
                    invoice.setInvoiceValue(context.getString(R.string.no_need));
                } else {
                    invoice.setInvoiceValue(invoice.invoicecontentname + context.getString(R.string.one_dash)
                            + invoice.payername);
                    setActionListener(View.VISIBLE, this);

                }
                YHSession.getSession().putAttribute(SessionKey.INVOICE_DATA, invoice);
            }
        }
    }
}
