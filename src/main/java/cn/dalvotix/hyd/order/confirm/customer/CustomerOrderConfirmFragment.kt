/*
 * Drives the customer order-confirmation screen. It gets a priced order preview, either from the
 * fragment arguments or through OrderPresenter.loadOrder, and shows it through several panel
 * presenters. It then submits the order over the event bus and routes to payment, pay-password or
 * SMS verification, or result screens. afterView must run initPresenters before any preview is
 * requested or rendered. Each preview replaces confirmModel, which submission, tracking and the
 * scroll tip all read, while orderData keeps the original cart input. Bus subscribers handle the
 * submit outcome, and verification callbacks store credentials and call submitOrder again.
 * Location and cart changes trigger reloadOrder.
 */
package cn.dalvotix.hyd.order.confirm.customer

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.FragmentManager
import android.support.v4.content.ContextCompat
import android.support.v4.util.ArrayMap
import android.support.v4.widget.NestedScrollView
import android.support.v4.widget.TextViewCompat
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView

import cn.dalvotix.hyd.R
import cn.dalvotix.hyd.appframe.net.event.BaseEvent
import cn.dalvotix.hyd.appframe.net.http.OrderFreightDesResponseEvent
import cn.dalvotix.hyd.lib.style.UiUtil
import cn.dalvotix.hyd.lib.style.bean.NewExclusiveChangeEvent
import cn.dalvotix.hyd.lib.style.common.OrderConfirmFinishEvent
import cn.dalvotix.hyd.lib.style.dbmanager.cartdbmgr.CartDBStateContext
import cn.dalvotix.hyd.lib.style.fragment.BaseKotlinFragment
import cn.dalvotix.hyd.lib.style.tempmodel.BalancePayResponseEvent
import cn.dalvotix.hyd.lib.style.tempmodel.MerType
import cn.dalvotix.hyd.lib.style.tempmodel.ordermodel.CustomerBuyGoodsConfirmModel
import cn.dalvotix.hyd.lib.style.tempmodel.ordermodel.CustomerBuyGoodsModel
import cn.dalvotix.hyd.lib.style.tempmodel.ordermodel.CustomerConfirmedOrderModel
import cn.dalvotix.hyd.lib.style.tempmodel.ordermodel.CustomerOrderModel
import cn.dalvotix.hyd.lib.style.tempmodel.ordermodel.OrderData
import cn.dalvotix.hyd.lib.style.tempmodel.ordermodel.OrderDetailModel
import cn.dalvotix.hyd.lib.style.tempmodel.ordermodel.ProductSimpleModel
import cn.dalvotix.hyd.lib.style.tempmodel.ordermodel.time.DeliverSlot
import cn.dalvotix.hyd.lib.style.tempmodel.ordermodel.time.DeliverTimeModel
import cn.dalvotix.hyd.lib.style.tempmodel.pay.ConfirmPayInfoModel
import cn.dalvotix.hyd.lib.style.util.BubbleView
import cn.dalvotix.hyd.lib.style.widget.SmoothCheckBox
import cn.dalvotix.hyd.lib.utils.address.AddressPreference
import cn.dalvotix.hyd.lib.utils.address.YHPreference
import cn.dalvotix.hyd.lib.utils.address.event.GlobalLocationChangedEvent
import cn.dalvotix.hyd.lib.utils.auth.AuthManager
import cn.dalvotix.hyd.lib.utils.track.BuriedPointUtil
import cn.dalvotix.hyd.middleware.member.MemberRequestCodes
import cn.dalvotix.hyd.middleware.order.OrderCartChangedEvent
import cn.dalvotix.hyd.middleware.order.OrderConfirmResult
import cn.dalvotix.hyd.middleware.order.OrderErrorEvent
import cn.dalvotix.hyd.middleware.password.view.activity.ForgetPaypasswordActivity
import cn.dalvotix.hyd.middleware.password.view.activity.SettingPaypasswordActivity
import cn.dalvotix.hyd.middleware.password.view.fragment.VerificationMessageFragment
import cn.dalvotix.hyd.middleware.password.view.fragment.VerificatonPayapsswordFragment
import cn.dalvotix.hyd.order.confirm.OrderConfirmActivity
import cn.dalvotix.hyd.order.confirm.OrderRemarkActivity
import cn.dalvotix.hyd.order.confirm.OrderRemarkExtras
import cn.dalvotix.hyd.order.confirm.customer.contract.CustomerConfirmView
import cn.dalvotix.hyd.order.confirm.customer.contract.PayConfirmView
import cn.dalvotix.hyd.order.confirm.customer.panel.AddressPresenter
import cn.dalvotix.hyd.order.confirm.customer.panel.OrderPresenter
import cn.dalvotix.hyd.order.confirm.customer.panel.CustomerOrderConfirmPresenter
import cn.dalvotix.hyd.order.confirm.customer.panel.PayDetailPresenter
import cn.dalvotix.hyd.order.confirm.customer.panel.ConfirmDeliveryPanel
import cn.dalvotix.hyd.order.confirm.customer.paybottomdialog.OrderConfirmPayBottomDialog
import cn.dalvotix.hyd.order.event.CustomerConfirmOrderEvent
import cn.dalvotix.hyd.order.event.InvoiceEvent
import cn.dalvotix.hyd.pay.PayCallback
import cn.dalvotix.hyd.pay.PayManager
import cn.zenviro.android.sutils.BaseApplication
import cn.zenviro.android.sutils.bus.EventBusHelper
import cn.zenviro.android.sutils.util.DeviceInfoUtil
import cn.zenviro.android.sutils.storage.SharedStore
import cn.zenviro.android.sutils.security.RsaUtil
import cn.zenviro.android.sutils.extensions.applyTextColor
import cn.zenviro.android.sutils.extensions.hide
import cn.zenviro.android.sutils.extensions.setOnClick
import cn.zenviro.android.sutils.extensions.show

import kotlinx.android.synthetic.main.fragment_customer_orderconfirm.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.jetbrains.anko.startActivity

import java.util.ArrayList
import java.util.Date

/**
 * Implements the verification, pay-dialog and PayCallback listener interfaces, so the password and
 * SMS dialogs, the payment bottom sheet and PayManager all report back to this one fragment.
 */
class CustomerOrderConfirmFragment : BaseKotlinFragment(), VerificationMessageFragment.VerificationListener,
        VerificatonPayapsswordFragment.OnPayVerifiedListener
        , CustomerConfirmView, PayConfirmView, OrderConfirmPayBottomDialog.PayBottomDialogListener, PayCallback {

    // Starts at 1 and becomes 2 the first time a preview carries a WeChat coupon message. After
    // that, updateWechatBubble keeps re-showing the saved text instead of reading new previews.
    private var bubbleShowCount = 1
    // Message captured at that first showing. It is also the source of the WechatpayToast values
    // in both tracking events.
    private var wechatBubbleText = ""
    // Lets OrderConfirmView be tracked only once per fragment instance, although refreshOrderView
    // runs after every preview load.
    private var orderViewTracked = false

    /**
     * 显示微信优惠提示toast
     */
    private var wechatBubbleView: BubbleView? = null

    // Loads order previews. It is released in onDestroy only when initialized, because
    // initPresenters returns early if there is no activity.
    lateinit var mPresenter: OrderPresenter

    // Address panel bound into contentView. Like the other lateinit presenters, it must not be
    // read before initPresenters has assigned it.
    lateinit var mAddressPresenter: AddressPresenter

    // Delivery panel. It supplies the pick-self mode, the shopping-bag option, the delivery date
    // and time selection, and the remark used in both the preview request and the submission.
    lateinit var mProductsPresenter: ConfirmDeliveryPanel

    // Payment panel. Its free-post, credits and balance checkbox states override the defaults in
    // buildBuyGoodsModel and are copied into the submitted order. It also receives invoice
    // selections.
    lateinit var mPayPresenter: CustomerOrderConfirmPresenter

    // Shows freight-description responses delivered through onEvent(BaseEvent).
    lateinit var mPaydetail: PayDetailPresenter

    private val orderInfoKey = "order_info"
    // Extra key under which the pay-success screen receives a Bundle holding the order id.
    private val bundleOrderInfoKey = "bundle_order_info"
    // Used as a direct extra for the order-detail screen and also as the key inside the
    // pay-success Bundle.
    private val orderIdKey = "order_id"

    // Read from the "EXTRAT_ORDERDATA" argument in initPresenters. It may be null, so every reader
    // uses safe calls, and request builders fall back to an empty CustomerOrderModel.
    private var orderData: OrderData? = null

    // Current server preview. It is replaced as a whole object in onBuyGoodsLoaded and never set
    // to null, so readers skip null checks on it.
    private var confirmModel: CustomerBuyGoodsConfirmModel = CustomerBuyGoodsConfirmModel()

    // Most recently shown password dialog. onVerified reads the typed password from it.
    private var payPasswordFragment: VerificatonPayapsswordFragment? = null

    // RSA-encrypted "securityCode:password" set by onVerified. Once it is non-empty, every later
    // submitOrder sends it with paypasswordtype 1.
    private var payPassword: String = ""
    // Code from a successful SMS verification. Once it is non-empty, every later submission
    // carries it.
    private var smsCode: String = ""
    // Taken from the latest OrderErrorEvent that carries a non-empty security code. Earlier values
    // survive events that lack one.
    private var securityCode: String? = null
    // Available balance converted by UiUtil from cents, with the yuan suffix appended. It is shown
    // inside the pay-password dialog.
    private var balanceText: String? = null

    // Set only when a loaded preview's ordersubtype is "presale". onOrderConfirmed reads it to
    // lock the screen into presale mode.
    private var isPresale = false
    private var payManager: PayManager? = null


    private var orderId: String? = null

    // Captured once at construction from the access token. It is sent with previews and
    // submissions only when non-empty.
    private var uid: String? = null

    // Builds the preview request from the cart input plus the panels' current selections. The
    // result depends on the UI state at call time, so refreshOrderView and reloadOrder each
    // rebuild it rather than reuse one.
    private fun buildBuyGoodsModel(model: CustomerOrderModel): CustomerBuyGoodsModel {
        val result = CustomerBuyGoodsModel()
        // For presale orders, the address comes from the cart model. Otherwise it comes from the
        // current preview, so an address picked on screen is carried into the next preview.
        if (model.isPresale) {
            result.type = "presale"
            result.recvinfo = model.deliverAddress
        } else {
            result.recvinfo = confirmModel.recvinfo
        }
        if (mProductsPresenter != null) {
            //自取模式
            result.pickself = mProductsPresenter.getPickSelfMode()
            //购物袋选择
            result.packingbagoption = mProductsPresenter.getShopBagSelection()
        }
        // Parses the seller id. For example, "7" becomes 7, while an empty or non-numeric id
        // throws NumberFormatException and falls back to MerType.HYD.value().
        try {
            result.sellerid = model.sellerId.toInt()
        } catch (e: NumberFormatException) {
            result.sellerid = MerType.HYD.value()
        }

        result.storeid = model.storeId
        val list = arrayListOf<ProductSimpleModel>()
        var productSimpleModel: ProductSimpleModel
        for (item in model.cartList) {
            productSimpleModel = ProductSimpleModel()
            productSimpleModel.id = item.id
            // The quantity passes through toInt() before being stored as a Float.
            productSimpleModel.num = item.num.toInt().toFloat()
            productSimpleModel.pattern = item.pattern
            productSimpleModel.goodstagid = item.goodstagid
            productSimpleModel.bundlepromocode = item.bundlepromocode
            productSimpleModel.orderremark = item.orderremark
            list.add(productSimpleModel)
        }
        result.products = list
        if (!TextUtils.isEmpty(uid)) {
            result.uid = uid
        }
        //默认自动选券
        result.autocoupon = 1
        //用户自己修改券选择条件后
        if (mPayPresenter != null) {
            // Coupon codes chosen on the hosting OrderConfirmActivity are sent with autocoupon
            // switched to 0, replacing the automatic default set just above.
            val activity = activity as OrderConfirmActivity
            result.selectedcoupons = activity?.selectedCouponCodes

            result.autocoupon = 0
        }
        //默认选择包邮券
        result.freedeliveryoption = 1
        // The defaults written before each of these checks are overwritten by the pay panel's live
        // checkbox state whenever mPayPresenter is assigned.
        if (mPayPresenter != null) {
            result.freedeliveryoption = mPayPresenter.getFreePostSelection()
        }
        //默认不使用积分支付
        result.pointpayoption = 0
        if (mPayPresenter != null) {
            result.pointpayoption = mPayPresenter.getCreditsSelection()
        }
        //默认不使用余额支付
        result.balancepayoption = 0
        if (mPayPresenter != null) {
            result.balancepayoption = mPayPresenter.getBalancePaySelection()
        }
        return result
    }


    // The message is the server-provided hint. Cancel only dismisses, while confirm opens
    // ForgetPaypasswordActivity so the user can reset the password.
    private fun showLockedDialog(hint: String) {
        UiUtil.buildDialog(activityOrNull)
                .setDialogTitle(getString(R.string.paypassword_locked_title))
                .setMessage(hint)
                .setCancel(R.string.check_again)
                .setConfirm(R.string.paypassword_locked_confirm).setOnCancelClick(View.OnClickListener {
                    UiUtil.dismissDialog()
                })
                .setOnComfirmClick(View.OnClickListener {
                    val intent = Intent(activityOrNull, ForgetPaypasswordActivity::class.java)
                    startActivity(intent)
                    UiUtil.dismissDialog()
                }).show()
    }

    // Creates a fresh dialog on each call and shows it in the child fragment manager. pending and
    // the balance text are forwarded to it, and the typed password comes back through onVerified.
    private fun showPayPasswordDialog(pending: Boolean) {
        payPasswordFragment = VerificatonPayapsswordFragment()
        payPasswordFragment?.setPayType(MemberRequestCodes.getPayPasswordType())
        payPasswordFragment?.setListener(this@CustomerOrderConfirmFragment)
        payPasswordFragment?.setBalanceAmount(balanceText)
        payPasswordFragment?.setPending(pending)
        payPasswordFragment?.show(childFragmentManager, "VerificatonPayapsswordFragment")
    }

    // Opens the order-detail screen by class name with back_to_home set. goToLogin then finishes
    // the host only if it is an OrderConfirmActivity, which removes the confirmation screen from
    // the back stack.
    private fun navigateToOrderDetail(orderid: String?) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.setClassName(activity!!, "cn.dalvotix.hyd.order.detail.OrderDetailActivity")
        intent.putExtra(orderIdKey, orderid)
        intent.putExtra("back_to_home", true)
        startActivity(intent)

        goToLogin()

    }

    /**
     * 关闭支付窗口Tracker
     */
    private fun trackPayWindowClose(isPaySuccess: Boolean) {
        val map = ArrayMap<String, Any>()
        // Stay time in whole seconds. For example, a window opened at 10,000 ms and closed at
        // 73,500 ms gives 63,500 / 1000 = 63 under Long division.
        map["payWinStayTime"] = (Date().time - payWindowStartTime) / 1000
        map["payWinStatus"] = isPaySuccess
        map["payWinType"] = payType
        map["payWinTimes"] = payWindowTimes
        BuriedPointUtil.getInstance().trackNoShopInfo(map, "payWinClose")
    }

    // On the first preview with a message, this shows it, saves it and bumps the counter, and the
    // second block then shows it again. On later previews, the first block is skipped and the
    // saved text is re-shown. So if the first message was A and a newer preview says B, the bubble
    // still reads A.
    private fun updateWechatBubble() {
        if (!TextUtils.isEmpty(confirmModel.wechatcouponmsg) && bubbleShowCount == 1) {
            wechatBubbleView = contentView.findViewById<BubbleView>(R.id.weixin_bubble)
            wechatBubbleView?.let { it.show() }
            wechatBubbleView?.setText(confirmModel.wechatcouponmsg)
            wechatBubbleText = confirmModel.wechatcouponmsg
            bubbleShowCount++
        }

        if (bubbleShowCount != 1 && !TextUtils.isEmpty(wechatBubbleText)) {
            wechatBubbleView?.let { it.show() }
            wechatBubbleView?.setText(wechatBubbleText)
        }
    }

    // Runs after updateWechatBubble within refreshOrderView, so WechatpayToast reflects whether
    // the bubble text has been captured by then.
    private fun trackOrderConfirmView() {
        if (!orderViewTracked) {
            BuriedPointUtil.getInstance().newArrayMap().apply {
                this["WechatpayToast"] = if (TextUtils.isEmpty(wechatBubbleText)) 0 else 1
                this["CanUseWXcoupon"] = if (TextUtils.isEmpty(confirmModel.wechatcouponmsg)) 0 else 1

                BuriedPointUtil
                        .getInstance()
                        .track(this, "OrderConfirmView")
            }
            orderViewTracked = true
        }
    }

    // Fires from the submit button after submitOrder, so it is also recorded when submitOrder
    // returned early for a missing address or time.
    private fun trackSubmitOrderDetail() {
        BuriedPointUtil.getInstance().buttonClickTrack(getString(R.string.order_confirm_track_submit_order_click))
        val map = ArrayMap<String, Any>()
        // 是否是溢单
        map["isSurplusOrder"] = !TextUtils.isEmpty(orderData?.customerBuyGoodsConfirmModel?.overloadmsg)
        // 是否支持余额或积分支付
        var payType = ""
        if (confirmModel.balancepayoption == 1) payType = getString(R.string.order_confirm_track_pay_type_balance)
        if (confirmModel.pointpayoption == 1) payType = getString(R.string.order_confirm_track_pay_type_credits)
        // The later checks override earlier ones. Balance alone gives the balance label, credits
        // alone gives the credits label, both give the combined label, and neither leaves an empty
        // string.
        if (confirmModel.balancepayoption == 1 && confirmModel.pointpayoption == 1) payType = getString(R.string.order_confirm_track_pay_type_balance_and_credits)
        map["supportPayType"] = payType
        // 微信优惠
        map["WechatpayToast"] = !TextUtils.isEmpty(wechatBubbleText)
        map["CanUseWXcoupon"] = !TextUtils.isEmpty(confirmModel.wechatcouponmsg)
        BuriedPointUtil
                .getInstance()
                .track(map, "submitOrderDetail")
    }

    // The verification outcome arrives in onResult.
    private fun showVerificationMessage() {
        val messagefragment = VerificationMessageFragment()
        messagefragment.setListener(this@CustomerOrderConfirmFragment)
        messagefragment.show(childFragmentManager, "VerificationMessageFragment")

    }


    companion object Companion {
        /**
         * The WeChat mode string is compared in onPayResult. Any other mode, including the Alipay
         * one or null, is tracked with the Alipay labels.
         */
        private const val WEIXIN_PAY_APP = "pay.weixin.app"
        private const val ALIPAY_PAY_APP = "pay.alipay.app"
        /**
         * Class name of the pay-success screen, launched by name with a Bundle under
         * bundleOrderInfoKey.
         */
        private const val PAY_SUCCESS_ACTIVITY = "cn.dalvotix.hyd.pay.CommonPaySuccessActivity"
    }


    // Builds the final order from confirmModel, the stored credentials, the delivery panel's date
    // and time, the cart and the pay panel, then posts it. On success, it shows loading and
    // disables the submit button. The OrderConfirmResult and OrderErrorEvent subscribers later
    // clear both. An invalid address or time stops it before anything is posted.
    private fun submitOrder() {
        //设置订单提交参数
        val event = CustomerConfirmOrderEvent()
        val model = CustomerConfirmOrderModel()

        //订单号
        model.placeorderid = confirmModel.placeorderid
        // The credentials are set by the verification callbacks, which call this method again. The
        // same order is therefore resubmitted with the extra fields.
        if (!TextUtils.isEmpty(payPassword)) {
            model.paypassword = payPassword
            model.paypasswordtype = 1
        }
        if (!TextUtils.isEmpty(smsCode)) {
            model.smscode = smsCode
        }

        val isPresale = orderData?.customerOrderModel?.isPresale
        if (isPresale != null && isPresale) {
            model.type = "presale"
        }
        model.device_info = DeviceInfoUtil.getDeviceInfo(BaseApplication.getInstance())
        if (!TextUtils.isEmpty(uid)) {
            model.uid = uid
        }

        model.storeid = orderData?.customerOrderModel?.storeId

        // The seller id comes from the preview's seller, with 0 when the seller or its id is null.
        model.sellerid = confirmModel.seller?.id?.toInt() ?: 0
        model.pickself = confirmModel.ispickself
        //收货人信息
        if (confirmModel.ispickself == 1) {
            model.recvinfo = confirmModel.recvinfo
        } else {
            // Delivery orders need a saved address id. Without one, a dialog offers
            // completeAddress and nothing is submitted. Pick-self orders skip this check.
            if (confirmModel.recvinfo == null || TextUtils.isEmpty(confirmModel.recvinfo.id)) {
                UiUtil.buildDialog(activityOrNull)
                        .setMessage(R.string.orderconfirm_address_notice)
                        .setConfirm("补全地址")
                        .setCancel(R.string.cancel)
                        .setOnComfirmClick(View.OnClickListener { getAddressPresenter().completeAddress() })
                        .show()
                return
            }
            model.recvinfo = confirmModel.recvinfo
        }

        val timeData = mProductsPresenter.getTimeData()
        timeData.getPattern()

        val dateString = activityOrNull?.getString(R.string.order_deliver_today) ?: ""
        val errorString = activityOrNull?.getString(R.string.input_deliver_time_hint1, dateString)

        val select = DeliverTimeModel()

        val timeSlotModels = timeData.getDeliverTimeList()
        var dateIndex = timeData.getSelectedDateIndex()
        // A non-empty ntimedesc in the preview forces the first date, whatever date the user
        // picked.
        if (!TextUtils.isEmpty(this@CustomerOrderConfirmFragment.confirmModel.ntimedesc))
            dateIndex = 0

        // A missing list or an out-of-range date index resets the delivery panel and posts
        // nothing. For example, with 2 dates, the index must be 0 or 1.
        if (timeSlotModels != null && dateIndex >= 0 && dateIndex <= timeSlotModels!!.size - 1) {
            var i = 0
            for (item in timeSlotModels!!) {
                if (i == dateIndex) {
                    select.date = item.date
                    // Cloning the ArrayList lets the pruning below remove slots without changing
                    // the panel's own list.
                    select.timeslots = item.timeslots?.clone() as ArrayList<DeliverSlot>?

                    val hourIndex = timeData.getSelectedTimeIndex()
                    // The selected hour must index into that date's slots. Otherwise a toast shows
                    // the delivery-time hint and nothing is submitted.
                    if (select.timeslots == null || hourIndex < 0 || hourIndex > select.timeslots.size - 1) {
                        UiUtil.showToast(errorString)
                        return
                    }
                    if (select.timeslots != null) {
                        // Removes every slot except the selected one, so exactly one remains. For
                        // example, with slots [9-10, 10-11, 11-12] and hourIndex 1, only 10-11 is
                        // sent.
                        val iterator = select.timeslots.iterator()
                        var j = 0
                        while (iterator.hasNext()) {
                            iterator.next()
                            if (j != hourIndex) {
                                iterator.remove()
                            }
                            j++
                        }
                    }
                }
                i++
            }


            model.texpecttime = select
            //products
            model.products = ArrayList<ProductSimpleModel>()
            val products = orderData?.customerOrderModel?.cartList
            if (products != null) {
                for (item in products) {
                    val ps = ProductSimpleModel()
                    ps.id = item.id
                    ps.num = item.num.toInt().toFloat()
                    ps.pattern = item.pattern
                    ps.bundlepromocode = item.bundlepromocode
                    ps.goodstagid = item.goodstagid
                    ps.orderremark = item.orderremark
                    model.products.add(ps)
                }
            }

            //selectedcoupons
            model.totalpayment = confirmModel.totalpayment
            // Copies the preview's coupon codes. When the preview has none, selectedcoupons is
            // left unset.
            val selectedcoupons = ArrayList<String>()
            if (confirmModel.selectedcoupons != null) {
                for (item in confirmModel.selectedcoupons)
                    selectedcoupons.add(item)
                model.selectedcoupons = selectedcoupons
            }

            //PayInfo
            model.freedeliveryoption = mPayPresenter.getFreePostSelection()
            model.pointpayoption = mPayPresenter.getCreditsSelection()
            model.balancepayoption = mPayPresenter.getBalancePaySelection()
            model.comment = mProductsPresenter.getRemark() ?: ""

            //发票
            if (confirmModel.invoicenotersp != null && !TextUtils.isEmpty(confirmModel.invoicenotersp.invoicecontentname)) {
                model.invoicereq = confirmModel.invoicenotersp
                model.invoicereq.reftype = 3
            }

            //提交订单是否使用购物袋
            if (mProductsPresenter != null) {
                model.packingbagoption = mProductsPresenter.getShopBagSelection()
            }
            event.setCustomerConfirmOrderModel(model)
            EventBusHelper.post(event)
            //show loading
            showLoading(true)

            val button = contentView.findViewById<Button>(R.id.btn_order_submit)
            // Disabled to stop repeat taps while the submission is pending. The error and result
            // subscribers and refreshOrderView re-enable it.
            button.isEnabled = false
        } else {
            mProductsPresenter.reset()
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    // Reads the access token once when the fragment is constructed. A login after that does not
    // update uid here.
    init {
        if (AuthManager.getInstance().getAccessToken() != null && AuthManager.getInstance().getAccessToken().uid != null) {
            uid = AuthManager.getInstance().getAccessToken().uid
        }
    }

    override fun onBalancePayResult(event: BalancePayResponseEvent?) {}


    // Ignored when the fragment is detached. Otherwise it replaces the whole preview and copies
    // the store id back from the cart input, because the server object arrives without it. It then
    // recomputes the balance text and re-renders.
    override fun onBuyGoodsLoaded(orderplaceData: CustomerBuyGoodsConfirmModel) {
        if (activityOrNull == null || activity == null) {
            return
        }

        showLoading(false)
        confirmModel.recvinfo = orderplaceData.recvinfo
        confirmModel = orderplaceData
        confirmModel.storeid = orderData?.customerOrderModel?.storeId
        balanceText = UiUtil.centToYuanNoUnitString(activityOrNull, orderplaceData.availablebalance) + activityOrNull?.getString(R.string.yuan_string)

        // For presale previews, the cart model takes the shop and seller from the server, so later
        // buildBuyGoodsModel calls target that store.
        if (!TextUtils.isEmpty(orderplaceData.ordersubtype) && orderplaceData.ordersubtype == "presale") {
            isPresale = true
            orderData?.customerOrderModel?.let { it.storeId = orderplaceData.shopid }
            orderData?.customerOrderModel?.let { it.sellerId = orderplaceData.seller.id }
        }

        refreshOrderView()
    }

    // The pay window is tracked as closed unsuccessfully, then the order-detail screen opens and
    // the confirmation host is finished.
    override fun onSubmitSuccess(model: CustomerConfirmedOrderModel?) {
        trackPayWindowClose(isPaySuccess = false)
        navigateToOrderDetail(model?.orderid)
    }


    // Dismisses the payment sheet and explains the timeout, with time substituted into the
    // message. Cancel returns to the home screen and finishes. Confirm opens the order detail.
    // Tapping outside does not close the dialog.
    override fun onPayTimeOut(model: CustomerConfirmedOrderModel?, time: String) {
        if (payBottomDialog != null) {
            payBottomDialog!!.dismiss()
        }
        if (activityOrNull != null) {
            UiUtil.buildDialog(activityOrNull)
                    .setDialogTitle(activityOrNull
                            ?.getString(R.string.order_confirm_pay_out_time_dialog_title))
                    .setMessage(activityOrNull
                            ?.getString(R.string.order_confirm_pay_out_time_dialog_msg, time))
                    .setConfirm(activityOrNull
                            ?.getString(R.string.order_confirm_pay_out_time_dialog_confirm))
                    .setCancel(activityOrNull
                            ?.getString(R.string.order_confirm_pay_out_time_dialog_cancel))
                    .setOnCancelClick(View.OnClickListener {
                        val intent = Intent()
                        intent.setClassName(activityOrNull, "cn.dalvotix.hyd.MainActvitiy")
                        intent.putExtra("fragment", "cn.dalvotix.hyd.main.home.HomeActivity")
                        activityOrNull?.startActivity(intent)
                        activity?.finish()
                    })
                    .setOnComfirmClick(View.OnClickListener {
                        navigateToOrderDetail(model?.orderid)
                    }).setCancelOnTouchOutside(false).show()
        }
    }

    override fun onOrderDetailLoaded(model: OrderDetailModel?) {}


    private var payWindowTimes = 0
    private var payWindowStartTime: Long = 0
    private var payWindowShown: Boolean = false
    private var payType = ""

    // Records the same close event as trackPayWindowClose(true), posts NewExclusiveChangeEvent,
    // opens the pay-success screen with the order id, then dismisses the sheet and finishes the
    // host.
    override fun onPaySuccess(model: ConfirmPayInfoModel?) {
        //支付窗口Tracker
        val map = ArrayMap<String, Any>()
        map["payWinStayTime"] = (Date().time - payWindowStartTime) / 1000
        map["payWinStatus"] = true
        map["payWinType"] = payType
        map["payWinTimes"] = payWindowTimes
        BuriedPointUtil.getInstance().trackNoShopInfo(map, "payWinClose")

        EventBusHelper.post(NewExclusiveChangeEvent())

        UiUtil.showToast(R.string.app_pay_success)
        val intent = Intent(Intent.ACTION_VIEW)
        intent.setClassName(activityOrNull!!, PAY_SUCCESS_ACTIVITY)
        val bundle = Bundle()
        bundle.putString(orderIdKey, model?.orderid)
        intent.putExtra(bundleOrderInfoKey, bundle)
        startActivity(intent)
        payBottomDialog?.dismiss()
        activity?.finish()
    }

    private var payBottomDialog: OrderConfirmPayBottomDialog? = null
    // A failed payment closes the sheet and sends the user to the order detail, where the order
    // can still be viewed.
    override fun onSubmitFailed(model: ConfirmPayInfoModel?) {
        trackPayWindowClose(isPaySuccess = false)
        payBottomDialog?.dismiss()
        navigateToOrderDetail(model?.orderid)
    }

    override fun onPayStarted(model: ConfirmPayInfoModel?) {}

    override fun onSwitchChanged(checked: Boolean) {}

    // Must run after contentView exists, because every panel binds into it. It also reads
    // orderData from the arguments, which buildBuyGoodsModel and refreshOrderView depend on. The
    // initial balance text uses the preloaded preview, or 0.0 when there is none.
    fun initPresenters() {
        if (activityOrNull == null) {
            return
        }

        mPresenter = OrderPresenter(this)
        mAddressPresenter = AddressPresenter(contentView!!, activityOrNull!!, this)
        mProductsPresenter = ConfirmDeliveryPanel(contentView!!, activityOrNull!!, this)
        mPayPresenter = CustomerOrderConfirmPresenter(contentView!!, activityOrNull!!, this)

        payManager = PayManager(this)
        //detail_pay_layout
        mPaydetail = PayDetailPresenter(contentView!!, activityOrNull!!)

        val extras = arguments

        orderData = extras?.getParcelable("EXTRAT_ORDERDATA")
        balanceText = UiUtil.centToYuanNoUnitString(activityOrNull, orderData?.customerBuyGoodsConfirmModel?.availablebalance ?: 0.0) + activityOrNull?.getString(R.string.yuan_string)
    }

    // Re-renders everything from confirmModel in a fixed order: address, products, then payment.
    // The payment panel is given a freshly built request that reflects current selections. After
    // that come the bubble, the one-time tracking, the total title, the discount text, the amount
    // and the submit button.
    fun refreshOrderView() {
        // 1.refresh address
        mAddressPresenter.update(confirmModel)

        //refresh goods list
        mProductsPresenter.update(confirmModel!!)

        // 2.refresh payInfo
        val customerOrderModel: CustomerOrderModel = (orderData?.customerOrderModel ?: CustomerOrderModel())
        mPayPresenter.update(confirmModel!!, buildBuyGoodsModel(customerOrderModel))

        updateWechatBubble()

        trackOrderConfirmView()

        //3.更新detailview
        if (contentView!!.findViewById<SmoothCheckBox>(R.id.free_post_checked).isChecked || contentView!!.findViewById<SmoothCheckBox>(R.id.credits_checked).isChecked
                || contentView!!.findViewById<SmoothCheckBox>(R.id.balancepay_checked).isChecked || confirmModel!!.ppromoamt > 0) {
            (contentView!!.findViewById<TextView>(R.id.order_confirm_pay_real_title)).text = getString(R.string.order_confirm_pay_real_title)
        } else {
            (contentView!!.findViewById<TextView>(R.id.order_confirm_pay_real_title)).text = getString(R.string.order_confirm_pay_real)
        }

        if (!TextUtils.isEmpty(confirmModel.discountamountmsg)) {
            (contentView!!.findViewById<TextView>(R.id.discount_text)).show()
            (contentView!!.findViewById<TextView>(R.id.discount_text)).text = confirmModel.discountamountmsg ?: ""
        } else {
            (contentView!!.findViewById<TextView>(R.id.discount_text)).hide()
            (contentView!!.findViewById<TextView>(R.id.order_confirm_pay_real_title)).text = getString(R.string.order_confirm_pay_real_title)
        }

        (contentView!!.findViewById<TextView>(R.id.txt_pay_real)).text = UiUtil.subZeroAndDot(UiUtil.centToYuanNoUnitString(activityOrNull, confirmModel!!.totalpayment) ?: "")

        // 4.refresh btn
        val submit = contentView!!.findViewById<Button>(R.id.btn_order_submit)
        // A total of 0 labels the button as a plain confirm. Any other amount labels it as
        // confirm-and-pay.
        if (confirmModel.totalpayment == 0) {
            submit.text = activityOrNull?.getString(R.string.order_submit_confirm)
        } else {//待支付，确认支付
            submit.text = activityOrNull?.getString(R.string.order_submit_confirm_pay)
        }
        contentView!!.findViewById<Button>(R.id.btn_order_submit).isEnabled = true

        // The listener is replaced on every refresh. Tapping submits first and tracks second.
        contentView!!.findViewById<Button>(R.id.btn_order_submit).setOnClick {
            submitOrder()
            trackSubmitOrderDetail()
        }
        if (!TextUtils.isEmpty(confirmModel.promomsg)) {//确认订单的优惠
            (contentView!!.findViewById<TextView>(R.id.mConfirmTag)).text = confirmModel.promomsg
            (contentView!!.findViewById<TextView>(R.id.mConfirmTag)).visibility = View.VISIBLE
        } else {
            (contentView!!.findViewById<TextView>(R.id.mConfirmTag)).visibility = View.GONE
        }

    }

    // Rebuilds the preview request from the cart input and the current selections, showing loading
    // until onBuyGoodsLoaded, onLoadingDone or onRequestError clears it.
    override fun reloadOrder() {
        showLoading(true)
        val customerOrderModel: CustomerOrderModel = (if (orderData == null || orderData!!.customerOrderModel == null) CustomerOrderModel() else orderData!!.customerOrderModel)
        mPresenter.loadOrder(buildBuyGoodsModel(customerOrderModel!!))
    }

    override fun onLoadingDone() {
        showLoading(false)
    }

    override fun getContentResource(): Int {
        return R.layout.fragment_customer_orderconfirm
    }

    override fun afterView() {
        // Registered here and unregistered in onDestroy. The subscribers below depend on this for
        // submit results, errors, invoices and reload triggers.
        EventBus.getDefault().register(this@CustomerOrderConfirmFragment)
        initAppBarLayoutAsTitle(contentView.findViewById<View>(R.id.title_bar), R.drawable.bg_order_confirm_toolbar)
        setToolbarTitle(R.string.analytics_page_order_pay)
        initPresenters()
        // Without a preloaded preview, one is requested. Otherwise the passed preview is rendered
        // immediately, after copying in the store id.
        if (orderData?.customerBuyGoodsConfirmModel == null) {
            showLoading(true)
            val customerOrderModel: CustomerOrderModel = (orderData?.customerOrderModel ?: CustomerOrderModel())
            mPresenter.loadOrder(buildBuyGoodsModel(customerOrderModel))
        } else {
            confirmModel = orderData?.customerBuyGoodsConfirmModel ?: CustomerBuyGoodsConfirmModel()
            confirmModel.storeid = orderData?.customerOrderModel?.storeId
            refreshOrderView()
        }

        //设置scrollView的滑动监听事件
        (contentView!!.findViewById<NestedScrollView>(R.id.orderconfirm_content_view)).setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v: NestedScrollView?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int ->
            val height = contentView!!.findViewById<RelativeLayout>(R.id.detal_address_layout).height
            //判断scrollY是否大于地址高度，如果地址为空，则不显示提示框
            if ((height < scrollY && !TextUtils.isEmpty(confirmModel.recvinfo?.id)) && confirmModel.ispickself == 0) {
                val tvTips = contentView!!.findViewById<TextView>(R.id.address_pop_view)
                val tipMessage = activityOrNull?.getString(R.string.orederconfirm_addresstips, getAddressPresenter().getAddressText()) ?: ""
                tvTips.text = tipMessage
                contentView!!.findViewById<TextView>(R.id.address_pop_view).show()
            } else {
                contentView!!.findViewById<TextView>(R.id.address_pop_view).hide()
            }
        })
    }

    fun getAddressPresenter(): AddressPresenter {
        return mAddressPresenter
    }

    // Acts only for presale orders. It disables submission, switches the delivery panel to presale
    // mode and, for pick-self, shows the shop name and address, with empty strings when they are
    // missing.
    override fun onOrderConfirmed(data: CustomerBuyGoodsConfirmModel): Unit {
        //修改提交按钮状 态 防重复提交
        if (isPresale) {
            contentView!!.findViewById<Button>(R.id.btn_order_submit).isEnabled = false
            mProductsPresenter.setPresaleMode()
            if (data.ispickself == 1) {
                mProductsPresenter.setPickSelfShopInfo(data.pickself?.shopname ?: "", data.pickself?.shopaddr ?: "")
            }
        }
    }

    // Passes the current remark and the preview's messages to OrderRemarkActivity. The edited
    // remark comes back in onActivityResult.
    override fun onRemarkRequested(remarkString: String) {
        val intent = Intent(activityOrNull, OrderRemarkActivity::class.java)
        intent.putExtra(OrderRemarkExtras.getRemarkKey(), remarkString)
        intent.putParcelableArrayListExtra(OrderRemarkExtras.getMessagesKey(), confirmModel.messages)
        startActivityForResult(intent, OrderRemarkExtras.getRequestCode())
    }

    fun getConfirmModel(): CustomerBuyGoodsConfirmModel {
        return confirmModel
    }


    // Toggles the full-screen progress overlay inside contentView.
    fun showLoading(show: Boolean) {
        val progressLayout = contentView!!.findViewById<RelativeLayout>(R.id.progress_loading_layout)
        if (show) {
            progressLayout.show()
        } else {
            progressLayout.hide()
        }
    }

    // Hides loading and shows the error text as a toast.
    override fun onRequestError(error: String?) {
        showLoading(false)
        UiUtil.showToast(error)
    }

    // Counts each attempt in payWindowTimes and hands the result to PayManager. It then sets
    // payType, which the close tracking later reports. mode is compared case-sensitively, and null
    // falls to the Alipay labels.
    override fun onPayResult(payResult: String?, mode: String?) {
        payWindowTimes++
        payManager?.pay(payResult, mode)
        val map = ArrayMap<String, Any>()
        if (mode.equals(WEIXIN_PAY_APP, false)) {
            map["payWindowsmentType"] = getString(R.string.order_confirm_pay_buried_paytype_string_wechat)
            payType = getString(R.string.order_confirm_pay_buried_paytype_string_wechat_cn)
        } else {
            map["payWindowsmentType"] = getString(R.string.order_confirm_pay_buried_paytype_string_alpay)
            payType = getString(R.string.order_confirm_pay_buried_paytype_string_alpay_cn)
        }
        BuriedPointUtil.getInstance().trackNoShopInfo(map, "payWinClick")
    }


    // A successful SMS check stores the code and opens the password dialog with pending true. A
    // failed check does nothing.
    override fun onResult(success: Boolean, code: String?) {
        if (success) {
            smsCode = code ?: ""
            showPayPasswordDialog(true)
        }
    }

    // Reacts only to the pay-password type while a dialog exists. The security code and input are
    // joined with ":", encrypted with the stored public key as UTF-8 bytes, and the order is
    // resubmitted.
    override fun onVerified(checkCodeSuccess: Boolean, checkPaySuccess: Boolean, payType: Int) {
        if (payType == MemberRequestCodes.getPayPasswordType() && payPasswordFragment != null) {
            val input = payPasswordFragment?.getInputPassword() ?: ""
            val key = YHPreference.getInstance().yhPublicKey
            payPassword = RsaUtil.encrypt((securityCode + ":" + input)
                    .toByteArray(Charsets.UTF_8), key)
            submitOrder()
        }
    }

    override fun onCancel() {}

    override fun onOrderLoadedStub() {
    }

    override fun getContext(): Context? {
        return activityOrNull
    }

    // Finishes the host only when it is an OrderConfirmActivity.
    override fun goToLogin() {
        if (activity is OrderConfirmActivity) {
            activity?.finish()
        }
    }


    // Returns false and opens SettingPaypasswordActivity when the "isSetPwd" flag is false, so
    // callers skip the verification dialog.
    fun checkPaySetting(): Boolean {
        if (!SharedStore.getInstance().getBoolean("isSetPwd")) {
            activity?.startActivity<SettingPaypasswordActivity>()
            return false
        }

        return true
    }

    override val activityOrNull: Activity?
        get() = activity

    override fun getFragmentManagerOrNull(): FragmentManager? {
        return fragmentManager
    }


    // Applies only the remark request with the expected result code. An empty returned remark
    // leaves the field and the panel's remark unchanged.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Unit {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == OrderRemarkExtras.getRequestCode()) {
            if (resultCode == OrderRemarkExtras.getResultCode() && data != null) {
                val remark = data.getStringExtra(OrderRemarkExtras.getRemarkKey())
                if (!TextUtils.isEmpty(remark)) {
                    TextViewCompat.setTextAppearance(remark_ed, R.style.TextStyle_Sp14_56)
                    remark_ed.applyTextColor(ContextCompat.getColor(remark_ed.context,
                            R.color.black_a54))
                    remark_ed.setTextSize(14f)
                    remark_ed.text = remark
                    mProductsPresenter.setRemark(remark)
                }
            }
        }
    }

    /**
     * 当位置信息改变的时候
     */
    @Subscribe
    fun onAddresChange(event: GlobalLocationChangedEvent) {
        // Copies the saved delivery address into both the preview and the cart input, so the next
        // buildBuyGoodsModel uses it on either the presale or the normal path. It updates the
        // address panel at once, then reloads the preview.
        val preference = AddressPreference.getInstance()
        val res = preference.deliverAddress
        confirmModel.recvinfo = res
        orderData?.customerOrderModel?.deliverAddress = res

        mAddressPresenter.update(confirmModel)
        reloadOrder()

    }

    // Unregisters from the bus and releases PayManager. mPresenter is released only if
    // initPresenters got far enough to assign it.
    override fun onDestroy(): Unit {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        payManager?.release()
        if (::mPresenter.isInitialized) mPresenter.release()
    }

    // EventBus also delivers BaseEvent subclasses here. Everything except an
    // OrderFreightDesResponseEvent with a response is ignored.
    @Subscribe
    fun onEvent(event: BaseEvent?) {
        if (event == null || !(event is OrderFreightDesResponseEvent)
                || event.response == null) {
            return
        }
        mPaydetail.show(event)
    }

    // Lets another screen close the confirmation flow by posting this event.
    @Subscribe
    fun onEvent(event: OrderConfirmFinishEvent) {
        activity?.finish()
    }

    // Clears loading and re-enables submission before dispatching, so each error path leaves the
    // button usable. Code 20089 shows the R.string.ordertimeout_err dialog, which finishes the
    // host on confirm. Every other code goes to handleSubmitError.
    @Subscribe
    fun onEvent(e: OrderErrorEvent) {
        showLoading(false)
        contentView!!.findViewById<Button>(R.id.btn_order_submit).isEnabled = true
        when (e.code) {
            20089 -> {
                UiUtil.buildDialog(activityOrNull)
                        .setMessage(R.string.ordertimeout_err)
                        .setConfirm(R.string.ordertimeout_confirm)
                        .setOnComfirmClick(View.OnClickListener { activity?.finish() })
                        .show()
            }
            else -> handleSubmitError(e)
        }
    }

    // Keeps the latest security code for onVerified. It then picks a follow-up by code. The codes
    // that open SMS or first-time password dialogs first require a saved pay-password setting.
    // Codes 210408 and a locked 210401 show the locked dialog. Unknown codes show the error
    // message as a toast.
    fun handleSubmitError(e: OrderErrorEvent) {
        if (!TextUtils.isEmpty(e.securitycode)) {
            securityCode = e.securitycode
        }
        when {
            //短信验证
            210405 == e.code -> if (checkPaySetting()) {
                showVerificationMessage()
            }

            //输入支付密码
            210404 == e.code -> if (checkPaySetting()) {
                showPayPasswordDialog(false)
            }

            //短信验证
            210406 == e.code -> if (checkPaySetting()) {
                showVerificationMessage()
            }

            //支付密码错误，已锁定时提示找回
            210401 == e.code -> if (e.locked == 1) {
                showLockedDialog(e.hint)
            } else {
                // The password dialog is opened again, and the toast shows e.remainwrongcount
                // substituted into the wrong-count message.
                showPayPasswordDialog(false)
                UiUtil.showToast(getString(R.string.find_paypassword_passwordwrongcount, e.remainwrongcount))
            }

            210403 == e.code -> showPayPasswordDialog(true)

            210408 == e.code -> showLockedDialog(e.hint)

            else -> UiUtil.showToast(e.message ?: "")
        }
    }

    // Clears loading and re-enables submission, then removes the submitted cart item ids from the
    // cart database. A null cart list is replaced with an empty one first. What happens next
    // depends on the confirmed order.
    @Subscribe
    fun onEvent(e: OrderConfirmResult?) {
        showLoading(false)
        contentView!!.findViewById<Button>(R.id.btn_order_submit).isEnabled = true
        val buyGoodsIds = arrayListOf<String>()
        if (orderData?.customerOrderModel?.cartList == null) {
            orderData?.customerOrderModel?.cartList = arrayListOf()
        }
        orderData?.customerOrderModel?.cartList?.forEach {
            buyGoodsIds.add(it.id)
        }
        CartDBStateContext.getInstance().cartState.clearPurchasedProductInSeller(buyGoodsIds)
        if (e?.customerConfirmedOrderModel != null) {
            orderId = e.customerConfirmedOrderModel.orderid
            // When continuepay is 0, no further payment is due. The pay-success screen opens with
            // the order id in a Bundle, and the host finishes.
            if (e.customerConfirmedOrderModel.continuepay == 0) {
                val model = ConfirmPayInfoModel()
                model.orderid = e.customerConfirmedOrderModel.orderid
                model.payprice = UiUtil.centToYuanString(activityOrNull, confirmModel.totalpayment)
                model.desc = confirmModel.desc
                model.isPickSelf = confirmModel.ispickself == 1
                EventBusHelper.post(NewExclusiveChangeEvent())
                val intent = Intent(Intent.ACTION_VIEW)

                intent.setClassName(activity!!, PAY_SUCCESS_ACTIVITY)

                val bundle = Bundle()

                bundle.putString(orderIdKey, e.customerConfirmedOrderModel.orderid)
                activityOrNull?.startActivity(Intent().setClassName(activityOrNull!!, PAY_SUCCESS_ACTIVITY).putExtra(bundleOrderInfoKey, bundle))
                activity?.finish()
            } else {
                val model = ConfirmPayInfoModel()
                model.orderid = e.customerConfirmedOrderModel.orderid
                model.payprice = UiUtil.centToYuanString(activityOrNull, confirmModel.totalpayment)
                model.desc = confirmModel.remark
                model.totalbalance = confirmModel.totalbalance
                model.balancepay = confirmModel.balancepay
                model.isPickSelf = confirmModel.ispickself == 1
                // Otherwise PayManager gets the amount and balance details, and the payment bottom
                // sheet opens. Its choice comes back through onPayResult.
                payManager?.setModel(model)
                payBottomDialog = OrderConfirmPayBottomDialog()
                payBottomDialog?.setListener(this@CustomerOrderConfirmFragment)
                payBottomDialog?.bindOrder(e.customerConfirmedOrderModel, activityOrNull)
                payBottomDialog?.show(fragmentManager, this.javaClass.simpleName)
                // From here on, updateCounpSelected stops reloading, and the close tracking
                // measures from this start time.
                payWindowShown = true
                payWindowStartTime = Date().time
                EventBusHelper.post(NewExclusiveChangeEvent())
                BuriedPointUtil.getInstance().trackNoShopInfo(ArrayMap<String, Any>(), "payWinExpo")
            }
        }

    }

    // Forwards invoice selections to the payment panel.
    @Subscribe
    fun onInvoiceEvent(event: InvoiceEvent?) {
        mPayPresenter.onInvoiceSelected(event)
    }

    // Reloads the preview on cart or coupon changes, but not once the payment sheet has been
    // shown.
    @Subscribe
    fun updateCounpSelected(event: OrderCartChangedEvent) {
        //支付弹窗显示过程中不刷新
        if (!payWindowShown) reloadOrder()
    }
}
