/*
 * Read-only view of an existing invoice. doCreateView inflates the layout, takes the invoice model
 * from the fragment arguments, looks up every view and then calls bindData to fill them. Most text
 * fields are overwritten only when the model has a non-empty value, so layout defaults stay
 * otherwise; the tax code and bank detail rows are hidden when empty. Status "1" switches to an
 * in-progress look and status "2" shows an image count. The check button opens a photo viewer with
 * the model's image URL list.
 */
package cn.dalvotix.hyd.order.invoice;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dalvotix.hyd.R;
import cn.dalvotix.hyd.lib.style.UiUtil;
import cn.dalvotix.hyd.lib.style.fragment.BaseYHFragment;
import cn.dalvotix.hyd.lib.style.tempmodel.ordermodel.InvoiceModel;
import cn.zenviro.android.coreui.widget.IconFont;

public class InvoiceCheckFragment extends BaseYHFragment {
    IconFont statusIcon;
    TextView payerNameView;
    TextView progressTipsView;
    TextView contentView;
    TextView phoneView;
    TextView emailView;
    TextView amountView;
    TextView statusView;
    TextView checkButton;
    TextView bottomTipsView;
    private InvoiceModel invoiceModel;
    private RelativeLayout taxCodeLayout;
    TextView taxCodeView;
    private View taxCodeContainer;

    private View moreView;
    private TextView bankNameView;
    private View bankNameLayout;
    private TextView bankNumView;
    private View bankNumLayout;
    private TextView bankAddressView;
    private View bankAddressLayout;
    private TextView bankPhoneView;
    private View bankPhoneLayout;
    private TextView bankRemarkView;
    private View bankRemarkLayout;

    /**
     * Must run after all view fields are looked up. A null model returns early and leaves the
     * layout exactly as inflated.
     */
    void bindData() {
        if (invoiceModel == null) return;
        if (!TextUtils.isEmpty(invoiceModel.payername)) {
            payerNameView.setText(invoiceModel.payername);
        }
        if (!TextUtils.isEmpty(invoiceModel.msgemail)) {
            emailView.setText(invoiceModel.msgemail);
        }
        // The tax row and its container are switched together, so no gap is left behind when the
        // code is empty.
        if (TextUtils.isEmpty(invoiceModel.payertax)) {
            taxCodeLayout.setVisibility(View.GONE);
            taxCodeContainer.setVisibility(View.GONE);
        } else {
            taxCodeLayout.setVisibility(View.VISIBLE);
            taxCodeContainer.setVisibility(View.VISIBLE);
            taxCodeView.setText(invoiceModel.payertax);
        }
        // Unlike most fields, amount and status name are set unconditionally from the model.
        amountView.setText(String.valueOf(UiUtil.centToYuanNoUnitString(getContext(), invoiceModel.amt)));
        statusView.setText(invoiceModel.statusname);
        // Status is compared as a string from the literal side, so a null status matches neither
        // "1" nor "2". For "1", the icon is swapped, dimmed to 0.54 alpha and made black. The
        // check button becomes INVISIBLE, which keeps its space in the layout, unlike GONE.
        if ("1".equals(invoiceModel.status)) {
            statusIcon.setText(R.string.icon_done_round);
            statusIcon.setAlpha(0.54f);
            progressTipsView.setText(getString(R.string.invoice_progress_tips));
            statusIcon.setTextColor(Color.BLACK);
            checkButton.setVisibility(View.INVISIBLE);
            bottomTipsView.setText(getString(R.string.invoice_tips_progress));
        }
        // Shows the number of image URLs followed by a count suffix, for example three URLs gives
        // "3张". A null list leaves the tips text as inflated.
        if ("2".equals(invoiceModel.status)) {
            if (invoiceModel.imgurlList != null) {
                progressTipsView.setText(invoiceModel.imgurlList.size() + "张");
            }
        }
        if (!TextUtils.isEmpty(invoiceModel.invoicecontentname)) {
            contentView.setText(invoiceModel.invoicecontentname);
        }

        // The extra section is shown if any one of the five optional fields is non-empty. For
        // example, with only remark set, moreView is visible and only the remark row below is
        // shown.
        if (TextUtils.isEmpty(invoiceModel.payerbankname) && TextUtils.isEmpty(invoiceModel.payerbankaccount)
                && TextUtils.isEmpty(invoiceModel.payeraddress) && TextUtils.isEmpty(invoiceModel.payertelephone)
                && TextUtils.isEmpty(invoiceModel.remark)) {
            moreView.setVisibility(View.GONE);
        } else {
            moreView.setVisibility(View.VISIBLE);
        }
        // Each row sets its visibility in both branches, so rebinding with a different model never
        // leaves a stale row visible.
        if (!TextUtils.isEmpty(invoiceModel.payerbankname)) {
            bankNameLayout.setVisibility(View.VISIBLE);
            bankNameView.setText(invoiceModel.payerbankname);
        } else {
            bankNameLayout.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(invoiceModel.payerbankaccount)) {
            bankNumLayout.setVisibility(View.VISIBLE);
            bankNumView.setText(invoiceModel.payerbankaccount);
        } else {
            bankNumLayout.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(invoiceModel.payeraddress)) {
            bankAddressLayout.setVisibility(View.VISIBLE);
            bankAddressView.setText(invoiceModel.payeraddress);
        } else {
            bankAddressLayout.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(invoiceModel.payertelephone)) {
            bankPhoneLayout.setVisibility(View.VISIBLE);
            bankPhoneView.setText(invoiceModel.payertelephone);
        } else {
            bankPhoneLayout.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(invoiceModel.remark)) {
            bankRemarkLayout.setVisibility(View.VISIBLE);
            bankRemarkView.setText(invoiceModel.remark);
        } else {
            bankRemarkLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected View doCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_check_invoice, container, false);
        // The activity always supplies this bundle, but the model inside can still be null if the
        // intent lacked it, a case bindData handles.
        invoiceModel = getArguments().getParcelable("EXTRA_INVOICE_DATA");
        payerNameView = (TextView) root.findViewById(R.id.invoce_title_value);
        progressTipsView = (TextView) root.findViewById(R.id.invoice_progress_tips);
        contentView = (TextView) root.findViewById(R.id.invoice_content);
        phoneView = (TextView) root.findViewById(R.id.invoice_phone);
        emailView = (TextView) root.findViewById(R.id.invoice_mail);
        amountView = (TextView) root.findViewById(R.id.invoice_mount_value);
        statusView = (TextView) root.findViewById(R.id.text_invoice_status);
        statusIcon = (IconFont) root.findViewById(R.id.invoce_status_icon);
        checkButton = (TextView) root.findViewById(R.id.btn_check_invoice);
        bottomTipsView = (TextView) root.findViewById(R.id.invoice_bottom_tips);

        taxCodeLayout = (RelativeLayout) root.findViewById(R.id.rl_invoice_taxcode);
        taxCodeContainer = root.findViewById(R.id.deliver_invoice_taxcode);
        taxCodeView = (TextView) root.findViewById(R.id.invoice_taxcode);

        // photoClickListener is a field initializer, so it is already assigned by the time
        // doCreateView runs.
        checkButton.setOnClickListener(photoClickListener);

        moreView = root.findViewById(R.id.invoice_content_more);
        bankNameLayout = root.findViewById(R.id.invoice_content_more_bankname_layout);
        bankNameView = (TextView) root.findViewById(R.id.invoice_content_more_bankname);
        bankNumLayout = root.findViewById(R.id.invoice_content_more_banknum_layout);
        bankNumView = (TextView) root.findViewById(R.id.invoice_content_more_banknum);
        bankAddressLayout = root.findViewById(R.id.invoice_content_more_bankaddress_layout);
        bankAddressView = (TextView) root.findViewById(R.id.invoice_content_more_bankaddress);
        bankPhoneLayout = root.findViewById(R.id.invoice_content_more_bankphone_layout);
        bankPhoneView = (TextView) root.findViewById(R.id.invoice_content_more_bankphone);
        bankRemarkLayout = root.findViewById(R.id.invoice_content_more_bankremark_layout);
        bankRemarkView = (TextView) root.findViewById(R.id.invoice_content_more_bankremark);
        bindData();
        return root;
    }

    /**
     * invoiceModel is read at click time, so it uses the model loaded from the arguments in
     * doCreateView.
     */
    View.OnClickListener photoClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(getContext(), InvoicePhotoViewActivity.class);
            // Passes the image URL list under EXTRA_IMAGEURL.
            intent.putExtra("EXTRA_IMAGEURL", invoiceModel.imgurlList);
            UiUtil.startActivity(getContext(), intent);
        }
    };
}
