/*
 * Collects invoice details for an order: payer type (personal, company or institution), title, tax
 * code, content category, phone and email. onCreateView binds views and listeners and reads the
 * model, repair flag and order id from the arguments. It then fills the form from that model, or
 * in repair mode from the last invoice fetched from the server. Submitting validates the fields
 * and writes them into invoiceModel, the one object shared by the listeners, the watchers and the
 * extra-info event handler. It then posts the model on the event bus and finishes the activity; in
 * repair mode it sends a patch request first.
 */
package cn.dalvotix.hyd.order.invoice;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.SwitchCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.dalvotix.hyd.R;
import cn.dalvotix.hyd.lib.style.UiUtil;
import cn.dalvotix.hyd.lib.style.fragment.BaseYHFragment;
import cn.dalvotix.hyd.lib.style.tempmodel.ordermodel.InvoiceModel;
import cn.dalvotix.hyd.lib.style.widget.mdedittext.MaterialEditText;
import cn.dalvotix.hyd.lib.utils.http.HttpManager;
import cn.dalvotix.hyd.lib.utils.http.legacy.NetWorkUtil;
import cn.dalvotix.hyd.lib.utils.http.legacy.RequestBodyWrapper;
import cn.dalvotix.hyd.lib.utils.http.legacy.ResBaseModel;
import cn.dalvotix.hyd.lib.utils.http.legacy.Subscriber;
import cn.dalvotix.hyd.lib.utils.util.RestfulMap;
import cn.dalvotix.hyd.order.event.InvoiceEvent;
import cn.dalvotix.hyd.pay.UserProvider;
import cn.zenviro.android.coreui.widget.BaseBottomSheetDialogFragment;
import cn.zenviro.android.sutils.bus.EventBusHelper;
import cn.zenviro.android.sutils.util.EmailValidator;
import cn.zenviro.android.sutils.storage.SharedStore;

import com.google.gson.Gson;

import org.greenrobot.eventbus.Subscribe;
import org.jetbrains.annotations.Nullable;

public class InvoiceNewFragment extends BaseYHFragment {
    private AppCompatButton submitButton;
    private RadioGroup radioGroup;
    private MaterialEditText titleInput;
    private TextView contentText;
    private MaterialEditText phoneInput;
    private EditText emailInput;
    /**
     * Read from the arguments. When true, the button is relabelled, the form is filled from the
     * server's last invoice, and a successful submit first sends a patch request.
     */
    private boolean repairInvoice;
    private View contentLayout;
    private View contentArrow;
    private View rootView;
    private View inputLayout;
    private SwitchCompat invoiceSwitch;
    /**
     * Comes from the arguments, or is replaced by the server data in loadLastInvoice. It is
     * changed in place by submit, by switching invoicing off and by onEvent.
     */
    private InvoiceModel invoiceModel;
    /**
     * Bottom sheet that holds the content choices. Its selection is read when it is dismissed
     * (display text) and on submit (the key stored in the model).
     */
    private InvoiceBottomSheetDialogFragment contentDialog;
    private View titleLayout;
    private MaterialEditText taxCodeInput;
    private View taxCodeLayout;
    private View moreMessageLayout;
    private TextView moreMessageText;
    private String payerName;
    private String payerEmail;
    /**
     * Stays -1 until fillForm or radioListener sets it: 1 personal, 2 company, 3 institution. With
     * -1 or 1, submit skips the title and tax checks.
     */
    private int payerType = -1;
    private String orderId;
    private TextView topNote;
    private TextView bottomNote;
    /**
     * These three flags are set only by the watchers, and only when the model has a non-null value
     * for the field; otherwise they stay false.
     */
    private boolean nameChanged;
    private boolean phoneChanged;
    private boolean emailChanged;
    private HelpUrlListener helpUrlListener;

    /**
     * After every edit, compares the title with invoiceModel.payername. With "ABC" in the model,
     * typing "ABCD" fails the length check (4 vs 3) and sets the flag; deleting back to "ABC"
     * clears it. The length test only short-cuts the equals call.
     */
    TextWatcher titleWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (invoiceModel != null && invoiceModel.payername != null) {
                if (s.length() == invoiceModel.payername.length() && titleInput.getText().toString().equals(invoiceModel.payername)) {
                    nameChanged = false;
                } else {
                    nameChanged = true;
                }
            }
        }
    };
    /**
     * Same comparison as titleWatcher, against invoiceModel.msgmobile, driving phoneChanged.
     */
    TextWatcher phoneWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (invoiceModel != null && invoiceModel.msgmobile != null) {
                if (s.length() == invoiceModel.msgmobile.length() && phoneInput.getText().toString().equals(invoiceModel.msgmobile)) {
                    phoneChanged = false;
                } else {
                    phoneChanged = true;
                }
            }

        }

    };
    /**
     * Same comparison as titleWatcher, against invoiceModel.msgemail, driving emailChanged.
     */
    TextWatcher emailWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (invoiceModel != null && invoiceModel.msgemail != null) {
                if (s.length() == invoiceModel.msgemail.length() && emailInput.getText().toString().equals(invoiceModel.msgemail)) {
                    emailChanged = false;
                } else {
                    emailChanged = true;
                }
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Paired with the unregister in onDestroy. While registered, onEvent receives the
        // extra-info updates.
        EventBusHelper.INSTANCE.register(this);
        rootView = inflater.inflate(R.layout.fragment_invoice_new, container, false);
        invoiceSwitch = (SwitchCompat) rootView.findViewById(R.id.invoice_switch);
        // The fragment must be created with arguments. If the invoice extra is absent,
        // invoiceModel is null and fillForm leaves the form untouched.
        invoiceModel = getArguments().getParcelable("EXTRA_INVOICE_DATA");
        repairInvoice = getArguments().getBoolean("REPAIR_INVOICE", false);
        orderId = getArguments().getString("ORDER_ID");
        invoiceSwitch.setOnCheckedChangeListener(switchListener);
        radioGroup = (RadioGroup) rootView.findViewById(R.id.radiogroup);
        radioGroup.setOnCheckedChangeListener(radioListener);
        titleInput = (MaterialEditText) rootView.findViewById(R.id.invoice_title_new);
        titleInput.addTextChangedListener(titleWatcher);
        contentText = (TextView) rootView.findViewById(R.id.invoice_content);
        phoneInput = (MaterialEditText) rootView.findViewById(R.id.invoice_phone);
        phoneInput.addTextChangedListener(phoneWatcher);
        emailInput = (EditText) rootView.findViewById(R.id.editText_mail);
        emailInput.addTextChangedListener(emailWatcher);
        submitButton = (AppCompatButton) rootView.findViewById(R.id.invoice_submit_button);
        topNote = (TextView) rootView.findViewById(R.id.invoice_top_note);
        bottomNote = (TextView) rootView.findViewById(R.id.invoice_bottom_note);
        // In repair mode only the label changes; the click handler is the same and branches on
        // repairInvoice at submit time.
        if (repairInvoice) {
            submitButton.setText(getResources().getText(R.string.confirm_repair_invoice));
        }
        submitButton.setOnClickListener(submitListener);
        inputLayout = rootView.findViewById(R.id.input_layout);//根据发票开关布局显示隐藏
        // The dismiss listener copies the chosen value into contentText, so the text shown always
        // follows the last dialog choice.
        contentDialog = new InvoiceBottomSheetDialogFragment();
        contentDialog.setOnDismissListener(dismissListener);
        contentLayout = rootView.findViewById(R.id.invoice_content_layout);
        contentLayout.setOnClickListener(contentClickListener);
        contentArrow = rootView.findViewById(R.id.invoic_content_arrow);
        titleLayout = rootView.findViewById(R.id.title_layout);
        taxCodeLayout = rootView.findViewById(R.id.taxcode_layout);
        taxCodeInput = (MaterialEditText) rootView.findViewById(R.id.taxcode_title);
        moreMessageLayout = rootView.findViewById(R.id.more_message_layout);
        moreMessageText = (TextView) rootView.findViewById(R.id.more_message_text);

        // Both calls must come after every findViewById above, because fillForm writes into these
        // views.
        showTaxCodeWarning();
        loadInvoiceData();
        return rootView;
    }

    /**
     * 更改发票，需要更新发票
     */
    private void patchInvoice(InvoiceModel invoiceModel) {
        // Blocks repeat taps while the request runs. The button is enabled again only on failure;
        // success finishes the activity.
        submitButton.setEnabled(false);
        PatchInvoiceModel updateInvoiceModel = new PatchInvoiceModel();
        updateInvoiceModel.setInvoicecontent(invoiceModel.invoicecontent);
        updateInvoiceModel.setMsgemail(invoiceModel.msgemail);
        updateInvoiceModel.setPayertype(invoiceModel.payertype);
        // Type 2 sends name and tax code, type 3 sends the name only, and type 1 sends neither.
        if (invoiceModel.payertype == 2) {
            updateInvoiceModel.setPayername(invoiceModel.payername);
            updateInvoiceModel.setPayertax(invoiceModel.payertax);
        }

        if (invoiceModel.payertype == 3) {
            updateInvoiceModel.setPayername(invoiceModel.payername);
        }
        // orderId must be numeric when present, since Long.parseLong throws NumberFormatException
        // otherwise.
        if (!TextUtils.isEmpty(orderId)) {
            updateInvoiceModel.setRefid(Long.parseLong(orderId));
        }

        // The extra bank, address, telephone and remark fields are sent for every payer type.
        updateInvoiceModel.setPayerbankname(invoiceModel.payerbankname);
        updateInvoiceModel.setPayerbankaccount(invoiceModel.payerbankaccount);
        updateInvoiceModel.setPayeraddress(invoiceModel.payeraddress);
        updateInvoiceModel.setPayertelephone(invoiceModel.payertelephone);
        updateInvoiceModel.setRemark(invoiceModel.remark);
        // The reply arrives as a raw JSON string and is parsed with Gson into ResBaseModel to
        // check success.
        HttpManager.post(RestfulMap.API_PATCH_INVOICE, new RequestBodyWrapper(updateInvoiceModel)).subscribe(new Subscriber<String>() {
            @Override
            public void onNext(String json) {
                if (json != null) {
                    ResBaseModel resBaseModel = new Gson().fromJson(json, ResBaseModel.class);
                    // On an unparseable or unsuccessful reply the user can try again. The server's
                    // message is shown only when it is non-empty.
                    if (resBaseModel == null || !resBaseModel.isSuccess()) {
                        submitButton.setEnabled(true);
                        if (resBaseModel != null && !TextUtils.isEmpty(resBaseModel.message)) {
                            UiUtil.showToast(resBaseModel.message);
                        }
                        return;
                    }
                    notifyAndFinish();
                }
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable e) {
                // Transport errors also re-enable the button and show a generic toast.
                submitButton.setEnabled(true);
                UiUtil.showToast(getResources().getString(R.string.patch_invoice_error));
            }
        });
    }

    private void loadLastInvoice() {
        // On success the server's invoice replaces invoiceModel. Any non-empty helpurl goes to the
        // listener, and the form is filled from the new data. On error only a toast is shown and
        // the form keeps its empty layout.
        Subscriber subscriber = new Subscriber<ResBaseModel<InvoiceModel>>() {
            @Override
            public void onNext(ResBaseModel<InvoiceModel> invoiceResBaseModel) {
                invoiceModel = invoiceResBaseModel.data;
                if (helpUrlListener != null && !TextUtils.isEmpty(invoiceModel.helpurl)) {
                    helpUrlListener.onHelpUrlLoaded(invoiceModel.helpurl);
                }
                fillForm();
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable e) {
                UiUtil.showToast(getString(R.string.last_invoice_error));
            }
        };
        HttpManager.get(RestfulMap.API_LAST_INVOICE).subscribe(subscriber, InvoiceModel.class,
                ResBaseModel.class);
    }

    /**
     * 根据{@link InvoiceModel}填入Form表单
     */
    private void fillForm() {
        // Type 1 hides title, tax code and extras; type 3 hides only the tax code. Any other
        // value, including 0, is handled as a company (type 2). radioGroup.check also fires
        // radioListener, so the payerName and payerType assignments made after it override what
        // that listener set.
        if (invoiceModel != null) {
            if (invoiceModel.payertype == 1) {
                payerName = getString(R.string.personal);
                titleLayout.setVisibility(View.GONE);
                taxCodeLayout.setVisibility(View.GONE);
                radioGroup.check(R.id.radio1);
                payerType = 1;
                moreMessageLayout.setVisibility(View.GONE);
            } else if (invoiceModel.payertype == 3) {
                taxCodeLayout.setVisibility(View.GONE);
                radioGroup.check(R.id.radio3);
                payerName = invoiceModel.payername;
                titleInput.setText(invoiceModel.payername);
                payerType = 3;
                moreMessageLayout.setVisibility(View.VISIBLE);
            } else {
                payerName = invoiceModel.payername;
                titleInput.setText(invoiceModel.payername);
                radioGroup.check(R.id.radio2);
                payerType = 2;
                moreMessageLayout.setVisibility(View.VISIBLE);
            }
            // A single choice makes the row inert and hides its arrow. With no list, the click
            // listener is removed entirely.
            if (invoiceModel != null && invoiceModel.invoicecontentlist != null) {
                contentDialog.setContents(invoiceModel.invoicecontentlist);
                if (invoiceModel.invoicecontentlist.size() == 1) {
                    contentLayout.setClickable(false);
                    contentArrow.setVisibility(View.GONE);
                }
            } else {
                contentLayout.setOnClickListener(null);
            }

            // The saved content name is shown and pre-selected in the dialog, so reopening it
            // highlights the current choice.
            if (!TextUtils.isEmpty(invoiceModel.invoicecontentname)) {
                contentText.setText(invoiceModel.invoicecontentname);
                contentDialog.setSelectedValue(invoiceModel.invoicecontentname);
            }

            // These setText calls fire the watchers. Since each text then equals the model value,
            // the matching changed flags end up false.
            phoneInput.setText(invoiceModel != null ? invoiceModel.msgmobile : "");

            emailInput.setText(invoiceModel != null ? invoiceModel.msgemail : "");

            taxCodeInput.setText(invoiceModel != null ? invoiceModel.payertax : "");

            topNote.setText(invoiceModel != null ? invoiceModel.topnote : "");

            bottomNote.setText(invoiceModel != null ? invoiceModel.bottomnote : "");

            // Refreshes the count of filled extra fields after the model's values are loaded.
            updateMoreMessage();

            // Opens the extra-info screen and passes only the non-empty extra fields. onEvent
            // applies an InvoiceInfoEvent carrying the same five fields.
            moreMessageLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), InvoiceMoreMessageActivity.class);
                    if (!TextUtils.isEmpty(invoiceModel.payerbankname)) {
                        intent.putExtra(InvoiceExtra.Companion.getBankName(), invoiceModel.payerbankname);
                    }
                    if (!TextUtils.isEmpty(invoiceModel.payerbankaccount)) {
                        intent.putExtra(InvoiceExtra.Companion.getBankAccount(), invoiceModel.payerbankaccount);
                    }
                    if (!TextUtils.isEmpty(invoiceModel.payeraddress)) {
                        intent.putExtra(InvoiceExtra.Companion.getPayerAddress(), invoiceModel.payeraddress);
                    }
                    if (!TextUtils.isEmpty(invoiceModel.payertelephone)) {
                        intent.putExtra(InvoiceExtra.Companion.getPayerTelephone(), invoiceModel.payertelephone);
                    }
                    if (!TextUtils.isEmpty(invoiceModel.remark)) {
                        intent.putExtra(InvoiceExtra.Companion.getRemark(), invoiceModel.remark);
                    }
                    startActivity(intent);
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.INSTANCE.unregister(this);
    }

    /**
     * Overwrites all five extra fields with the event's values, empty ones included, then
     * refreshes the counter text.
     */
    @Subscribe
    public void onEvent(InvoiceInfoEvent event) {
        if (event != null) {
            invoiceModel.payerbankname = event.getPayerbankname();
            invoiceModel.payerbankaccount = event.getPayerbankaccount();
            invoiceModel.payeraddress = event.getPayeraddress();
            invoiceModel.payertelephone = event.getPayertelephone();
            invoiceModel.remark = event.getRemark();
            updateMoreMessage();
        }
    }

    /**
     * Counts the non-empty extra fields. For example, with a bank name and an address set, num is
     * 2 and the format string receives 2. With none set, a plain hint is shown instead.
     */
    private void updateMoreMessage() {
        int num = 0;

        if (!TextUtils.isEmpty(invoiceModel.payerbankname)) {
            num++;
        }
        if (!TextUtils.isEmpty(invoiceModel.payerbankaccount)) {
            num++;
        }
        if (!TextUtils.isEmpty(invoiceModel.payeraddress)) {
            num++;
        }
        if (!TextUtils.isEmpty(invoiceModel.payertelephone)) {
            num++;
        }
        if (!TextUtils.isEmpty(invoiceModel.remark)) {
            num++;
        }

        if (num == 0) {
            moreMessageText.setText(getString(R.string.invoice_more_message_ex));
        } else {
            moreMessageText.setText(String.format(getString(R.string.invoice_more_message_ex_input_some), num));
        }
    }

    /**
     * Repair mode fills the form only after the async fetch returns; otherwise it fills at once
     * from the argument model.
     */
    private void loadInvoiceData() {
        if (repairInvoice) {
            loadLastInvoice();
        } else {
            fillForm();
        }
    }

    /**
     * Switching on just reveals the inputs. Switching off hides them and marks the model as not
     * needed by clearing the content and payer names. It posts the model at once without finishing
     * the activity.
     */
    CompoundButton.OnCheckedChangeListener switchListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {//开
                inputLayout.setVisibility(View.VISIBLE);
            } else {//关
                inputLayout.setVisibility(View.GONE);
                invoiceModel.setInvoiceValue(getString(R.string.no_need));
                invoiceModel.invoicecontentname = "";
                invoiceModel.payername = "";
                InvoiceEvent event = new InvoiceEvent();
                event.invoiceModel = invoiceModel;
                EventBusHelper.INSTANCE.post(event);
            }
        }
    };
    /**
     * The choice is found by comparing the button text with localized strings, not by view id; any
     * text other than personal or institution counts as a company. For types 2 and 3, payerName
     * takes the current title, and submit reads it again.
     */
    RadioGroup.OnCheckedChangeListener radioListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
            RadioButton radioButton = (RadioButton) rootView.findViewById(checkedId);
            if (radioButton.getText().equals(getString(R.string.personal))) {//个人
                payerName = getString(R.string.personal);
                titleInput.setEnabled(false);
                taxCodeInput.setEnabled(false);
                titleLayout.setVisibility(View.GONE);
                taxCodeLayout.setVisibility(View.GONE);
                payerType = 1;
                moreMessageLayout.setVisibility(View.GONE);
            } else if (radioButton.getText().equals(getString(R.string.institution))) {//政府单位 、军队。。
                titleInput.setEnabled(true);
                taxCodeInput.setEnabled(false);
                titleLayout.setVisibility(View.VISIBLE);
                taxCodeLayout.setVisibility(View.GONE);
                payerName = titleInput.getContent();
                payerType = 3;
                moreMessageLayout.setVisibility(View.VISIBLE);
            } else {//公司
                titleInput.setEnabled(true);
                taxCodeInput.setEnabled(true);
                titleLayout.setVisibility(View.VISIBLE);
                taxCodeLayout.setVisibility(View.VISIBLE);
                payerName = titleInput.getContent();
                payerType = 2;
                moreMessageLayout.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * Checks run in order and stop at the first failure. Types 2 and 3 need a title of at least 2
     * characters. Type 2 also needs a tax code of exactly 15, 18 or 20 characters, so 17 is
     * rejected. Then comes a valid email, then an active network. Only after all checks pass are
     * values written into the model.
     */
    View.OnClickListener submitListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (payerType == 2 || payerType == 3) {//单位
                if (titleInput.getContent().isEmpty()) {
                    titleInput.setError(getString(R.string.enterprise_title_null));
                    return;
                }
                if (titleInput.getContent().length() < 2) {
                    UiUtil.showSnackBar(getActivity(), getString(R.string.enterprise_title_error));
                    return;
                }
                payerName = titleInput.getContent();
            }
            if (payerType == 2) {//公司
                if (TextUtils.isEmpty(taxCodeInput.getContent())) {
                    taxCodeInput.setError(getString(R.string.taxcode_empty));
                    return;
                }
                if (taxCodeInput.getContent().length() != 18 &&
                        taxCodeInput.getContent().length() != 20 &&
                        taxCodeInput.getContent().length() != 15) {
                    taxCodeInput.setError(getString(R.string.tax_code_check_error));
                    return;
                }
            }
            payerEmail = emailInput.getText().toString();
            if (TextUtils.isEmpty(payerEmail) || !EmailValidator.isValidEmail(payerEmail)) {
                UiUtil.showSnackBar(getActivity(), getString(R.string.mail_regual_error));
                return;
            }

            if (!NetWorkUtil.isNetWorkActive(getContext())) {
                UiUtil.showSnackBar(getActivity(), getString(R.string.network_error_retry_hint));
                return;
            }

            invoiceModel.msgemail = payerEmail;
            invoiceModel.payername = payerName;
            // The tax field is copied for every type, but patchInvoice sends it only for type 2.
            invoiceModel.payertax = taxCodeInput.getContent();
            invoiceModel.payertype = payerType;
            invoiceModel.invoicecontentname = contentText.getText().toString();
            // Without a dialog selection, invoicecontent keeps whatever value the model already
            // had.
            if (contentDialog.getSelectedContent() != null)
                invoiceModel.invoicecontent = contentDialog.getSelectedContent().key;
            // In repair mode, notifying and finishing happen only after the patch succeeds.
            if (repairInvoice) {
                patchInvoice(invoiceModel);
            } else {
                notifyAndFinish();
            }
        }
    };

    /**
     * 将修改的发票信息通知出去并关闭页面
     */

    private void notifyAndFinish() {
        // Posts the shared model and finishes the host activity, so an activity must be attached.
        InvoiceEvent event = new InvoiceEvent();
        event.invoiceModel = invoiceModel;
        EventBusHelper.INSTANCE.post(event);
        getActivity().finish();
    }

    View.OnClickListener contentClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Guards against adding the sheet a second time while it is already visible.
            if (!contentDialog.isShowing())
                contentDialog.show(getChildFragmentManager(), "");
        }
    };
    BaseBottomSheetDialogFragment.OnDismissListener dismissListener = new BaseBottomSheetDialogFragment.OnDismissListener() {
        @Override
        public void onDismiss(DialogFragment dialog) {
            // Dismissing without a selection leaves the current content text unchanged.
            if (contentDialog.getSelectedContent() != null)
                contentText.setText(contentDialog.getSelectedContent().value);
        }
    };

    /**
     * The dialog appears while SharedStore has no entry under the current user id. It then stores
     * the id under itself as the key, so later calls for the same user skip it.
     */
    public void showTaxCodeWarning() {
        String userid = SharedStore.getInstance().getString(UserProvider.getUserId());
        if (TextUtils.isEmpty(userid)) {
            UiUtil.buildDialog(getActivity())
                    .setMessage(R.string.taxcode_warning)
                    .setConfirm(R.string.got_it)
                    .show();
            SharedStore.getInstance().putString(UserProvider.getUserId(), UserProvider.getUserId());
        }
    }

    /**
     * The listener is called only from loadLastInvoice, and only when the server returns a
     * non-empty helpurl.
     */
    public void setHelpUrlListener(HelpUrlListener helpUrlListener) {
        this.helpUrlListener = helpUrlListener;
    }

    /**
     * Reflects emailWatcher: true once the email differs from the model's value; false if the
     * model had no email.
     */
    public boolean getEmailChanged() {
        return emailChanged;
    }

    public boolean getNameChanged() {
        return nameChanged;
    }

    public boolean getPhoneChanged() {
        return phoneChanged;
    }
}
