/*
 * Bottom sheet that shows the member's balance and the amount still to pay, lists the payment
 * methods given to setPayInfo, and starts a charge through ChargePresenter when a row is tapped.
 * setPayInfo has to run before the dialog is created, because onCreateDialog renders straight from
 * those fields. The host activity must implement MemberCodeListener, which is cast in onAttach.
 * The result of a payment arrives as a ConfirmPayResponseEvent on the event bus, registered in
 * onCreateDialog and unregistered in onDestroy; on success the host is told and the sheet closes.
 */
package cn.dalvotix.hyd.pay;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.BottomSheetDialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dalvotix.hyd.R;
import cn.dalvotix.hyd.appframe.YhStoreApplication;
import cn.dalvotix.hyd.lib.style.UiUtil;
import cn.dalvotix.hyd.lib.style.bean.PayMethodModel;
import cn.dalvotix.hyd.lib.style.tempmodel.pay.ConfirmPayResponseEvent;
import cn.dalvotix.hyd.lib.utils.http.legacy.NetWorkUtil;
import cn.dalvotix.hyd.lib.utils.util.TimeUtils;
import cn.dalvotix.hyd.middleware.password.presenter.PasswordPresenter;
import cn.dalvotix.hyd.middleware.password.view.PasswordCallback;
import cn.dalvotix.hyd.pay.charge.ChargeCallback;
import cn.dalvotix.hyd.pay.charge.ChargeDataBean;
import cn.dalvotix.hyd.pay.charge.ChargePresenter;
import cn.dalvotix.hyd.pay.charge.ChargeResult;
import cn.dalvotix.hyd.pay.membercode.MemberCodeListener;
import cn.zenviro.android.coreui.widget.IconFont;
import cn.zenviro.android.sutils.bus.EventBusHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

public class MixPayFragment extends BottomSheetDialogFragment implements View.OnClickListener, PasswordCallback, ChargeCallback {
    private BottomSheetDialog dialog;
    private TextView closeView;
    private TextView haveMoneyText, needMoreText;
    private View contentView;
    private LinearLayout payMethodList;
    private String selectedMethod;
    private ChargePresenter chargePresenter = null;
    private long balance, payAmount;
    private List<PayMethodModel> payMethods;
    private MemberCodeListener memberCodeListener;
    private int balanceState;
    private long memberId;
    private PasswordPresenter passwordPresenter;
    /**
     * Maps a payment method value to its icon font string resource; its keys also decide which
     * methods renderPayMethods lists at all.
     */
    private static Map<String, Integer> payIconMap = new HashMap<String, Integer>();

    static {
        payIconMap.put("pay.weixin.app", R.string.icon_wechat_pay);
        payIconMap.put("pay.alipay.app", R.string.icon_ali_pay);
        payIconMap.put("pay.jd.pay", R.string.icon_jd_pay);
    }

    @Override
    public void onPasswordVerified() {
        // Once the password is verified, the host is told to switch its pay code state on.
        memberCodeListener.updatePayCodeState(true);
    }

    /**
     * Only stores values; nothing is redrawn here, so the values take effect when onCreateDialog
     * calls renderPayMethods, and the amounts are passed to UiUtil.centToYuanString for display.
     */
    public void setPayInfo(long payAmount, long balance, int balanceState, List<PayMethodModel> payMethods, long memberId) {
        this.balance = balance;
        this.payAmount = payAmount;
        this.balanceState = balanceState;
        this.payMethods = payMethods;
        this.memberId = memberId;
    }

    @Override
    public void onChargeDataLoaded(ChargeDataBean rechargeDataBean) {

    }

    @Override
    public void onChargeResult(ChargeResult chargeModel) {

    }

    @Override
    public void onChargeMessage(String chargeMessage) {

    }

    @Override
    public void onPayMethodsLoaded(PayMethodModel[] payMethodModels) {

    }

    @Override
    public void showApiError() {
        UiUtil.showAPIErrorMsg(getContext());
    }

    @Override
    public void onQueryError(String errorMessage) {

    }

    @Override
    public Activity getHostActivity() {
        // The presenters reach the hosting activity through this method.
        return getActivity();
    }

    @Override
    public void onPayError(String errorMessage) {

    }

    @Override
    public String getPayToken() {
        return null;
    }

    @Override
    public void onPayNotice(String noticeMessage) {

    }

    @Override
    public void onCancelPay() {

    }

    @Override
    public void onRefundNotice(String noticeMessage) {

    }

    @Override
    public void onPayFinished() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    public MixPayFragment() {

    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the activity does not implement
        // MemberCodeListener; the listener is later used on password verification and on pay
        // success.
        memberCodeListener = (MemberCodeListener) context;
    }

    /**
     * One listener is shared by every row; each row's tag carries its method value.
     */
    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Taps that come too quickly after the last one are ignored, so one tap cannot start
            // two charges.
            if (TimeUtils.isFastDoubleClick()) {
                return;
            }
            // The tag key is the row layout id, the same key used by setTag in renderPayMethods.
            selectedMethod = (String) v.getTag(R.layout.mixpay_paylist_item);
            if (NetWorkUtil.isNetWorkActive(getContext())) {
                // The presenter's amount is an int, so payAmount is narrowed; a value beyond int
                // range would wrap.
                chargePresenter.amount = (int) payAmount;
                chargePresenter.memberId = memberId;
                chargePresenter.charge(selectedMethod);
            } else {
                UiUtil.showToast(getString(R.string.network_error_retry_hint));
            }
        }
    };

    @Override
    public void onClick(View v) {
        // The close button cancels any pending password check before dismissing the sheet.
        if (passwordPresenter != null) {
            passwordPresenter.cancel();
        }
        dismiss();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Order matters: the text views and list must be found before renderPayMethods fills them,
        // and the content view only has a parent to make transparent after setContentView.
        dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_mix_pay, null);
        closeView = (TextView) contentView.findViewById(R.id.mix_pay_close);
        closeView.setOnClickListener(this);
        payMethodList = (LinearLayout) contentView.findViewById(R.id.list_pay_method);
        haveMoneyText = (TextView) contentView.findViewById(R.id.mTextPayHave);
        needMoreText = (TextView) contentView.findViewById(R.id.mTextNeedMore);
        renderPayMethods();
        passwordPresenter = new PasswordPresenter(this);
        dialog.setContentView(contentView);
        ((View) contentView.getParent()).setBackgroundColor(Color.TRANSPARENT);
        chargePresenter = new ChargePresenter(this);
        chargePresenter.start();
        // Registration is needed so onEvent receives ConfirmPayResponseEvent while the sheet
        // exists.
        EventBusHelper.INSTANCE.register(this);
        return dialog;
    }

    private void renderPayMethods() {
        haveMoneyText.setText(getString(R.string.mix_pay_have_money) + UiUtil.centToYuanString(getContext(), balance));
        // A balanceState of 1 picks the "need more" label, and any other value picks the "need
        // pay" label; both show payAmount.
        if (1 == balanceState) {
            needMoreText.setText(getString(R.string.mix_pay_need_more) + UiUtil.centToYuanString(getContext(), payAmount));
        } else {
            needMoreText.setText(getString(R.string.mix_pay_need_pay) + UiUtil.centToYuanString(getContext(), payAmount));
        }
        // Clears earlier rows so a second render does not duplicate them.
        payMethodList.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // i counts only rows actually added, so the first listed method is preselected even when
        // earlier methods were skipped; for methods [unknown, alipay, jd], alipay gets i == 0 and
        // shows its mReference marker.
        int i = 0;
        for (PayMethodModel payMethodModel : payMethods) {
            View itemView = inflater.inflate(R.layout.mixpay_paylist_item, null, false);
            TextView tv = (TextView) itemView.findViewById(R.id.mReference);
            itemView.setTag(R.layout.mixpay_paylist_item, payMethodModel.value);
            IconFont iconFont = (IconFont) itemView.findViewById(R.id.img_indicator);
            Integer icon = payIconMap.get(payMethodModel.value);
            // only methods with a known icon are listed
            if (icon != null) {
                // Each known method gets its own fixed icon color before the glyph is set.
                if (icon > 0) {
                    if (null != payMethodModel.value) {
                        if (payMethodModel.value.equals("pay.weixin.app")) {
                            iconFont.setTextColor(Color.parseColor("#5AC64F"));
                        } else if (payMethodModel.value.equals("pay.alipay.app")) {
                            iconFont.setTextColor(Color.parseColor("#00AAEE"));
                        } else if (payMethodModel.value.equals("pay.jd.pay")) {
                            iconFont.setTextColor(Color.parseColor("#C81522"));
                        }
                    }

                    iconFont.setText(icon);
                }
                // The first listed row becomes selectedMethod and its marker is visible; the
                // others keep their space but are hidden.
                if (i == 0) {
                    selectedMethod = payMethodModel.value;
                    tv.setVisibility(View.VISIBLE);
                } else {
                    tv.setVisibility(View.INVISIBLE);
                }
                ((TextView) itemView.findViewById(R.id.txt_pay_method)).setText((payMethodModel.prompt));
                TextView promo = (TextView) itemView.findViewById(R.id.txt_pay_hint);
                // With an empty promo description the hint view keeps its layout text.
                if (!TextUtils.isEmpty(payMethodModel.promodesc)) {
                    promo.setText(payMethodModel.promodesc);
                }
                itemView.setOnClickListener(itemClickListener);
                // The row is measured first and then added with that measured height at full
                // width.
                int h = UiUtil.getViewHeight(itemView);
                payMethodList.addView(itemView, LinearLayout.LayoutParams.MATCH_PARENT, h);
                i++;
            }
        }
    }

    @Override
    public void onDestroy() {
        // The null check covers a fragment destroyed before onCreateDialog created the presenter.
        if (null != chargePresenter) {
            chargePresenter.destroy();
        }
        EventBusHelper.INSTANCE.unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onEvent(ConfirmPayResponseEvent response) {
        // On failure the dialog stays open, and a generic failure toast appears only when the
        // response has no message of its own.
        if (response != null) {
            if (response.success) {
                UiUtil.showToast(R.string.app_pay_success);
                if (memberCodeListener != null) {
                    memberCodeListener.showMixPaySuccess();
                }
                dismiss();
            } else {
                if (TextUtils.isEmpty(response.message)) {
                    UiUtil.showToast(YhStoreApplication.getInstance().getString(R.string.charge_recharge_fail));
                }
            }
        }
    }
}
