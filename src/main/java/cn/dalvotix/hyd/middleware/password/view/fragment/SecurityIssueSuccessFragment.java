/*
 * Final page after a pay password is set. Creating the view broadcasts that barcode payment is on
 * and that a password now exists, stores the isSetPwd flag, and loads the server setting. Tapping
 * the switch sends an update that turns barcode payment on or off. A successful update triggers a
 * reload that re-syncs the switch, and a failed update reverts it. barcodePayEnabled mirrors the
 * switch, and updatingSetting tells update errors apart from load errors.
 */
package cn.dalvotix.hyd.middleware.password.view.fragment;

import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.dalvotix.hyd.lib.style.UiUtil;
import cn.dalvotix.hyd.lib.style.fragment.BaseYHFragment;
import cn.dalvotix.hyd.lib.utils.http.legacy.ResBaseModel;
import cn.dalvotix.hyd.middleware.R;
import cn.dalvotix.hyd.middleware.member.MemberCheckRequest;
import cn.dalvotix.hyd.middleware.pay.PaySwitchEvent;
import cn.dalvotix.hyd.middleware.password.BasePaypasswordBean;
import cn.dalvotix.hyd.middleware.password.PaypasswordSetEvent;
import cn.dalvotix.hyd.middleware.password.presenter.PaypasswordPresenter;
import cn.dalvotix.hyd.middleware.password.model.bean.PaypasswordSettingModel;
import cn.dalvotix.hyd.middleware.password.model.bean.SetPayPasswordBean;
import cn.dalvotix.hyd.middleware.password.model.bean.VerificationIssuesBean;
import cn.dalvotix.hyd.middleware.password.view.PaypasswordView;
import cn.zenviro.android.sutils.bus.EventBusHelper;
import cn.zenviro.android.sutils.storage.SharedStore;

public class SecurityIssueSuccessFragment extends BaseYHFragment implements View.OnClickListener, PaypasswordView {

    private SwitchCompat barcodePaySwitch;
    private TextView returnBackText;
    private PaypasswordPresenter presenter;
    /**
     * Flipped optimistically on each tap and overwritten by every loaded server value.
     */
    boolean barcodePayEnabled = true;
    /**
     * True from sending an update until its response; only then does an error revert the switch.
     */
    private boolean updatingSetting;
    /**
     * Read from the arguments in onCreate; null without arguments. It is sent only when turning
     * barcode payment on.
     */
    String payPassword;
    private ProgressBar progressBar;

    @Override
    protected View doCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_securityissuesuccess, container, false);
        bindViews(view);
        setupListeners();
        // Posted on every view creation, before the server value is known; onPasswordSettingLoaded
        // posts the real value later.
        PaySwitchEvent paySwitchEvent = new PaySwitchEvent(true);
        EventBusHelper.instance.post(paySwitchEvent);
        PaypasswordSetEvent paypasswordSetEvent = new PaypasswordSetEvent();
        EventBusHelper.instance.post(paypasswordSetEvent);
        SharedStore.getInstance().putBoolean("isSetPwd", true);
        return view;
    }

    private void bindViews(View rootView) {
        barcodePaySwitch = (SwitchCompat) rootView.findViewById(R.id.tb_shake_power);
        returnBackText = (TextView) rootView.findViewById(R.id.tv_return_back);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar2);
        progressBar.setVisibility(View.GONE);
        // Shows on until onPasswordSettingLoaded reports the server value. barcodePayEnabled starts
        // true to match.
        barcodePaySwitch.setChecked(true);
        presenter = new PaypasswordPresenter(this);
        // The response arrives in onPasswordSettingLoaded, or in onSettingError on failure.
        presenter.loadPaypasswordSetting();
    }

    public void setupListeners() {
        // Left empty: the switch toggles its own checked state, and requests come only from the
        // click listener below.
        barcodePaySwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            }
        });
        barcodePaySwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                progressBar.setVisibility(View.VISIBLE);
                PaypasswordSettingModel paypasswordSettingModel = new PaypasswordSettingModel();
                paypasswordSettingModel.key = BasePaypasswordBean.Companion.getAllowBarcodePayKey();
                paypasswordSettingModel.paypasswordtype = 1;
                // barcodePayEnabled flips before the request is sent. Turning on sends value "1"
                // together with the password from the arguments. Turning off sends "0" without it.
                if (barcodePayEnabled) {
                    barcodePayEnabled = false;
                    paypasswordSettingModel.value = "0";
                } else {
                    barcodePayEnabled = true;
                    paypasswordSettingModel.paypassword = payPassword;
                    paypasswordSettingModel.value = "1";
                }
                // Marks the request as an update so onSettingError can undo the flip.
                updatingSetting = true;
                presenter.updatePaypasswordSetting(paypasswordSettingModel);
            }
        });
        returnBackText.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view == returnBackText) {
            getActivity().finish();
        }
    }

    /**
     * Runs before doCreateView, so payPassword is ready before any tap.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            payPassword = getArguments().getString("EXTRA_PAYPASSWORD");
        }
    }

    /**
     * The update response body is not read; the setting is reloaded so the switch reflects the
     * server.
     */
    @Override
    public void onSettingStatusLoaded(ResBaseModel<VerificationIssuesBean> status) {
        progressBar.setVisibility(View.GONE);
        updatingSetting = false;
        presenter.loadPaypasswordSetting();
    }

    @Override
    public void onPasswordSettingLoaded(SetPayPasswordBean setPayPasswordBean) {
        progressBar.setVisibility(View.GONE);
        if (setPayPasswordBean != null) {
            // The switch and event follow the server only when a digit password exists. The member
            // check runs for any non-null bean.
            if (BasePaypasswordBean.Companion.getStatusYes() == setPayPasswordBean.getHasdigitpaypassword()) {
                barcodePaySwitch.setChecked(setPayPasswordBean.getAllowusebarcodepay() == 1);
                barcodePayEnabled = setPayPasswordBean.getAllowusebarcodepay() == 1;
                PaySwitchEvent paySwitchEvent = new PaySwitchEvent(setPayPasswordBean.getAllowusebarcodepay() == 1);
                EventBusHelper.instance.post(paySwitchEvent);
            }
            new MemberCheckRequest(null).request();
        }
    }

    @Override
    public void onSettingError(String error) {
        progressBar.setVisibility(View.GONE);
        // Example: the switch is on and the user taps, so "0" is sent and barcodePayEnabled
        // becomes false. On error it flips back to true and the switch is checked again. A failed
        // load leaves the switch unchanged.
        if (updatingSetting) {
            updatingSetting = false;
            barcodePayEnabled = !barcodePayEnabled;
            barcodePaySwitch.setChecked(barcodePayEnabled);
        }
        UiUtil.showAPIErrorMsg(getContext());
    }
}
