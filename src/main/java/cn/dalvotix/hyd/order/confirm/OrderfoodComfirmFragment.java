/*
 * Drives the H5 food-order confirm screen. When the view is built, the fragment registers on the
 * event bus and, if order data was set, asks for a buy-goods calculation. Bus events are passed to
 * the provider, which fills the shared mItems list that ItemsAdapter renders, and the provider
 * talks back to the fragment through OrderConfirmView and OrderItemsProvider. Submitting also goes
 * through the provider. An OrderErrorEvent that asks for a pay password opens the password dialog,
 * and onVerified then submits again with the encrypted password. setOrderData must run before the
 * view is created, or no first request is sent.
 */
package cn.dalvotix.hyd.order.confirm;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

import cn.dalvotix.hyd.R;
import cn.dalvotix.hyd.lib.style.UiUtil;
import cn.dalvotix.hyd.lib.style.fragment.BaseYHFragment;
import cn.dalvotix.hyd.lib.style.tempmodel.ordermodel.ItemType;
import cn.dalvotix.hyd.lib.style.tempmodel.ordermodel.OrderBaseBean;
import cn.dalvotix.hyd.lib.style.tempmodel.ordermodel.OrderData;
import cn.dalvotix.hyd.lib.style.tempmodel.ordermodel.event.BuyGoodsErrResponseEvent;
import cn.dalvotix.hyd.lib.style.tempmodel.ordermodel.event.BuyGoodsResponseEvent;
import cn.dalvotix.hyd.lib.style.tempmodel.pay.ConfirmPayInfoModel;
import cn.dalvotix.hyd.lib.utils.address.YHPreference;
import cn.dalvotix.hyd.middleware.member.MemberRequestCodes;
import cn.dalvotix.hyd.middleware.order.OrderConfirmResult;
import cn.dalvotix.hyd.middleware.order.OrderErrorEvent;
import cn.dalvotix.hyd.middleware.password.view.fragment.VerificatonPayapsswordFragment;
import cn.dalvotix.hyd.order.confirm.base.ConfirmItemProvider;
import cn.dalvotix.hyd.order.confirm.orderfood.view.OrderConfirmView;
import cn.dalvotix.hyd.order.confirm.orderfood.view.OrderFoodConfirmAdapter;
import cn.dalvotix.hyd.order.confirm.orderfood.view.OrderItemsProvider;
import cn.zenviro.android.sutils.bus.EventBusHelper;
import cn.zenviro.android.sutils.security.RsaUtil;

/**
 * H5点餐（外卖）订单的确认页：各行由OrderFoodConfirmAdapter给出，买单、提交经OrderService；
 * 第一次的买单结果重建各行，之后的只更新。余额支付时服务端要支付密码：输入后带着加密的密码再提交。
 */
public class OrderfoodComfirmFragment extends BaseYHFragment implements OrderConfirmView, OrderItemsProvider,
        VerificatonPayapsswordFragment.OnPayVerifiedListener {
    /**
     * Does all the order-specific work; the fragment only forwards events and view callbacks to
     * it.
     */
    private final ConfirmItemProvider mProvider = new OrderFoodConfirmAdapter();
    /**
     * Shared by reference with ItemsAdapter and handed to the provider, which fills or updates it
     * on each buy-goods response; the fragment itself never edits it.
     */
    private final List<OrderBaseBean> mItems = new ArrayList<>();
    private final ItemsAdapter mListAdapter = new ItemsAdapter();
    private OrderData mOrderData;
    /**
     * Stays true until the first usable buy-goods response, so only that response is passed on as
     * a rebuild.
     */
    private boolean mFirstResponse = true;
    private TextView mTotalPrice;
    private TextView mBalancePay;
    private View mExtra;
    private Button mSubmit;
    private View mLoading;
    private VerificatonPayapsswordFragment mPasswordFragment;
    /**
     * Taken from the latest OrderErrorEvent that carries a non-empty security code; an event
     * without one keeps the earlier value.
     */
    private String mSecurityCode;
    /**
     * The last balance text given to setBalancePay, shown again in the password dialog.
     */
    private String mBalance;

    /**
     * Stores the data both here and in the provider; doCreateView only starts loading when
     * mOrderData is non-null, so call this before the view is created.
     */
    public void setOrderData(OrderData data) {
        mOrderData = data;
        mProvider.setOrderData(data);
    }

    @Override
    protected View doCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_orderfood_confirm, container, false);
        ((ListView) view.findViewById(R.id.list_main)).setAdapter(mListAdapter);
        mTotalPrice = (TextView) view.findViewById(R.id.txt_pay_real);
        mBalancePay = (TextView) view.findViewById(R.id.txt_balance_pay);
        mExtra = view.findViewById(R.id.ll_extra);
        mLoading = view.findViewById(R.id.loading_cover);
        mSubmit = (Button) view.findViewById(R.id.btn_order_submit);
        mSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A plain submit sends no pay password and no SMS code; onVerified makes the same
                // call with an encrypted password.
                mProvider.postConfirmOrderRequest(OrderfoodComfirmFragment.this, OrderfoodComfirmFragment.this, null, null);
            }
        });
        // Registered once per created view and unregistered in onDestroyView, so events that
        // arrive while no view exists are not received.
        EventBusHelper.register(this);
        if (mOrderData != null) {
            // The loading cover stays up until a buy-goods response or error event hides it.
            showLoading(true);
            mProvider.postBuyGoodsRequest(this, null);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        EventBusHelper.unregister(this);
        super.onDestroyView();
    }

    @Subscribe
    public void onEvent(BuyGoodsResponseEvent event) {
        // A response without a model, or one that arrives after the fragment has left its
        // activity, is ignored and does not use up the first-response flag.
        if (event.getCustomerBuyGoodsConfirmModel() == null || getActivity() == null) {
            return;
        }
        // The flag is read and cleared before the call, so exactly the first accepted response
        // passes true; the second call passes false and only updates the rows.
        boolean first = mFirstResponse;
        mFirstResponse = false;
        mProvider.onBuyGoodsResponse(event.getCustomerBuyGoodsConfirmModel(), this, mItems, this, first);
        // The provider changed mItems in place, so the list has to be told to redraw.
        mListAdapter.notifyDataSetChanged();
        showLoading(false);
        // Submit is enabled again once a calculation arrives.
        setSubmitEnabled(true);
    }

    @Subscribe
    public void onEvent(BuyGoodsErrResponseEvent event) {
        // A failed calculation hides the cover but leaves the rows and the submit button's state
        // as they were.
        showLoading(false);
        UiUtil.showToast(R.string.network_unknow_error);
    }

    @Subscribe
    public void onEvent(OrderConfirmResult result) {
        // Loading and submit state are reset before the provider sees the result, whatever it then
        // does with it.
        showLoading(false);
        setSubmitEnabled(true);
        mProvider.onOrderConfirmed(result, this);
    }

    @Subscribe
    public void onEvent(OrderErrorEvent event) {
        showLoading(false);
        setSubmitEnabled(true);
        if (!TextUtils.isEmpty(event.securitycode)) {
            mSecurityCode = event.securitycode;
        }
        // 210404 要支付密码，210401 密码错误（未锁定），210403 短信验证码错误：再输入支付密码
        if (event.code == 210404 || event.code == 210403 || event.code == 210401 && event.locked != 1) {
            // A new dialog is made each time, and the field keeps the latest one so onVerified can
            // read its input.
            mPasswordFragment = new VerificatonPayapsswordFragment();
            mPasswordFragment.setPayType(MemberRequestCodes.getPayPasswordType());
            mPasswordFragment.setListener(this);
            // mBalance is still null if setBalancePay has not been called yet.
            mPasswordFragment.setBalanceAmount(mBalance);
            mPasswordFragment.show(getChildFragmentManager(), "VerificatonPayapsswordFragment");
        }
        // 210404 only asks for the password, so it gets no toast; every other code, including
        // codes that open no dialog, shows the server message.
        if (event.code != 210404) {
            UiUtil.showToast(event.message);
        }
    }

    /** 支付密码输入完：安全码与密码拼接后用公钥加密，再提交订单 */
    @Override
    public void onVerified(boolean success, boolean isOfflineVerify, int payType) {
        // The plain text is the security code, a colon and then the typed password (code abc with
        // password 123456 gives abc:123456), encrypted with the stored public key.
        String password = RsaUtil.encrypt((mSecurityCode + ":" + mPasswordFragment.getInputPassword()).getBytes(),
                YHPreference.getInstance().getYhPublicKey());
        mProvider.postConfirmOrderRequest(this, this, password, null);
    }

    @Override
    public void onCancel() {
    }

    @Override
    public ArrayList<OrderBaseBean> getItems(int itemType) {
        // Looks rows up through the list adapter, so the answer reflects mItems as it is currently
        // filled.
        return mListAdapter.findItems(itemType);
    }

    @Override
    public void finish() {
        // If the provider calls this after the fragment has detached, nothing happens.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void showLoading(boolean show) {
        mLoading.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setSubmitEnabled(boolean enabled) {
        mSubmit.setEnabled(enabled);
    }

    @Override
    public void setSubmitText(String text) {
        mSubmit.setText(text);
    }

    @Override
    public void setTotalPrice(String price) {
        mTotalPrice.setText(price);
    }

    @Override
    public void setBalancePay(String balance) {
        // The raw balance text is kept for the password dialog, and the label shows it through a
        // formatted string.
        mBalance = balance;
        mBalancePay.setText(getString(R.string.order_pay_balance_hint, balance));
    }

    @Override
    public void setExtraVisibility(int visibility) {
        mExtra.setVisibility(visibility);
    }

    @Override
    public void showPayResult(ConfirmPayInfoModel model) {
        Bundle bundle = new Bundle();
        // The success page reads the order id from a nested bundle stored under bundle_order_info.
        bundle.putString("order_id", model.orderid);
        // The success activity is started by its class name, so it is resolved at runtime.
        startActivity(new Intent().setClassName(getContext(), "cn.dalvotix.hyd.pay.CommonPaySuccessActivity")
                .putExtra("bundle_order_info", bundle));
        // The confirm screen closes after starting the success page, so going back does not return
        // to it.
        finish();
    }

    /** 按行的类型向provider要视图 */
    private class ItemsAdapter extends OrderItemsAdapter {
        ItemsAdapter() {
            // Gives the base adapter the fragment's mItems, the same list the provider fills.
            super(OrderfoodComfirmFragment.this.mItems);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v;
            // Each known row type goes to its own provider method; any other type goes to
            // getCustomView.
            switch (getItemViewType(position)) {
                case ItemType.ITEM_VIEW_TYPE_DELIVER_ADDRESS:
                    v = mProvider.getAddressView(getContext(), mItems, position, parent, convertView);
                    break;
                case ItemType.ITEM_VIEW_TYPE_PRODUCT:
                    v = mProvider.getProductView(getContext(), mItems, position, parent, convertView);
                    break;
                case ItemType.ITEM_VIEW_TYPE_TIME_CHOOSER:
                    v = mProvider.getTimeChooserView(getContext(), mItems, position, parent, convertView);
                    break;
                case ItemType.ITEM_VIEW_TYPE_COMMENT_EDITOR:
                    v = mProvider.getCommentView(getContext(), mItems, position, parent, convertView);
                    break;
                default:
                    v = mProvider.getCustomView(getContext(), mItems, position, parent, convertView);
            }
            // If the provider returns null, the recycled view is used, or a blank View when there
            // is none, so the ListView never receives null.
            return v != null ? v : (convertView != null ? convertView : new View(getContext()));
        }
    }
}
