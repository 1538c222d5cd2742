/*
 * Shows the member pay code screen. QR and barcode bitmaps, the balance and payment results arrive
 * from PayCodePresenter through the override callbacks, and the host is reached through
 * PayCodeListener, OnPayMeetProblemListener and IonNetError. Setup runs in order: onAttach, then
 * onViewCreated (event bus, vibrator, screenshot observer), then afterView, which builds the
 * presenter, wires clicks, checks login, decides member mode from a cached SetPayPasswordBean or a
 * MemberCheckRequest, and loads the code. Member check results pass through onMemberCheck and
 * handleMemberCheck to either the pay password sheet or the password setup screen. A successful
 * payment opens CommonPaySuccessActivity and finishes the host activity.
 */
package cn.dalvotix.hyd.pay.membercode.fragment

import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Vibrator
import android.support.v4.content.ContextCompat
import android.support.v4.util.ArrayMap
import android.view.View
import cn.dalvotix.hyd.R
import cn.dalvotix.hyd.common.constants.PaySuccessType
import cn.dalvotix.hyd.lib.style.LoginCheckManager
import cn.dalvotix.hyd.lib.style.UiUtil
import cn.dalvotix.hyd.lib.style.activity.BaseYHActivity
import cn.dalvotix.hyd.lib.style.bean.PayMethodModel
import cn.dalvotix.hyd.lib.style.fragment.BaseKotlinFragment
import cn.dalvotix.hyd.lib.utils.auth.AuthManager
import cn.dalvotix.hyd.lib.utils.http.legacy.NetWorkUtil
import cn.dalvotix.hyd.lib.utils.login.PayConfigEvent
import cn.dalvotix.hyd.lib.utils.track.BuriedPointUtil
import cn.dalvotix.hyd.lib.utils.util.BarCodeBean
import cn.dalvotix.hyd.middleware.member.MemberCheckCallback
import cn.dalvotix.hyd.middleware.member.MemberCheckRequest
import cn.dalvotix.hyd.middleware.member.MemberCheckResult
import cn.dalvotix.hyd.middleware.member.MemberRequestCodes
import cn.dalvotix.hyd.middleware.password.BasePaypasswordBean
import cn.dalvotix.hyd.middleware.password.model.bean.SetPayPasswordBean
import cn.dalvotix.hyd.middleware.password.view.activity.SettingPaypasswordActivity
import cn.dalvotix.hyd.middleware.password.view.fragment.VerificationMessageFragment
import cn.dalvotix.hyd.middleware.password.view.fragment.VerificatonPayapsswordFragment
import cn.dalvotix.hyd.middleware.pay.PaySwitchEvent
import cn.dalvotix.hyd.pay.CommonPaySuccessActivity
import cn.dalvotix.hyd.pay.membercode.IonNetError
import cn.dalvotix.hyd.pay.paycode.PayCodePresenter
import cn.zenviro.android.coreui.util.ScreenShotObserver
import cn.zenviro.android.sutils.BaseApplication
import cn.zenviro.android.sutils.extensions.applyTextColor
import cn.zenviro.android.sutils.extensions.gone
import cn.zenviro.android.sutils.extensions.setDrawableTop
import cn.zenviro.android.sutils.extensions.viewClick
import kotlinx.android.synthetic.main.activity_pay_code.*
import kotlinx.android.synthetic.main.activity_pay_code.view.*
import cn.zenviro.android.sutils.bus.EventBusHelper
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.jetbrains.anko.startActivity

class PayCodeFragment : BaseKotlinFragment(),MemberCheckCallback, VerificationMessageFragment.VerificationListener, VerificatonPayapsswordFragment.OnPayVerifiedListener {

    /**
     * Callbacks into the host, which owns the code dialogs, the password sheets and the gift card
     * view; the fragment only forwards to it.
     */
    interface PayCodeListener {
        fun showBarCode(bitmap: Bitmap?, codeNum: String)
        fun showQrCode(bitmap: Bitmap?)
        fun onMixPay(payMoney: Long?, leftMoney: Long?, status: Int?, payMethods: List<PayMethodModel>?, memberId: Long, startTime: Long?, countdown: Int?)
        fun getBalance(balance: Long?)
        fun dismissPayPassword()
        fun showPayPasswordVerify(result: MemberCheckResult?, checkType: Int)
        fun showVerificationMessage()
        fun showPaySetting()
        fun hideCodeLayout()
        fun showGiftCard(fromGiftCard: Boolean)
    }

    /**
     * Receives failure messages: reportPayProblem routes to showMoneyLess and onPayError routes to
     * showMoneyError.
     */
    interface OnPayMeetProblemListener {
        fun showMoneyLess(msg: String)

        fun showMoneyError(msg: String)
    }

    /**
     * Must be set before afterView's click handlers or any presenter callback run, because reading
     * an unset lateinit property throws UninitializedPropertyAccessException.
     */
    lateinit var mPayCodeListener: PayCodeListener

    fun setPayCodeListener(payCodeListener: PayCodeListener) {
        mPayCodeListener = payCodeListener;

    }

    /**
     * Must be set before the presenter reports a payment problem or error.
     */
    lateinit var mOnPayMeetProblem: OnPayMeetProblemListener

    fun setOnPayMeetProblemListener(onPayMeetProblem: OnPayMeetProblemListener) {
        mOnPayMeetProblem = onPayMeetProblem;

    }

    /**
     * Created in afterView, and onResume, onPause and onDestroy all use it, so afterView has to
     * run first.
     */
    lateinit var mPresenter: PayCodePresenter

    /**
     * Becomes true on the first onPause and is never cleared here, so every resume after that
     * reloads the code.
     */
    private var paused = false
    /**
     * Holds the last value from loadBalance; toggleBalanceVisibility compares the label against it
     * to tell whether the balance is currently shown.
     */
    private var balanceText = ""
    /**
     * Kept from onMemberCheck or onPaySuccess so that onResult and onPayPasswordClosed can reuse
     * it.
     */
    private var memberCheckResult: MemberCheckResult? = null

    /**
     * Runs afterView again, which builds a new presenter and repeats the login and member checks.
     */
    fun reinitView() {
        afterView();
    }


    /**
     * Reloads the code for the chosen mode first, then tells the presenter to switch to either the
     * member code or the gift card.
     */
    fun switchPaymentMode(memberMode: Boolean) {
        mPresenter?.loadCode(memberMode)
        if (memberMode) {
            mPresenter.switchToMemberCode()
        } else {
            mPresenter.switchToGiftCard()
        }
    }


    private val isFromGiftCardKey: String = "IS_FROM_GIFTCARD"
    private val isFromYhshopKey: String = "IS_FROM_YHSHOP"

    override fun getContentResource(): Int {
        return R.layout.activity_pay_code
    }

    lateinit var errorInterface: IonNetError
    /**
     * The host activity must implement IonNetError, or this cast throws ClassCastException during
     * attach.
     */
    override fun onAttach(context: Activity?) {
        super.onAttach(context)
        errorInterface = context as IonNetError;
    }

    private var qrcodeBitmap: Bitmap? = null;
    private var codeBitmap: Bitmap? = null;
    /**
     * The code number shown with the barcode, set either by the presenter through setSmsCode or by
     * onResult.
     */
    private var smsCode: String = ""
    private var shopName: String? = ""
    private var couponAmount: Long = 0;
    private var realPayAmount: Long = 0;
    /**
     * The order id from the last member check; onPaySuccess falls back to it when no id is passed
     * in.
     */
    private var orderId: String? = null

    override fun setQrcodeBitmap(bitmap: Bitmap) {
        contentView.mcode_qrcode.setImageBitmap(bitmap);
        this.qrcodeBitmap = bitmap;
    }

    /**
     * Hides the spinner whatever the value of success.
     */
    override fun onVerificationDone(success: Boolean) {
        showLoading(false);
    }

    override fun loadBalance(balance: String) {
        if (isAdded) {
            balanceText = balance
            // While the balance is hidden, a new value is only stored. For example, with the label
            // hidden, loading a new balance leaves the placeholder in place, and the next toggle
            // shows the new value.
            if (!getString(R.string.balance_hide).equals(mPayCodeBalanceValue.getText())) {
                mPayCodeBalanceValue.setText(balanceText)
            }
        }
    }

    override fun showLoading(isShowLoading: Boolean) {
        if (activityAlive()) {
            // runOnUiThread lets the presenter call this from any thread.
            activity!!.runOnUiThread {
                contentView.payCodeLoading.visibility = if (isShowLoading == true) View.VISIBLE else View.GONE
            }
        }
    }

    /**
     * If the activity is gone or there is no active network, the host shows its error state
     * instead of loading.
     */
    fun loadPaycode() {
        if (activityAlive() && activity != null && NetWorkUtil.isNetWorkActive(activity)) {
            showLoading(true);
            mPresenter.loadCode()
            refreshBalance()
        }else{
            errorInterface.showErrorState();
        }

    }

    fun startPolling() {
        mPresenter.startPolling()
    }

    fun stopPolling() {
        mPresenter.stopPolling()
    }

    override fun onCardIdChanged(balance: Long?) {
        mPayCodeListener?.getBalance(balance);
    }

    override fun onPayResult(payMoney: Long?, leftMoney: Long?, status: Int?, payMethods: List<PayMethodModel>?, memberId: Long, startTime: Long?, countdown: Int?) {
        mPayCodeListener?.onMixPay(payMoney, leftMoney, status, payMethods, memberId, startTime, countdown);
        // A 130 ms vibration marks the payment update.
        vibrator.vibrate(130);

    }

    override fun onPaySuccess(orderId: String?, result: MemberCheckResult?) {
        var payOrderId = orderId
        vibrator.vibrate(130)
        if (result != null) {
            // Posted as a sticky event so that a subscriber registering later still receives the
            // result.
            EventBus.getDefault().postSticky(result)
        }
        val bundle = Bundle()
        memberCheckResult = result
        shopName = memberCheckResult?.shopname
        // Missing amounts default to 0, so the bundle always carries values.
        couponAmount = memberCheckResult?.couponamount ?: 0L
        realPayAmount = memberCheckResult?.realpayamount ?: 0L
        // 没有传入订单号时使用会员检查返回的订单号
        if (payOrderId.isNullOrEmpty()) {
            payOrderId = this.orderId
        }
        bundle.putString("order_id", payOrderId)
        bundle.putInt("PAYSUCCESS_TYPE", PaySuccessType.offlineType())
        bundle.putString("PAYSUCCESS_OFFLINE_SHOPNAME", shopName)
        bundle.putLong("PAYSUCCESS_OFFLINE_SHOPFAVORABLE", couponAmount)
        bundle.putLong("PAYSUCCESS_OFFLINE_SHOPREALPAY", realPayAmount)
        bundle.putInt("PAYSUCCESS_TRADE_CHANNEL", memberCheckResult?.tradechannel ?: MemberCheckResult.defaultTradeChannel())
        bundle.putBoolean(isFromYhshopKey, true)
        // The extras are nested under "bundle_order_info", and finishing the host removes the pay
        // code screen from the back stack.
        context?.startActivity<CommonPaySuccessActivity>("bundle_order_info" to bundle)
        activity?.finish()
    }

    override fun reportPayProblem(msg: String) {
        mOnPayMeetProblem?.showMoneyLess(msg);
    }

    override fun onPayError(msg: String) {
        mOnPayMeetProblem.showMoneyError(msg)
    }

    // 刷会员码
    fun refreshMemberCode() {
        // Removing the sticky BarCodeBean stops later readers from picking up the old code; a new
        // code is requested only when the network is up.
        EventBus.getDefault().removeStickyEvent(BarCodeBean::class.java)
        if (NetWorkUtil.isNetWorkActive(activity!!)) {
            mPresenter.refreshCode()
        }
    }


    fun refreshBalance() {
        mPresenter.requestBalance();
    }

    override fun isFromGiftCard(): Boolean {
        // Returns false when the fragment has no arguments or the key is absent.
        return arguments?.getBoolean(isFromGiftCardKey) ?: false
    }

    override fun afterView() {
        // The presenter is created before the login check, so the click handlers and lifecycle
        // methods have it even when the early return skips loading.
        mPresenter = PayCodePresenter(this, activity);
        //显示/隐藏余额
        contentView.mSwitchShowBalance.viewClick {
            toggleBalanceVisibility()
        }

        contentView.mcode_qrcode.viewClick {
            if (mPayCodeListener != null) {
                mPayCodeListener.showQrCode(getQrcodeBitmap());
            }
        }

        contentView.mcode_code.viewClick {
            if (mPayCodeListener != null) {
                mPayCodeListener.showBarCode(getCodeBitmap(), getSmsCode());
            }
        }

        contentView.checkBarCodeNum.viewClick {
            if (mPayCodeListener != null) {
                mPayCodeListener.showBarCode(getCodeBitmap(), getSmsCode());
            }
            val arrayMap = ArrayMap<String, Any?>()
            arrayMap.put("buttonName", context?.getString(R.string.see_paycode_number));
            BuriedPointUtil.getInstance().track(arrayMap, "buttonClick")
        }

        contentView.giftCardMore.viewClick {
            if (mPayCodeListener != null) {
                // The isGiftCardMode() result is unwrapped with !!, so a null result throws here.
                mPayCodeListener.showGiftCard(mPresenter?.isGiftCardMode()!!);
            }
        }

        // A logged-out user gets a toast and no member check or code load. The activity must be a
        // BaseYHActivity, or this cast throws.
        if (!LoginCheckManager.checkUserLogin(activity!! as BaseYHActivity)) {
            UiUtil.showToast(R.string.need_login_hint);
            return;
        }
        //首先在缓存中查询，如果没有则去服务器查询
        val bean = EventBus.getDefault().getStickyEvent(SetPayPasswordBean::class.java);
        if (bean == null) {
            //会员卡状态接口
            showLoading(true);
            MemberCheckRequest(this).request();
        } else {
            //已设置支付密码以及允许使用码支付， 说明会员码可以使用
            val allowpay = bean.allowusebarcodepay == BasePaypasswordBean.statusYes() && bean.hasdigitpaypassword == BasePaypasswordBean.statusYes()
            onVerificationDone(allowpay);
            //根据会员卡状态接口判断使用的是会员码还是礼品卡
            val memberMode = !(bean.hasdigitpaypassword == BasePaypasswordBean.statusNo())
            setMemberMode(memberMode);
        }
        // Runs in both branches, so the code loads while the member check may still be in flight.
        loadPaycode();
    }

    /**
     * Called when SMS verification finishes. The code is stored even on failure, but only success
     * moves on to the pay password sheet.
     */
    override fun onResult(isSuccess: Boolean, codemsg: String) {
        memberCheckResult?.smscode = codemsg
        smsCode = codemsg
        if (isSuccess) {
            handleMemberCheck(MemberCheckResult.statusSuccess(), memberCheckResult);
        }
    }



    override fun onCancel() {
        activity?.finish();
    }


    private var isMemberMode: Boolean = false


    /**
     * In member mode, cancel closes the password sheet and success opens it with requestCode;
     * every status then restores portrait. Outside member mode, any status opens the pay password
     * setup screen.
     */
    fun handleMemberCheck(status: Int, memberCheckResult: MemberCheckResult?, requestCode: Int = MemberRequestCodes.PayPasswordCodes.requestCodeCheck()) {
        if (isMemberMode) {
            if (status == MemberCheckResult.statusCancel()) {
                mPayCodeListener?.dismissPayPassword()
            } else if (status == MemberCheckResult.statusSuccess()) {
                mPayCodeListener?.showPayPasswordVerify(memberCheckResult, requestCode);
            }

            restorePortrait();
        } else {
            if (activity != null) {
                activity?.startActivity<SettingPaypasswordActivity>();

            }
        }
    }

    /**
     * The order id is kept before branching so that onPaySuccess can fall back to it.
     */
    override fun onMemberCheck(result: MemberCheckResult?, status: Int) {
        orderId = result?.orderid
        memberCheckResult = result
        if (status == MemberCheckResult.statusNeedPassword()) {
            showVerificationPassWordDialog(memberCheckResult = result);
        } else {
            handleMemberCheck(status, memberCheckResult)
        }
    }

    /**
     * Leaving member mode also asks the host to show the pay settings.
     */
    override fun setMemberMode(isMode: Boolean) {
        isMemberMode = isMode;
        if (!isMode) {
            mPayCodeListener?.showPaySetting();
        }
    }


    /**
     * A failed verification does nothing. After a check request the sheet is dismissed; after a
     * refresh request a new member check runs with no callback, and the host shows the SMS
     * verification step.
     */
    override fun onVerified(result: Boolean, needReload: Boolean, requestCode: Int) {
        if (result) {
            if (requestCode == MemberRequestCodes.PayPasswordCodes.requestCodeCheck()) {
                mPayCodeListener?.dismissPayPassword()
                return
            }
            if (requestCode == MemberRequestCodes.PayPasswordCodes.requestCodeRefresh()) {
                MemberCheckRequest(null).request();
                mPayCodeListener?.showVerificationMessage();
            }
        }
    }

    override fun hideMemberCodeLayout() {
        // The synthetic view is null when the layout is not inflated, so the call is skipped.
        if (pay_memberCodeLayout != null) {
            pay_memberCodeLayout.gone();
        }
    }

    override fun onRefreshRequested() {
        mPayCodeListener?.hideCodeLayout();
    }

    fun reloadPaycode() {
        // Goes through the presenter's resume path rather than calling loadCode.
        mPresenter.resume()
    }


    override fun onLoginStateChanged(loginState: Boolean) {
    }


    /** 支付密码弹框: verifies the order the cashier scanned. */
    fun showVerificationPassWordDialog(memberCheckResult: MemberCheckResult?) {
        mPayCodeListener?.showPayPasswordVerify(memberCheckResult, MemberRequestCodes.PayPasswordCodes.requestCodeCheck())
    }

    /** The user closed the pay password sheet: the payment is cancelled. */
    fun onPayPasswordClosed() {
        // Goes through the cancel path, which dismisses the sheet only in member mode.
        handleMemberCheck(MemberCheckResult.statusCancel(), memberCheckResult)
    }

    fun restorePortrait() {
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    lateinit var vibrator: Vibrator


    /**
     * The presenter is torn down and the bus unregistered before a logged-in member gets a fresh
     * code request through refreshMemberCode.
     */
    override fun onDestroy() {
        super.onDestroy()
        mPresenter?.destroy()
        EventBus.getDefault().unregister(this)
        val authManager = AuthManager.getInstance();
        if (authManager.isMemberLogin()) {
            refreshMemberCode();
        }
    }

    override fun setSmsCode(num: String) {
        this.smsCode = num;

    }

    override fun setCodeBitmap(codeBitmap: Bitmap?) {
        // A null bitmap keeps both the previous image and the stored value.
        if (codeBitmap == null) {
            return
        }
        contentView.mcode_code.setImageBitmap(codeBitmap)
        this.codeBitmap = codeBitmap
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without an activity, nothing is registered and vibrator is left unset.
        val act = activity ?: return

        // Registered here and unregistered only in onDestroy, so events can arrive after the view
        // is destroyed.
        EventBusHelper.register(this)
        vibrator = BaseApplication.getContext().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator


        ScreenShotObserver.observe(act)
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }





    fun getQrcodeBitmap(): Bitmap? {
        return qrcodeBitmap
    }

    fun getCodeBitmap(): Bitmap? {
        return codeBitmap
    }

    fun getSmsCode(): String {
        return smsCode
    }


    @Subscribe
    fun onEvent(payConfig: PayConfigEvent?) {
        // Only a non-null event with notifyPayConfig set starts a new member check, and that check
        // has no callback attached.
        if (payConfig != null && payConfig.notifyPayConfig) {
            MemberCheckRequest(null).request(); //通知
        }

    }

    @Subscribe
    fun onEvent(payConfig: PaySwitchEvent) {
        // A switch event always forces member mode, then shows the balance it carries.
        setMemberMode(true);
        loadBalance(payConfig.balance)
    }

    //显示/隐藏余额
    fun toggleBalanceVisibility() {
        // The balance counts as shown only when the label equals balanceText exactly. When shown,
        // the icon switches to closed and the label becomes the balance_hide text in black;
        // otherwise the balance returns in base_color.
        val balanceShown: Boolean = mPayCodeBalanceValue.getText().equals(balanceText)
        mSwitchShowBalance.setDrawableTop(if (balanceShown) R.drawable.ic_pyacode_balance_close else R.drawable.ic_pyacode_balance_open)
        mPayCodeBalanceValue.setText(if (balanceShown) getString(R.string.balance_hide) else balanceText)
        mPayCodeBalanceValue.applyTextColor(if (balanceShown) ContextCompat.getColor(context!!, R.color.black) else ContextCompat.getColor(context!!, R.color.base_color))
    }

    override fun setTitle(isGiftCardMode: Boolean) {
        // Skipped before the view exists.
        if (mPreTitle == null) {
            return
        }
        mPreTitle.setText(if (isGiftCardMode) getString(R.string.balance_gift_card) else getString(R.string.balance_title))
    }

    override fun onResume() {
        super.onResume();
        mPresenter.resume();
        // The first resume after creation does not reload, because afterView has already loaded
        // the code.
        if (paused) {
            mPresenter.loadCode()
        }
    }

    override fun onPause() {
        super.onPause()
        paused = true;
        mPresenter.pause();
        // Pending refreshes are cancelled in addition to pausing the presenter.
        mPresenter.cancelRefresh();

    }


    //显示/隐藏礼品卡更多选项
    override fun setGiftCardMoreVisible(isVisible: Boolean) {
        giftCardMore?.visibility = if (isVisible) View.VISIBLE else View.GONE
    }


}
