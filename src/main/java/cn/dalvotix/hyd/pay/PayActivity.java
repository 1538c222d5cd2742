/*
 * Shows the payment screen for one order and routes the chosen payment method to a PayManager,
 * then reacts to the callbacks it sends back. onCreate binds the views, creates the manager and
 * passes it the intent's order info, which triggers an order-detail request. onOrderDetailLoaded
 * then builds the method rows through renderPayInfo. Tapping a row starts either a plain payment
 * or a balance payment; balance responses step through password and message-code dialogs, and
 * their input is RSA-encrypted and sent back through confirmBalancePay. The requestPending flag,
 * shared by the click listeners and callbacks, blocks a second request until onPayResult or
 * onResume clears it.
 */
package cn.dalvotix.hyd.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.dalvotix.hyd.R;
import cn.dalvotix.hyd.common.codes.CommonRequestCodes;
import cn.dalvotix.hyd.lib.style.UiUtil;
import cn.dalvotix.hyd.lib.style.activity.BaseYHActivity;
import cn.dalvotix.hyd.lib.style.bean.PayMethodModel;
import cn.dalvotix.hyd.lib.style.tempmodel.BalancePayResponseEvent;
import cn.dalvotix.hyd.lib.style.tempmodel.ordermodel.OrderDetailModel;
import cn.dalvotix.hyd.lib.style.tempmodel.pay.ConfirmPayInfoModel;
import cn.dalvotix.hyd.lib.utils.address.YHPreference;
import cn.dalvotix.hyd.lib.utils.http.legacy.NetWorkUtil;
import cn.dalvotix.hyd.middleware.member.MemberRequestCodes;
import cn.dalvotix.hyd.middleware.password.view.activity.ForgetPaypasswordActivity;
import cn.dalvotix.hyd.middleware.password.view.fragment.VerificationMessageFragment;
import cn.dalvotix.hyd.middleware.password.view.fragment.VerificatonPayapsswordFragment;
import cn.dalvotix.hyd.order.detail.OrderDetailActivity;
import cn.dalvotix.hyd.pay.charge.ChargeActivity;
import cn.zenviro.android.coreui.widget.IconFont;
import cn.zenviro.android.sutils.security.RsaUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Acts as the listener for both verification fragments and as the PayCallback, so dialog results
 * and network results all come back into this activity.
 */
public class PayActivity extends BaseYHActivity implements VerificationMessageFragment.VerificationListener,
        VerificatonPayapsswordFragment.OnPayVerifiedListener, PayCallback {

    // 支付方式 -> 图标字符资源
    private static Map<String, Integer> payMethodIcons = new HashMap<>();

    static {
        // Keys must equal the model.value strings in paymodes. renderPayInfo drops any mode whose
        // value has no entry here, so a method missing from this map never appears on screen.
        payMethodIcons.put("pay.dalvotix.balance", R.string.icon_balance);
        payMethodIcons.put("pay.weixin.app", R.string.icon_wechat_pay);
        payMethodIcons.put("pay.alipay.app", R.string.icon_ali_pay);
        payMethodIcons.put("pay.jd.pay", R.string.icon_jd_pay);
    }

    /**
     * Created in onCreate before handleIntent runs, and released in onDestroy.
     */
    private PayManager payManager;

    private ViewGroup methodContainer;
    private ViewGroup balanceContainer;
    private CardView balanceCardView;
    private TextView payAmountView;
    private TextView orderIdView;
    private TextView orderTitleView;

    /**
     * Read from the "order_info" extra; its orderid is the key for every payment request made
     * here.
     */
    private ConfirmPayInfoModel payInfo;
    /**
     * Preset to the first rendered mode, then overwritten with the tapped row's tag just before a
     * payment is sent.
     */
    private String selectedPayMethod;
    VerificatonPayapsswordFragment passwordFragment;
    /**
     * Kept from the latest balance response that carried a non-empty one, and put in front of the
     * password before encryption.
     */
    private String securityCode;
    String payPassword;
    private String payPrice;
    /**
     * Holds the text the message fragment returned; it is forwarded with the encrypted password
     * and stays null if that step never ran.
     */
    String pendingCode;
    private OrderDetailModel orderDetail;
    private boolean requestPending = false;

    @SuppressWarnings("FieldCanBeLocal")
    private View.OnClickListener payMethodClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // When offline, only a toast is shown: nothing is sent and requestPending is left as
            // it was.
            if (!NetWorkUtil.isNetWorkActive(getApplicationContext())) {
                UiUtil.showToast(getString(R.string.network_error_retry_hint));
            } else if (!requestPending) {
                // renderPayInfo stored model.value under the layout id as the tag key, so this
                // reads back the mode string of the tapped row.
                selectedPayMethod = (String) v.getTag(R.layout.order_paylist_item);
                payManager.pay(payInfo.orderid, selectedPayMethod);
                requestPending = true;
            }
        }
    };
    private View.OnClickListener balanceClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!NetWorkUtil.isNetWorkActive(getApplicationContext())) {
                UiUtil.showToast(getString(R.string.network_error_retry_hint));
            } else if (!requestPending) {
                // Only rows whose balancepay flag is 1 get this listener, so this path never runs
                // for a short balance.
                payManager.payByBalance(payInfo.orderid);
                requestPending = true;
            }
        }
    };
    private boolean isQrOrder = false;

    /**
     * Finishes the screen when the extra is absent or the order id is empty. Otherwise it hands
     * payInfo to the manager and asks for details, and the screen is rendered once those details
     * arrive. QR_ORDER defaults to false.
     */
    private void handleIntent(Intent intent) {
        if (intent.hasExtra("order_info")) {
            payInfo = intent.getParcelableExtra("order_info");
            isQrOrder = intent.getBooleanExtra("QR_ORDER", false);
            // 订单ID为空则结束页面
            if (payInfo.orderid == null || payInfo.orderid.isEmpty()) {
                finish();
            } else {
                if (payManager != null) {
                    payManager.setPayInfo(payInfo);
                }
                // Rendering waits for this request, because renderPayInfo is only called from
                // onOrderDetailLoaded.
                payManager.requestOrderDetail(payInfo.orderid);
            }
        } else {
            finish();
        }
    }


    /**
     * The cancel button only dismisses the dialog. Confirm opens ForgetPaypasswordActivity and
     * then dismisses; msg is the hint text taken from the response.
     */
    private void showLockedDialog(String msg) {
        UiUtil.buildDialog(getHostActivity()).setDialogTitle(getString(R.string.paypassword_locked_title)).setMessage(msg).setCancel(R.string.check_again).setConfirm(R.string.paypassword_locked_confirm).setOnCancelClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UiUtil.dismissDialog();
            }
        }).setOnComfirmClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getHostActivity(), ForgetPaypasswordActivity.class);
                startActivity(intent);
                UiUtil.dismissDialog();
            }
        }).show();
    }


    /**
     * Both containers are cleared first, so a second call replaces the rows instead of adding to
     * them. Example: paymodes [balance, weixin] puts the balance row in balanceContainer, shows
     * the card, and puts the weixin row in methodContainer. selectedPayMethod becomes the balance
     * key because its row is at index 0.
     */
    private void renderPayInfo() {
        if (payInfo == null) {
            return;
        }
        // Kept so the password dialog can display the amount.
        payPrice = payInfo.payprice;
        payAmountView.setText(getString(R.string.pay_payment, payInfo.payprice));
        orderIdView.setText(payInfo.orderid);
        orderTitleView.setText(payInfo.desc);

        methodContainer.removeAllViews();
        balanceContainer.removeAllViews();

        ArrayList<PayMethodModel> payList = payInfo.paymodes;
        if (payList != null) {
            LayoutInflater inflater = LayoutInflater.from(this);
            int index = 0;
            for (PayMethodModel model : payList) {
                View view = inflater.inflate(R.layout.order_paylist_item, null, false);
                view.setTag(R.layout.order_paylist_item, model.value);
                IconFont icon = (IconFont) view.findViewById(R.id.img_indicator);
                Integer iconResId = payMethodIcons.get(model.value);
                View payTag = view.findViewById(R.id.pay_tag);

                // Colour and badge depend on the mode key, and the pay_tag badge is shown only for
                // the weixin key. Unknown keys keep the layout's defaults.
                if (model.value != null) {
                    if (model.value.equals("pay.weixin.app")) {
                        icon.setTextColor(getResources().getColor(R.color.color_wechat));
                        payTag.setVisibility(View.VISIBLE);
                    } else if (model.value.equals("pay.alipay.app")) {
                        icon.setTextColor(getResources().getColor(R.color.color_alipay));
                        payTag.setVisibility(View.GONE);
                    } else if (model.value.equals("pay.jd.pay")) {
                        icon.setTextColor(getResources().getColor(R.color.color_jd));
                        payTag.setVisibility(View.GONE);
                    } else if (model.value.equals("pay.dalvotix.balance")) {
                        icon.setTextColor(getResources().getColor(R.color.base_color));
                        payTag.setVisibility(View.GONE);
                    }
                }

                // index only advances for rows that are actually added, so a skipped unknown mode
                // cannot claim index 0 or the default selection.
                if (iconResId != null) {
                    // A resource id above zero sets the glyph; any other value leaves the layout's
                    // icon text in place.
                    if (iconResId > 0) {
                        icon.setText(iconResId);
                    }
                    if (index == 0) {
                        selectedPayMethod = model.value;
                    }
                    TextView txtView = (TextView) view.findViewById(R.id.txt_pay_method);
                    txtView.setText(model.prompt);
                    TextView txtHintView = (TextView) view.findViewById(R.id.txt_pay_hint);
                    // For the balance row this promotional text is replaced just below by the
                    // balance hint.
                    if (!TextUtils.isEmpty(model.promodesc)) {
                        txtHintView.setText(model.promodesc);
                    }
                    if ("pay.dalvotix.balance".equals(model.value)) {
                        // With balancepay equal to 1 the row starts a balance payment. Any other
                        // value turns it into a link to ChargeActivity, and the hint shows
                        // totalbalance formatted by centToYuanNoUnitString in both cases.
                        if (payInfo.balancepay == 1) {
                            txtHintView.setText(getString(R.string.pay_hint_balance, UiUtil.centToYuanNoUnitString(this, payInfo.totalbalance)));
                            view.setOnClickListener(balanceClickListener);
                        } else {
                            // 余额不足时跳转充值
                            txtHintView.setText(getString(R.string.pay_hint_balance_recharge, UiUtil.centToYuanNoUnitString(this, payInfo.totalbalance)));
                            view.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent it = new Intent(Intent.ACTION_VIEW);
                                    it.setClass(PayActivity.this,ChargeActivity.class);
                                    startActivity(it);
                                }
                            });
                        }
                        // The card becomes visible only once a balance row exists; otherwise it
                        // keeps whatever visibility the layout gives it.
                        balanceCardView.setVisibility(View.VISIBLE);
                        balanceContainer.addView(view);
                    } else {
                        view.setOnClickListener(payMethodClickListener);
                        methodContainer.addView(view);
                    }
                    index++;
                }
            }
        }
    }

    /**
     * A new fragment is created on every call and stored in passwordFragment so that onVerified
     * can read its input. It is tagged with PayPasswordCodes, which is exactly the request code
     * onVerified checks for.
     */
    private void showPasswordDialog() {
        passwordFragment = new VerificatonPayapsswordFragment();
        passwordFragment.setPayType(MemberRequestCodes.PayPasswordCodes.getCode());
        passwordFragment.setListener(this);
        passwordFragment.setBalanceAmount(payPrice);
        passwordFragment.show(getSupportFragmentManager(), "VerificatonPayapsswordFragment");
    }

    /**
     * This fragment reports back through onResult, which leads on to the password dialog.
     */
    private void showMessageDialog() {
        VerificationMessageFragment messageFragment = new VerificationMessageFragment();
        messageFragment.setListener(this);
        messageFragment.show(getSupportFragmentManager(), "VerificationMessageFragment");
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onBalancePayResponse(BalancePayResponseEvent response) {
        // The stored code is replaced only when the response carries a new one, so an earlier
        // value survives later responses that omit it.
        if (!TextUtils.isEmpty(response.securitycode)) {
            securityCode = response.securitycode;
        }
        // Several codes reopen the password dialog, and 210406 asks for the message code first.
        // 210408, or 210401 with locked equal to 1, shows the locked dialog. Any code not listed
        // here does nothing.
        if (210405 == response.code) {
            showPasswordDialog();
        } else if (210404 == response.code) {
            showPasswordDialog();
        } else if (210406 == response.code) {
            showMessageDialog();
        } else if (210401 == response.code) {
            if (response.locked == 1) {
                showLockedDialog(response.hint);
            } else {
                showPasswordDialog();
                // The toast formats remainwrongcount into the message while the password dialog
                // reopens.
                UiUtil.showToast(getString(R.string.find_paypassword_passwordwrongcount, response.remainwrongcount));
            }
        } else if (210403 == response.code) {
            showPasswordDialog();
        } else if (210408 == response.code) {
            showLockedDialog(response.hint);
        }
    }

    @Override
    public void onOrderDetailLoaded(OrderDetailModel detail) {
        // Stored so that onBackPressed can read ordersubtype and detailaction.
        orderDetail = detail;
        renderPayInfo();
    }

    @Override
    public void onPaySuccess(ConfirmPayInfoModel payInfo) {
        UiUtil.showToast(R.string.app_pay_success);

        Intent it = new Intent(Intent.ACTION_VIEW);
        if(isQrOrder){
            it.setClass(this, CommonPaySuccessActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("order_id", payInfo.orderid);
            bundle.putInt("PAYSUCCESS_TYPE", CommonRequestCodes.PaySuccessCodes.getCode());
            it.putExtra("bundle_order_info", bundle);
        }else {
            it.setClass(this, CommonPaySuccessActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("order_id", payInfo.orderid);
            it.putExtra("bundle_order_info", bundle);
        }
        startActivity(it);
        finish();
    }

    @Override
    public void onResult(boolean succeed, String input) {
        // On success the entered code is kept and the password dialog opens next; on failure
        // nothing happens.
        if (succeed) {
            pendingCode = input;
            showPasswordDialog();
        }
    }

    @Override
    public void onVerified(boolean succeed, boolean forgetpassword, int requestcode) {
        if (requestcode == MemberRequestCodes.PayPasswordCodes.getCode() && passwordFragment != null) {
            payPassword = passwordFragment.getInputPassword();
            String publicKey = YHPreference.getInstance().getYhPublicKey();
            // 安全码与支付密码拼接后用公钥加密
            String plainPassword = securityCode + ":" + payPassword;
            String encryptedPassword = RsaUtil.encryptByPublicKey(plainPassword.getBytes(), publicKey);
            payManager.confirmBalancePay(payInfo.orderid, 1, encryptedPassword, pendingCode);
            requestPending = true;
        }
    }

    @Override
    public void restartPay(ConfirmPayInfoModel payInfoModel) {
        Intent it = new Intent(Intent.ACTION_VIEW);
        it.setClass(this, PayActivity.class);
        it.putExtra("order_info", payInfoModel);
        it.putExtra("QR_ORDER",isQrOrder);
        startActivity(it);
        finish();
    }

    @Override
    public void onPayResult(boolean succeed) {
        // Clears the pending flag on any result so taps work again; only a success moves on to the
        // success screen.
        requestPending = false;
        if (succeed) {
            onPaySuccess(payInfo);
        }
    }

    @Override
    public void onPayAborted(ConfirmPayInfoModel payModel) {

    }

    @Override
    public String getAnalyticsDisplayName() {
        return getString(R.string.analytics_page_pay);
    }

    @Override
    public int getMainContentResId() {
        return R.layout.activity_pay;
    }

    public int getTitleResId() {
        return R.string.pay_activity;
    }

    @Override
    protected int getToolbarTitle() {
        return R.string.analytics_page_pay;
    }

    @Override
    public void onDialogDismissed() {
        finish();
    }

    @Override
    public Activity getHostActivity() {
        return this;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        if(isQrOrder){
            finish();
        }else {
            if (orderDetail != null && orderDetail.ordersubtype.equals("food")) {
                UiUtil.startSchema(this, orderDetail.detailaction);
            } else if (this.getIntent().getBooleanExtra("EXTRA_FROM_WEB", false)) {
                super.onBackPressed();
                return;
            } else if (payInfo != null && payInfo.orderid != null && !payInfo.orderid.isEmpty()) {
                // 跳转订单详情
                Intent it = new Intent(Intent.ACTION_VIEW);
                it.setClass(this, OrderDetailActivity.class);
                it.putExtra("order_id", payInfo.orderid);
                it.putExtra("back_to_home", true);
                startActivity(it);
            }
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setWindowFlag(4);
        payManager = new PayManager((this));

        payAmountView = (TextView) findViewById(R.id.txt_payment_value);
        orderIdView = (TextView) findViewById(R.id.txt_order_id_value);
        orderTitleView = (TextView) findViewById(R.id.txt_order_title_value);
        methodContainer = (ViewGroup) findViewById(R.id.list_pay_method);
        balanceContainer = (ViewGroup) findViewById(R.id.list_pay_balance);
        balanceCardView = (CardView) findViewById(R.id.list_balance_cardview);

        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        handleIntent(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the pay manager together with the screen.
        payManager.release();
    }

    @Override
    protected void onResume() {
        super.onResume();
        requestPending = false;
    }

}
