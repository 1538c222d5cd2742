/*
 * Shows the pay password settings screen: a row that either starts setting a password or opens a
 * modify/forget bottom sheet, and a switch for small-amount payment without password that appears
 * only once a password exists. Each status load goes through
 * PaypasswordPresenter.requestPaypasswordStatus, and the presenter calls back
 * onPasswordStatusLoaded or onLoadError, which update hasPassword, the switch, row visibility and
 * texts. Turning the switch off sends a setting update at once, while turning it on first shows
 * VerificatonPayapsswordFragment, whose success callbacks reload the status. The status is
 * requested in initViews when the network is active and again in each onResume, so a first launch
 * issues two requests.
 */
package cn.dalvotix.hyd.middleware.password.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.dalvotix.hyd.lib.style.UiUtil;
import cn.dalvotix.hyd.lib.style.activity.BaseYHActivity;
import cn.dalvotix.hyd.lib.utils.http.legacy.NetWorkUtil;
import cn.dalvotix.hyd.lib.utils.http.legacy.ResBaseModel;
import cn.dalvotix.hyd.middleware.R;
import cn.dalvotix.hyd.middleware.member.MemberRequestCodes;
import cn.dalvotix.hyd.middleware.password.BasePaypasswordBean;
import cn.dalvotix.hyd.middleware.password.ModifyPasswordBottomsheet;
import cn.dalvotix.hyd.middleware.password.presenter.PaypasswordPresenter;
import cn.dalvotix.hyd.middleware.password.model.bean.PaypasswordSettingModel;
import cn.dalvotix.hyd.middleware.password.model.bean.SetPayPasswordBean;
import cn.dalvotix.hyd.middleware.password.model.bean.VerificationIssuesBean;
import cn.dalvotix.hyd.middleware.password.view.PaypasswordView;
import cn.dalvotix.hyd.middleware.password.view.fragment.VerificatonPayapsswordFragment;

public class PaypasswordActivity extends BaseYHActivity implements View.OnClickListener, PaypasswordView, VerificatonPayapsswordFragment.OnPayVerifiedListener {
    private final String paymentType = "1";
    /**
     * Result of the last status load; it decides what a tap on the setting row does and which
     * label the row shows, and stays false until the server answers.
     */
    private boolean hasPassword = false;
    private View passwordSettingRow;
    private View withoutPasswordRow;
    private SwitchCompat withoutPasswordSwitch;
    private TextView paywithoutpasswordNotice;
    private ModifyPasswordBottomsheet modifyPasswordBottomsheet;
    private TextView paypassword_setting;
    private ProgressBar progressBar;
    private VerificatonPayapsswordFragment verificatonPayapsswordFragment;
private PaypasswordPresenter presenter;
    /**
     * Handles the bottom sheet buttons: modify opens ModificationPaypasswordActivity, forget opens
     * ForgetPaypasswordActivity, and cancel leaves the screen as it is.
     */
    ModifyPasswordBottomsheet.ModifyOptionListener listener = new ModifyPasswordBottomsheet.ModifyOptionListener() {
        @Override
        public void onOptionClick(View view) {
            int id = view.getId();
            if (id == R.id.bt_modify_passwrod) {
                Intent modifyIntent = new Intent(PaypasswordActivity.this
                        , ModificationPaypasswordActivity.class);
                startActivity(modifyIntent);
            } else if (id == R.id.bt_forget_passwrod) {
                Intent findintent =  new Intent(PaypasswordActivity.this
                        , ForgetPaypasswordActivity.class);
                startActivity(findintent);
            } else if (id == R.id.btn_cancel) {
                // 取消时不做处理
            }
        }
    };

    /**
     * 初始化视图控件
     */
    private void initViews() {
        passwordSettingRow = findViewById(R.id.relativeLayout);
        withoutPasswordRow = findViewById(R.id.relativeLayout2);
        withoutPasswordSwitch = (SwitchCompat) findViewById(R.id.tb_shake_power);
        paywithoutpasswordNotice = (TextView) findViewById(R.id.paywithoutpassword_notice);
        paypassword_setting = (TextView) findViewById(R.id.paypassword_setting);
        progressBar = (ProgressBar) findViewById(R.id.progressBar2);
        modifyPasswordBottomsheet = new ModifyPasswordBottomsheet();
        presenter = new PaypasswordPresenter(this);
        // Without an active network no request is sent and the error cover is shown instead;
        // onErrorCoverClicked can retry later.
        if(NetWorkUtil.isNetWorkActive(PaypasswordActivity.this)){
            presenter.requestPaypasswordStatus();
        }else{
            setErrorContainerVisible(true);
        }
        progressBar.setVisibility(View.VISIBLE);
        // hasPassword still holds its initial false here, so the row shows setting_go until
        // onPasswordStatusLoaded updates it.
        if(hasPassword){
            paypassword_setting.setText(R.string.paypassword_setting_notice);
        } else {
            paypassword_setting.setText(R.string.setting_go);
        }
        withoutPasswordSwitch.setChecked(false);
        // The verification dialog is built once and reused; tagging it with the setting code lets
        // onVerified tell its callbacks apart from other pay types.
        verificatonPayapsswordFragment = new VerificatonPayapsswordFragment();
        verificatonPayapsswordFragment.setListener(this);
        verificatonPayapsswordFragment.setPayType(MemberRequestCodes.PayPasswordCodes.getPaypasswordSettingCode());
    }

    /**
     * 初始化监听器
     */
    private void bindListeners() {
        passwordSettingRow.setOnClickListener(this);
        modifyPasswordBottomsheet.setModifyOptionListener(listener);
        withoutPasswordSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            }
        });
        // A click fires after SwitchCompat has already toggled, so isChecked reports the new
        // state: false means the user just turned the feature off, true means they are trying to
        // turn it on.
        withoutPasswordSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (withoutPasswordSwitch.isChecked() == false) {
                    progressBar.setVisibility(View.VISIBLE);
                    // Turning off needs no verification: the small-amount key with value "0" goes
                    // straight to the presenter, with the spinner shown while it runs.
                    PaypasswordSettingModel paypasswordSettingModel = new PaypasswordSettingModel();
                    paypasswordSettingModel.key = BasePaypasswordBean.Companion.getSmallAmountWithoutPasswordKey();
                    paypasswordSettingModel.paypasswordtype = 1;
                    paypasswordSettingModel.value = "0";
                    presenter.updatePaypasswordSetting(paypasswordSettingModel);
                } else {
                    // Turning on first asks for the pay password, with security code, in the
                    // dialog; the switch is set from the server again once a status reload follows
                    // verification.
                    verificatonPayapsswordFragment.setNeedSecurityCode(true);
                    verificatonPayapsswordFragment.show(getSupportFragmentManager(), "verificationPWDDialog");
                }
            }
        });
    }
    @Override
    public void onCancel() {
    }
    @Override
    public void onVerificationSuccess(ResBaseModel<VerificationIssuesBean> result) {
        // The spinner is hidden 500 ms later rather than at once, through the progress bar's own
        // message queue.
        progressBar.postDelayed(new Runnable() {
            @Override
            public void run() {
                progressBar.setVisibility(View.GONE);
            }
        },500);
        // Reloading the status makes the switch and rows show the setting the server now holds.
        presenter.requestPaypasswordStatus();

    }
    @Override
    public void onPasswordStatusLoaded(SetPayPasswordBean bean){
        progressBar.postDelayed(new Runnable() {
            @Override
            public void run() {
                progressBar.setVisibility(View.GONE);
            }
        },500);
        // A null bean is handled like a failure and shows the error cover.
        if(bean!=null){
            setErrorContainerVisible(false);
            // Only the statusYes and statusNo values change hasPassword; any other value keeps the
            // previous state and visibilities.
            if(BasePaypasswordBean.Companion.getStatusYes()==bean.getHasdigitpaypassword())
            {
                hasPassword = true;
                   // The switch reads checked only when the server flag equals 1.
                   withoutPasswordSwitch.setChecked(bean.getAllowsmallamountwithoutpassword()==1);
                   withoutPasswordRow.setVisibility(View.VISIBLE);
                paywithoutpasswordNotice.setVisibility(View.VISIBLE);
            }
            else if(BasePaypasswordBean.Companion.getStatusNo()==bean.getHasdigitpaypassword()){
                hasPassword = false;
                 withoutPasswordRow.setVisibility(View.GONE);
                paywithoutpasswordNotice.setVisibility(View.GONE);
            }
            if(hasPassword){
                paypassword_setting.setText(R.string.paypassword_setting_notice);
                // The risk-control text from the server is shown under the switch only when a
                // password exists.
                paywithoutpasswordNotice.setText(bean.getRiskcontrolcopywrite());
            } else {
                paypassword_setting.setText(R.string.setting_go);
            }
        }else{
            setErrorContainerVisible(true);
        }
    }
    @Override
    public void onLoadError(String error) {
        progressBar.postDelayed(new Runnable() {
            @Override
            public void run() {
                progressBar.setVisibility(View.GONE);
            }
        },500);
        setErrorContainerVisible(true);
        UiUtil.showAPIErrorMsg(PaypasswordActivity.this);
    }
    @Override
    public void onVerified(boolean success,boolean isOfflineVerify,int payType) {
        // Only callbacks for the setting pay type trigger a reload; other pay types are ignored
        // here.
        if(payType == MemberRequestCodes.PayPasswordCodes.getPaypasswordSettingCode()){
            presenter.requestPaypasswordStatus();
        }
    }

    @Override
    public int getMainContentResId() {
        return R.layout.activity_paypassword;
    }

    @Override
    protected int getToolbarTitle() {
        return R.string.member_setting;
    }

    @Override
    public void onClick(View v) {
        // super.onClick keeps the base activity's click handling before this screen's own.
        super.onClick(v);
        if (v == passwordSettingRow) {
            // Without a password the row starts the set flow in SettingPaypasswordActivity; with
            // one it offers modify or forget in the bottom sheet.
            if (!hasPassword) {
                Intent intent = new Intent(PaypasswordActivity.this, SettingPaypasswordActivity.class);
                startActivity(intent);
            } else {
                modifyPasswordBottomsheet.show(getSupportFragmentManager(), ModifyPasswordBottomsheet.class.getSimpleName());
            }
        }
    }

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews must run first, because bindListeners uses the views and the bottom sheet it
        // creates.
        initViews();
        bindListeners();
    }

    @Override
    public void onErrorCoverClicked() {
        super.onErrorCoverClicked();
        // Retry hides the cover and shows the spinner before asking the presenter again.
        setErrorContainerVisible(false);
        progressBar.setVisibility(View.VISIBLE);
        presenter.requestPaypasswordStatus();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the screen after returning from the set, modify or
        // forget activities.
        progressBar.setVisibility(View.VISIBLE);
        presenter.requestPaypasswordStatus();
    }

}
