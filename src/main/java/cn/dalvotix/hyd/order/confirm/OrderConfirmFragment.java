/*
 * Drives an order confirmation screen that a presenter fills through the view callbacks: list
 * adapter, amount to pay, submit button, balance hint and loading cover. Tapping submit asks the
 * presenter to reload the order. Error events then choose a dialog by code: pay-password entry,
 * SMS verification, or a locked notice that links to password recovery. An SMS result is kept and
 * leads into the password dialog. Once that dialog reports back, the stored security code and the
 * password are joined, RSA-encrypted and sent with the SMS code to the presenter, and a success
 * model opens the success screen and finishes the hosting activity.
 */
package cn.dalvotix.hyd.order.confirm;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import cn.dalvotix.hyd.R;
import cn.dalvotix.hyd.lib.style.UiUtil;
import cn.dalvotix.hyd.lib.style.fragment.BaseYHFragment;
import cn.dalvotix.hyd.lib.style.tempmodel.ordermodel.OrderData;
import cn.dalvotix.hyd.lib.style.tempmodel.pay.ConfirmPayInfoModel;
import cn.dalvotix.hyd.lib.style.widget.YHDrawerLayout;
import cn.dalvotix.hyd.lib.style.widget.view.listview.YHListView;
import cn.dalvotix.hyd.lib.utils.address.YHPreference;
import cn.dalvotix.hyd.middleware.member.MemberRequestCodes;
import cn.dalvotix.hyd.middleware.order.OrderErrorEvent;
import cn.dalvotix.hyd.middleware.password.view.activity.ForgetPaypasswordActivity;
import cn.dalvotix.hyd.middleware.password.view.fragment.VerificationMessageFragment;
import cn.dalvotix.hyd.middleware.password.view.fragment.VerificatonPayapsswordFragment;
import cn.dalvotix.hyd.order.OrderConfirmPresenter;
import cn.dalvotix.hyd.pay.CommonPaySuccessActivity;
import cn.zenviro.android.sutils.security.RsaUtil;

public class OrderConfirmFragment extends BaseYHFragment implements View.OnClickListener,
        VerificationMessageFragment.VerificationListener,
        VerificatonPayapsswordFragment.OnPayVerifiedListener,
        OrderConfirmView {
    private Toolbar toolbar;
    private OrderData orderData;
    private YHDrawerLayout drawerLayout;  // 抽屉
    private ListView categoryListView;  //分类列表
    private TextView payRealView;       //支付金额
    private TextView balanceHintView;   //余额提示
    private Button submitButton;        //提交订单按钮
    private YHListView listView;              //主订单列表
    private OrderConfirmPresenter presenter;
    private String securityCode;        //服务端返回的安全码，与支付密码一起加密提交
    private View loadingCover;          //订单加载浮层
    /**
     * Last message given to setBalanceHint, kept even when the hint view is hidden, so each new
     * password dialog can show it.
     */
    private String balanceHint;

    private void initViews(View view) {

        toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        initAppBarLayoutAsTitle(view.findViewById(R.id.title_bar), R.color.white);
        setToolbarTitle(getString(R.string.analytics_page_order_confirm));

        drawerLayout = (YHDrawerLayout) view.findViewById(R.id.dl_order_confirm);
        categoryListView = (ListView) view.findViewById(R.id.lv_order_confirm_category);
        payRealView = (TextView) view.findViewById(R.id.txt_pay_real);
        // Fills the amount label with an empty value until the presenter supplies the real amount.
        setRealPay("");
        balanceHintView = (TextView) view.findViewById(R.id.txt_pay_balance_hint);
        submitButton = (Button) view.findViewById(R.id.btn_order_submit);
        submitButton.setOnClickListener(this);

        listView = (YHListView) view.findViewById(R.id.list_main);

        loadingCover = view.findViewById(R.id.loading_cover);

        // The presenter must exist before initDrawer on the next lines, which calls into it.
        presenter = new OrderConfirmPresenter(this, orderData);

        initDrawer();
        // 悬浮头部
        listView.setPinnedHeaderView(createPinnedHeaderView());
    }


    private void initDrawer() {
        // Keeps the right-hand drawer locked closed so it cannot be swiped open.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.RIGHT);

        presenter.setupDrawer(drawerLayout, categoryListView);
    }


    private View createPinnedHeaderView() {
        // The header comes from a holder shared through a singleton, which onCreate resets before
        // the views are built.
        return OrderConfirmManager.getInstance().getHeaderHolder().createHeaderView(getContext());
    }


    /**
     * 支付密码已锁定时的提示对话框，可跳转找回支付密码
     */
    private void showPayPasswordLockedDialog(String hint) {
        UiUtil.buildDialog(getContext()).setDialogTitle(getString(R.string.paypassword_locked_title)).setMessage(hint)
                .setCancel(R.string.check_again).setConfirm(R.string.paypassword_locked_confirm)
                .setOnCancelClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UiUtil.dismissDialog();
                    }
                }).setOnComfirmClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(OrderConfirmFragment.this.getContext(),
                                ForgetPaypasswordActivity.class);
                        OrderConfirmFragment.this.startActivity(intent);
                        UiUtil.dismissDialog();
                    }
                }).show();
    }

    /**
     * 显示验证支付密码的对话框
     */
    VerificatonPayapsswordFragment passwordFragment;

    private void showPayPasswordDialog() {
        passwordFragment = new VerificatonPayapsswordFragment();
        // onVerified compares against this same request code before encrypting, so a callback
        // carrying any other code is ignored.
        passwordFragment.setRequestCode(MemberRequestCodes.PayPasswordCodes.getRequestCode());
        passwordFragment.setOnPayVerifiedListener(OrderConfirmFragment.this);
        passwordFragment.setBalanceHint(balanceHint);
        passwordFragment.show(getChildFragmentManager(), "VerificatonPayapsswordFragment");
    }

    /**
     * 显示验证短信验证码对话框
     */
    private void showVerificationMessageDialog() {
        VerificationMessageFragment fragment = new VerificationMessageFragment();
        fragment.setVerificationListener(this);
        fragment.show(getChildFragmentManager(), "VerificationMessageFragment");
    }


    @Override
    public void onPaySuccess(ConfirmPayInfoModel model) {
        // A null model leaves the user on this screen without any feedback.
        if (model == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setClass(getActivity(), CommonPaySuccessActivity.class);
        Bundle bundle = new Bundle();
        // The order id is nested in a bundle stored under the extra key "bundle_order_info", not
        // put on the intent directly.
        bundle.putString("order_id", model.orderid);
        intent.putExtra("bundle_order_info", bundle);
        startActivity(intent);
        // Finishing the host keeps the back button from returning to a confirmation page whose
        // order is already paid.
        getActivity().finish();
    }

    @Override
    public void onOrderError(OrderErrorEvent event) {
        //暂存安全码
        if (!TextUtils.isEmpty(event.securitycode)) {
            // An empty code keeps the earlier value, so a later event without a code does not wipe
            // it.
            securityCode = event.securitycode;
        }

        // Codes 210403, 210404 and 210405 reopen the password dialog, 210406 asks for an SMS code,
        // 210408 shows the locked dialog, and any other code is ignored.
        if (210405 == event.code) {
            showPayPasswordDialog();
        } else if (210404 == event.code) {
            showPayPasswordDialog();
        } else if (210406 == event.code) {
            showVerificationMessageDialog();
        } else if (210401 == event.code) {
            //已锁定时提示锁定，否则重新输入支付密码并提示剩余次数
            if (event.locked == 1) {
                showPayPasswordLockedDialog(event.hint);
                return;
            }
            showPayPasswordDialog();
            // The remaining count fills the format string; for example, a remainwrongcount of 2
            // puts 2 into the toast shown over the reopened dialog.
            UiUtil.showToast(getString(R.string.find_paypassword_passwordwrongcount,
                    Integer.valueOf(event.remainwrongcount)));
        } else if (210403 == event.code) {
            showPayPasswordDialog();
        } else if (210408 == event.code) {
            showPayPasswordLockedDialog(event.hint);
        }
    }

    @Override
    public void setAdapter(OrderConfirmAdapter adapter) {
        if (listView != null) {
            listView.setAdapter(adapter);
        }
    }

    @Override
    public void setRealPay(String real) {
        if (payRealView != null) {
            payRealView.setText(getString(R.string.order_pay_real, real));
        }
    }

    @Override
    public void setLoadingVisible(boolean visible) {
        if (loadingCover != null) {
            loadingCover.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * SMS code from a successful message check. It stays null until such a check succeeds and is
     * then sent with every later order query.
     */
    String verifyCode;

    @Override
    public void onResult(boolean status, String message) {
        // A failed check does nothing here, and the password dialog is not shown.
        if (status) {
            verifyCode = message;
            //验证完短信验证码，显示支付密码弹窗，
            showPayPasswordDialog();
        }

    }

    String password;

    @Override
    public void onVerified(boolean status, boolean isPayPasswordVerity, int requestCode) {
        // Only the request code and an existing password dialog decide whether the order is
        // queried; the two status flags are not read.
        if (requestCode == MemberRequestCodes.PayPasswordCodes.getRequestCode() && passwordFragment != null) {
            password = passwordFragment.getPassword();
            String key = YHPreference.getInstance().getYhPublicKey();
            // For example, security code "abc" and password "123456" become "abc:123456", whose
            // platform-default bytes are encrypted with the stored public key.
            String passwordString = securityCode + ":" + password;
            String ciphertext = RsaUtil.encrypt(passwordString.getBytes(), key);
            presenter.queryOrder(ciphertext, verifyCode);
        }
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void close() {
        // Lets the presenter end the whole screen by finishing the hosting activity.
        getActivity().finish();
    }

    @Override
    public void setSubmitText(String text) {
        if (submitButton != null) {
            submitButton.setText(text);
        }
    }

    @Override
    public void setSubmitEnabled(boolean enabled) {
        if (submitButton != null) {
            submitButton.setEnabled(enabled);
        }
    }

    @Override
    public void setBalanceHint(boolean visible, String message) {
        // Stored before the null check so the hint reaches later password dialogs even if the view
        // does not exist yet.
        balanceHint = message;
        if (balanceHintView != null) {
            if (!visible) {
                balanceHintView.setVisibility(View.GONE);
            } else {
                balanceHintView.setText(getString(R.string.order_pay_balance_hint, message));
                balanceHintView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // The submit button is the only view that registers this listener, and a click before the
        // presenter exists is ignored.
        if (view == submitButton) {
            if (presenter != null) {
                presenter.reloadOrder();
            }
        }
    }

    @Override
    protected View doCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_confirm, container, false);
        initViews(view);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clears the shared header holder before doCreateView builds the pinned header, so data
        // from an earlier confirmation screen is not shown.
        OrderConfirmManager.getInstance().getHeaderHolder().reset();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is created only in initViews, so it is null if the view was never created.
        if (presenter != null) {
            presenter.unregister();
        }
    }

    @Override
    public String getAnalyticsDisplayName() {
        return getString(R.string.analytics_page_order_confirm);
    }

    @Override
    public Context getContext() {
        // Returns the hosting activity, which is null while the fragment is detached, so dialogs
        // and intents built from it need an attached fragment.
        return getActivity();
    }
}
