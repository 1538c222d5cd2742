/*
 * Shows the result page after a payment and picks its layout from a pay type read out of the
 * launching intent's "bundle_order_info" bundle. handleIntent stores the bundle values and then
 * calls initViews. initViews draws card purchase, renewal, charge and balance-paid offline
 * payments from local data; for every other type it asks PaySuccessPresenter for details, which
 * come back through onPaySuccessInfo and are drawn by setupPageInfo. The presenters call back
 * through the QrCodeScanView, PaySuccessView and PayView overrides, and the shared orderId,
 * payType and paySuccessInfo fields link these steps. A Handler countdown can open the
 * set-password or member-info page by itself, and onDestroy releases the presenters, pending
 * messages, the player and the event bus registration.
 */
package cn.dalvotix.hyd.pay

import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.support.v4.util.ArrayMap
import android.support.v7.widget.AppCompatTextView
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import cn.dalvotix.hyd.R
import cn.dalvotix.hyd.common.constants.PaySuccessType
import cn.dalvotix.hyd.common.event.ShareResultEvent
import cn.dalvotix.hyd.lib.style.UiUtil
import cn.dalvotix.hyd.lib.style.activity.BaseYHActivity
import cn.dalvotix.hyd.lib.style.assetinfo.AssetInfo
import cn.dalvotix.hyd.lib.style.tempmodel.ordermodel.OrderDetailModel
import cn.dalvotix.hyd.lib.utils.address.AddressPreference
import cn.dalvotix.hyd.lib.utils.address.YHPreference
import cn.dalvotix.hyd.lib.utils.auth.AuthManager
import cn.dalvotix.hyd.lib.utils.track.BuriedPointUtil
import cn.dalvotix.hyd.middleware.member.MemberCheckResult
import cn.dalvotix.hyd.middleware.member.MemberInfoDataBean
import cn.dalvotix.hyd.middleware.order.RecommendBean
import cn.dalvotix.hyd.middleware.pay.RecommendModel
import cn.dalvotix.hyd.middleware.qrbuy.QrCodeScanResultBean
import cn.dalvotix.hyd.middleware.qrbuy.QrCodeScanView
import cn.dalvotix.hyd.middleware.qrbuy.ShareRedEnvelopModel
import cn.dalvotix.hyd.order.detail.OrderDetailActivity
import cn.dalvotix.hyd.pay.model.CommonPaySuccessInfo
import cn.dalvotix.hyd.pay.model.PayDetail
import cn.dalvotix.hyd.pay.recommend.PayPresenter
import cn.dalvotix.hyd.pay.recommend.PayView
import cn.zenviro.android.coreui.widget.imageloader.ImageLoaderView
import cn.zenviro.android.sutils.bus.EventBusHelper

import com.google.gson.Gson

import org.greenrobot.eventbus.Subscribe

class CommonPaySuccessActivity : BaseYHActivity(), QrCodeScanView, PaySuccessView, PayView {

    /**
     * A QR scan result with this status makes onQrScanResult reload the pay info; any other status
     * is ignored.
     */
    private val successStatus: Int = 5
    /**
     * Compared with assetInfo.needSetPassword in renderBuyCardUI: this value leads to the
     * set-password page, the next one to the member-info page.
     */
    private val passwordRequiredValue: Int = 1
    private val passwordOptionalValue: Int = 0
    /**
     * Starting second count: ticks show 3, 2, 1 and 0, one second apart, so the automatic jump
     * happens about three seconds after the page starts counting.
     */
    private val countdownStart: Int = 3
    /**
     * Used both as the Handler message's what and as the key that tells updateCountdownButton and
     * handleCountdownEnd which page the countdown leads to.
     */
    private val setPasswordMsgWhat: Int = 0x1002
    private val memberInfoMsgWhat: Int = 0x1003

    /**
     * Parsed from the MEMBER_INFO JSON extra and left null when that extra is empty;
     * renderBuyCardUI does nothing unless both this and assetInfo are set.
     */
    private var memberInfo: MemberInfoDataBean? = null
    private var assetInfo: AssetInfo? = null
    /**
     * handleIntent overwrites this with Bundle.getInt, which yields 0 when the key is missing, so
     * the initial default holds only when the intent carries no order bundle.
     */
    private var tradeChannel: Int = MemberCheckResult.defaultTradeChannel()
    private var presenter: PaySuccessPresenter? = null
    private var qrPresenter: QrCodePresenter? = null
    private var payPresenter: PayPresenter? = null
    private var shopName: String? = null
    /**
     * Both amounts come from the bundle as longs; shopRealPay becomes the single balance entry
     * that formatPayDetails renders with UiUtil.centToYuanString.
     */
    private var shopFavorable: Long = 0
    private var shopRealPay: Long = 0
    private var orderId: String? = null
    /**
     * Set when the share dialog opens, so onShareResult can later report this envelope's bunchid.
     */
    private var redEnvelope: ShareRedEnvelopModel? = null
    private var subTitle: String? = null
    private var subDesc: String? = null
    private var paySuccessInfo: CommonPaySuccessInfo? = null
    /**
     * Starts from the intent and is replaced in onPaySuccessInfo whenever the server's ordertype
     * is positive; setupPageInfo and the click handlers read the current value.
     */
    private var payType = PaySuccessType.defaultType()
    /**
     * Becomes true once a scan-buy code has been drawn, so a later reload with no code can switch
     * the title to the check-cancel text.
     */
    private var qrShown = false

    // Drives the once-per-second countdown on the button; arg1 is the remaining seconds, what is the target page
    private val countdownHandler = object : Handler() {
        // A Handler built with no Looper binds to the thread that creates it; since the activity
        // is constructed on the main thread, ticks run there and may touch views.
        override fun handleMessage(msg: Message) {
            onCountdownTick(msg.arg1, msg.what)
            super.handleMessage(msg)
        }
    }
    /**
     * Created by playSound, which runs only for scan-buy payments, and freed by releasePlayer from
     * onDestroy.
     */
    private var mediaPlayer: MediaPlayer? = null

    /**
     * Joins entries as "name amount | " with a null amount taken as 0.0, then deletes the last
     * separator's space and bar. With two entries, "A 1.00 | B 2.00 | " becomes "A 1.00 | B 2.00 "
     * and keeps one trailing space. A null or empty list gives "".
     */
    private fun formatPayDetails(paydetails: ArrayList<PayDetail>?): String {
        if (paydetails == null || paydetails.isEmpty()) return ""
        val info = StringBuilder()
        for (detail in paydetails) {
            info.append(detail.name).append(' ')
                    .append(UiUtil.centToYuanString(getContext(), detail.amount ?: 0.0)).append(" | ")
        }
        return info.delete(info.length - 3, info.length - 1).toString()
    }

    /**
     * Posts itself again through the Handler each second. At zero it cancels pending ticks of this
     * kind, shows "(0s)", opens the target page and closes this one.
     */
    private fun onCountdownTick(count: Int, msgWhat: Int) {
        if (count <= 0) {
            countdownHandler.removeMessages(msgWhat)
            updateCountdownButton(0, msgWhat)
            handleCountdownEnd(msgWhat)
            finish()
            return
        }
        updateCountdownButton(count, msgWhat)
        // obtainMessage(what, arg1, arg2) carries the target kind as what and the next count as
        // arg1; handleMessage reads them back in that order.
        countdownHandler.sendMessageDelayed(countdownHandler.obtainMessage(msgWhat, count - 1, 0), 1000)
    }

    /**
     * Without the order bundle it returns at once, so no views are set up and the activity never
     * registers for share results.
     */
    private fun handleIntent(intent: Intent?) {
        if (intent == null || !intent.hasExtra("bundle_order_info")) return

        val bundle = intent.getBundleExtra("bundle_order_info")
        orderId = bundle.getString("order_id")
        payType = bundle.getInt("PAYSUCCESS_TYPE", PaySuccessType.defaultType())
        subTitle = bundle.getString("common_pay_success_sub_title")
        subDesc = bundle.getString("common_pay_success_sub_desc")
        shopName = bundle.getString("PAYSUCCESS_OFFLINE_SHOPNAME")
        shopFavorable = bundle.getLong("PAYSUCCESS_OFFLINE_SHOPFAVORABLE")
        shopRealPay = bundle.getLong("PAYSUCCESS_OFFLINE_SHOPREALPAY")
        // Bundle.getInt with no default returns 0 when this key is missing.
        tradeChannel = bundle.getInt("PAYSUCCESS_TRADE_CHANNEL")

        val memberJson = bundle.getString("MEMBER_INFO")
        if (!TextUtils.isEmpty(memberJson)) {
            // Gson throws on malformed JSON, and nothing here catches it.
            memberInfo = Gson().fromJson(memberJson, MemberInfoDataBean::class.java)
        }

        val userInfoJson = bundle.getString("USER_INFO")
        if (!TextUtils.isEmpty(userInfoJson)) {
            assetInfo = Gson().fromJson(userInfoJson, AssetInfo::class.java)
        }

        // Runs only after every field above is filled, because initViews and the helpers it calls
        // read subTitle, subDesc, shopName, shopRealPay, tradeChannel, assetInfo and memberInfo.
        initViews(payType)
        // Needed so onShareResult receives share results; onDestroy unregisters.
        EventBusHelper.register(this)
    }

    /**
     * Only the two countdown kinds change the label, e.g. the set-password text followed by "
     * (2s)". Any other what value leaves the button untouched.
     */
    private fun updateCountdownButton(count: Int, msgWhat: Int) {
        if (msgWhat == memberInfoMsgWhat) {
            findViewById<TextView>(R.id.pay_success_btn4).text =
                    getString(R.string.member_card_success_go_member_info) + " (" + count + "s)"
        } else if (msgWhat == setPasswordMsgWhat) {
            findViewById<TextView>(R.id.pay_success_btn4).text =
                    getString(R.string.member_card_success_go_set_password) + " (" + count + "s)"
        }
    }

    /**
     * An empty argument falls back to the loaded shopname, so calls with no argument always use
     * the server value. A found name also reveals the award container that holds the store row.
     */
    private fun showStoreName(storeName: String? = "") {
        var name = storeName
        if (TextUtils.isEmpty(name)) {
            name = paySuccessInfo?.shopname ?: ""
        }

        if (!TextUtils.isEmpty(name)) {
            findViewById<View>(R.id.pay_success_container_award).visibility = View.VISIBLE
            findViewById<View>(R.id.pay_success_container_store).visibility = View.VISIBLE
            findViewById<TextView>(R.id.pay_success_tv_store).text = name
        } else {
            findViewById<View>(R.id.pay_success_container_store).visibility = View.GONE
        }
    }

    /**
     * Picks one of three cases by needSetPassword and whether the nickname is empty. Value 1 with
     * no nickname, or 1 with a nickname, counts down to the set-password page; 0 with no nickname
     * counts down to member info. Any other mix leaves the normal buttons in place.
     */
    private fun renderBuyCardUI() {
        if (assetInfo == null || memberInfo == null) return

        // Copied into a local val so the null check smart-casts; the mutable property itself can't
        // be smart-cast.
        val assetInfo = assetInfo
        if (assetInfo != null && assetInfo.needSetPassword == passwordRequiredValue && memberInfo?.nickname.isNullOrEmpty()) {
            findViewById<View>(R.id.pay_success_btn1).visibility = View.GONE
            findViewById<View>(R.id.pay_success_btn2).visibility = View.GONE
            findViewById<View>(R.id.pay_success_btn4).visibility = View.VISIBLE
            // The first tick is shown at once and the rest are posted. Tapping the button opens
            // the page early and finishes the activity, and onDestroy then drops any pending
            // ticks.
            onCountdownTick(countdownStart, setPasswordMsgWhat)
            findViewById<TextView>(R.id.pay_success_btn4).setOnClickListener {
                openSetPasswordPage()
                finish()
            }
            return
        }

        if (assetInfo != null && assetInfo.needSetPassword == passwordOptionalValue && memberInfo?.nickname.isNullOrEmpty()) {
            findViewById<View>(R.id.pay_success_btn1).visibility = View.GONE
            findViewById<View>(R.id.pay_success_btn2).visibility = View.GONE
            findViewById<View>(R.id.pay_success_btn4).visibility = View.VISIBLE
            onCountdownTick(countdownStart, memberInfoMsgWhat)
            findViewById<TextView>(R.id.pay_success_btn4).setOnClickListener {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.setClassName(this, "cn.dalvotix.hyd.member.othermsg.MemberInfoActivity")
                startActivity(intent)
                finish()
            }
            return
        }

        if (assetInfo != null && assetInfo.needSetPassword == passwordRequiredValue && !memberInfo?.nickname.isNullOrEmpty()) {
            findViewById<View>(R.id.pay_success_btn1).visibility = View.GONE
            findViewById<View>(R.id.pay_success_btn2).visibility = View.GONE
            findViewById<View>(R.id.pay_success_btn4).visibility = View.VISIBLE
            onCountdownTick(countdownStart, setPasswordMsgWhat)
            findViewById<TextView>(R.id.pay_success_btn4).setOnClickListener {
                openSetPasswordPage()
                finish()
            }
        }
    }

    /**
     * Wires the shared buttons first, then lets each pay type change the layout. Only the last
     * branch defers to the presenter, whose reply reaches setupPageInfo.
     */
    private fun initViews(payType: Int) {
        findViewById<TextView>(R.id.pay_success_btn1).text = getString(R.string.pay_success_btn_back_home)
        findViewById<TextView>(R.id.pay_success_btn1).setOnClickListener {
            // The home button passes the int 0 as "fragment", while the member-center route below
            // passes a class name string under the same key.
            val intent = Intent().setClassName(this, "cn.dalvotix.hyd.MainActvitiy")
            intent.putExtra("fragment", 0)
            startActivity(intent)
            finish()
        }

        findViewById<TextView>(R.id.pay_success_btn2).setOnClickListener {
            val intent = Intent(Intent.ACTION_VIEW)
            // Card, renewal and charge payments go to the member center; other payments go to
            // order detail only when an orderId exists. Either way the page then finishes.
            when {
                payType == PaySuccessType.buyCardType() || payType == PaySuccessType.renewCardType() || payType == PaySuccessType.chargeType() -> {
                    intent.setClassName(this, "cn.dalvotix.hyd.MainActvitiy")
                    intent.putExtra("fragment", "cn.dalvotix.hyd.member.main.MemberCenterActivity")
                    startActivity(intent)
                }
                !orderId.isNullOrEmpty() -> {
                    if (payType == PaySuccessType.scanBuyType()) {
                        intent.putExtra("back_to_home", true)
                    }
                    intent.setClass(this, OrderDetailActivity::class.java)
                    intent.putExtra("order_id", orderId)
                    startActivity(intent)
                }
            }
            finish()
        }

        if (payType == PaySuccessType.scanBuyType()) {
            playSound(R.raw.qr_pay_success)
        }

        // These optional texts come from the intent; the card purchase and renewal branches below
        // replace them with fixed strings.
        if (!TextUtils.isEmpty(subTitle)) {
            findViewById<AppCompatTextView>(R.id.pay_success_tv_sub_title1).visibility = View.VISIBLE
            findViewById<AppCompatTextView>(R.id.pay_success_tv_sub_title1).text = subTitle
        }

        if (!TextUtils.isEmpty(subDesc)) {
            findViewById<AppCompatTextView>(R.id.pay_success_tv_sub_desc1).visibility = View.VISIBLE
            findViewById<AppCompatTextView>(R.id.pay_success_tv_sub_desc1).text = subDesc
        }

        if (payType == PaySuccessType.buyCardType()) {
            findViewById<View>(R.id.pay_success_container_award).visibility = View.GONE
            findViewById<View>(R.id.pay_success_container_redbag).visibility = View.GONE
            findViewById<AppCompatTextView>(R.id.pay_success_tv_title).text = getString(R.string.pay_success_title_card)

            findViewById<AppCompatTextView>(R.id.pay_success_tv_sub_title1).visibility = View.VISIBLE
            findViewById<AppCompatTextView>(R.id.pay_success_tv_sub_title1).text = getString(R.string.pay_success_sub_title_card)
            findViewById<AppCompatTextView>(R.id.pay_success_tv_sub_desc1).visibility = View.VISIBLE
            findViewById<AppCompatTextView>(R.id.pay_success_tv_sub_desc1).text = getString(R.string.pay_success_sub_desc1)
            findViewById<TextView>(R.id.pay_success_btn2).text = getString(R.string.pay_success_btn_member_center)
            // Card purchase and renewal ask for recommendations with pay style 1 and charge with
            // pay style 2; sendRecommendRequest skips quietly if the city or shop is missing.
            sendRecommendRequest(1)
            renderBuyCardUI()
        } else if (payType == PaySuccessType.renewCardType()) {
            findViewById<View>(R.id.pay_success_container_award).visibility = View.GONE
            findViewById<View>(R.id.pay_success_container_redbag).visibility = View.GONE
            findViewById<AppCompatTextView>(R.id.pay_success_tv_title).text = getText(R.string.pay_success_title_pay)
            findViewById<AppCompatTextView>(R.id.pay_success_tv_sub_title1).visibility = View.VISIBLE
            findViewById<AppCompatTextView>(R.id.pay_success_tv_sub_title1).text = getString(R.string.pay_success_sub_title_card_renew)
            findViewById<AppCompatTextView>(R.id.pay_success_tv_sub_desc1).visibility = View.VISIBLE
            findViewById<AppCompatTextView>(R.id.pay_success_tv_sub_desc1).text = getString(R.string.pay_success_sub_desc1)
            findViewById<TextView>(R.id.pay_success_btn2).text = getString(R.string.pay_success_btn_member_center)
            sendRecommendRequest(1)
        } else if (payType == PaySuccessType.chargeType()) {
            findViewById<View>(R.id.pay_success_container_award).visibility = View.GONE
            findViewById<View>(R.id.pay_success_container_redbag).visibility = View.GONE
            findViewById<AppCompatTextView>(R.id.pay_success_tv_title).text = getString(R.string.pay_success_title_charge)
            findViewById<TextView>(R.id.pay_success_btn2).text = getString(R.string.pay_success_btn_member_center)
            sendRecommendRequest(2)
        } else if (payType == PaySuccessType.offlineType() &&
                tradeChannel == MemberCheckResult.balanceTradeChannel()) {
            findViewById<View>(R.id.pay_success_container_award).visibility = View.GONE
            findViewById<View>(R.id.pay_success_container_redbag).visibility = View.GONE
            findViewById<AppCompatTextView>(R.id.pay_success_tv_title).text = getText(R.string.pay_success_title_pay)
            findViewById<AppCompatTextView>(R.id.pay_success_tv_pay_info).visibility = View.VISIBLE

            val payList = ArrayList<PayDetail>()
            payList.add(PayDetail().apply {
                name = getString(R.string.balance)
                amount = shopRealPay.toDouble()
            })

            findViewById<AppCompatTextView>(R.id.pay_success_tv_pay_info).text =
                    getString(R.string.pay_success_pay_detail_prefix, formatPayDetails(payList))

            findViewById<TextView>(R.id.pay_success_btn2).visibility = View.GONE
            showStoreName(shopName)
        } else {
            // Every remaining type, including offline payments through other channels, waits for
            // onPaySuccessInfo before showing details.
            presenter?.loadInfo(orderId)
        }
    }

    /**
     * Builds the set-password intent from the current access token and leaves out signup_code and
     * phone_num when they are empty. It does not finish the activity itself; the callers do.
     */
    private fun openSetPasswordPage() {
        val accessToken = AuthManager.getInstance().accessToken
        val signUpCode = accessToken.signupcode
        val intent = Intent(Intent.ACTION_VIEW)
        intent.setClassName(this@CommonPaySuccessActivity, "cn.dalvotix.hyd.member.account.SetPasswordActivity")
        if (!signUpCode.isNullOrEmpty()) {
            intent.putExtra("signup_code", signUpCode)
        }
        // When userStateType is 3 the personal phone is sent; for any other value the enterprise
        // phone is sent.
        val phone = if (accessToken.userStateType == 3) accessToken.phone else accessToken.enterprisePhone
        if (!phone.isNullOrEmpty()) {
            intent.putExtra("phone_num", phone)
        }
        intent.putExtra("wechat_user", false)
        intent.putExtra("auth_state", accessToken.userStateType)
        startActivity(intent)
    }

    /**
     * Sends nothing unless the pay presenter exists and both a selected city and a current shop
     * are stored, so a missing preference silently means no recommendation.
     */
    private fun sendRecommendRequest(payStyle: Int) {
        if (payPresenter == null) return
        if (AddressPreference.getInstance().currentSelectCity == null) return
        if (YHPreference.getInstance().currentShopMsg == null) return

        payPresenter?.requestRecommend(RecommendModel().apply {
            cityid = AddressPreference.getInstance().currentSelectCity.id
            sellerid = YHPreference.getInstance().currentShopMsg!!.sellerid
            shopid = YHPreference.getInstance().currentShopMsg!!.shopid
            paystyle = payStyle
        })
    }

    /**
     * Runs on each server reply, and can run twice for scan-buy orders after onQrScanResult
     * reloads. Each section shows or hides its own container, and the award container is shown
     * whenever bounty, points or a store name is present.
     */
    private fun setupPageInfo() {
        if (paySuccessInfo == null) return

        findViewById<AppCompatTextView>(R.id.pay_success_tv_title).text = getText(R.string.pay_success_title_pay)

        val payDetails = paySuccessInfo?.paydetails
        // Only a null list hides the line; an empty list still shows the prefix with an empty
        // detail string.
        if (payDetails != null) {
            findViewById<AppCompatTextView>(R.id.pay_success_tv_pay_info).visibility = View.VISIBLE
            findViewById<AppCompatTextView>(R.id.pay_success_tv_pay_info).text =
                    getString(R.string.pay_success_pay_detail_prefix, formatPayDetails(payDetails))
        }

        if (paySuccessInfo?.redenvelope != null) {
            findViewById<View>(R.id.pay_success_container_redbag).visibility = View.VISIBLE
            // The first call records an exposure of the red-envelope entry; the click handler
            // below records a click with the same names.
            trackElement(getString(R.string.ps_track_butto), getString(R.string.ps_track_send_lucky_red_envelopes), true)
            if (!TextUtils.isEmpty(paySuccessInfo?.redenvelope?.payshareurl)) {
                findViewById<ImageLoaderView>(R.id.pay_success_ic_redbag).setImageByUrl(paySuccessInfo?.redenvelope?.payshareurl ?: "")
            }

            findViewById<RelativeLayout>(R.id.pay_success_container_redbag).setOnClickListener {
                showRedEnvelopeShare(paySuccessInfo?.redenvelope)
                trackElement(getString(R.string.ps_track_butto), getString(R.string.ps_track_send_lucky_red_envelopes), false)
            }
        } else {
            findViewById<View>(R.id.pay_success_container_redbag).visibility = View.GONE
        }

        if (paySuccessInfo?.recommend != null) {
            showRecommend(paySuccessInfo?.recommend)
        }

        if (!TextUtils.isEmpty(paySuccessInfo?.bounty)) {
            findViewById<View>(R.id.pay_success_container_award).visibility = View.VISIBLE
            findViewById<View>(R.id.pay_success_container_bounty).visibility = View.VISIBLE
            findViewById<TextView>(R.id.pay_success_tv_bounty).text = paySuccessInfo?.bounty
            findViewById<RelativeLayout>(R.id.pay_success_container_bounty).setOnClickListener {
                UiUtil.startSchema(this@CommonPaySuccessActivity, paySuccessInfo?.bountylink)
            }
        } else {
            findViewById<View>(R.id.pay_success_container_bounty).visibility = View.GONE
        }

        // Points above zero show the point row; zero or a negative value hides it.
        if (paySuccessInfo?.point!! > 0) {
            findViewById<View>(R.id.pay_success_container_award).visibility = View.VISIBLE
            findViewById<View>(R.id.pay_success_container_point).visibility = View.VISIBLE
            findViewById<TextView>(R.id.pay_success_tv_point).text = getString(R.string.pay_success_point, paySuccessInfo?.point)
        } else {
            findViewById<View>(R.id.pay_success_container_point).visibility = View.GONE
        }

        when {
            payType == PaySuccessType.normalType() -> {}
            payType == PaySuccessType.pickupType() -> {
                showStoreName()
                findViewById<TextView>(R.id.pay_success_tv_tips).visibility = View.VISIBLE
                findViewById<TextView>(R.id.pay_success_tv_tips).text = getText(R.string.pay_success_tips)
                findViewById<TextView>(R.id.pay_success_btn2).visibility = View.GONE

                findViewById<TextView>(R.id.pay_success_btn3).visibility = View.VISIBLE
                findViewById<TextView>(R.id.pay_success_btn3).text = getText(R.string.pay_success_btn_pick_code)
                findViewById<TextView>(R.id.pay_success_btn3).setOnClickListener {
                    if (!orderId.isNullOrEmpty()) {
                        val intent = Intent(Intent.ACTION_VIEW)
                        intent.setClass(this@CommonPaySuccessActivity, OrderDetailActivity::class.java)
                        intent.putExtra("order_id", orderId)
                        startActivity(intent)
                    }
                }
            }
            payType == PaySuccessType.simpleType() -> {}
            payType == PaySuccessType.offlineType() -> {
                findViewById<TextView>(R.id.pay_success_btn2).visibility = View.GONE
                showStoreName()
            }
            // With a code, the page starts a QrCodePresenter to follow the code's scan state and
            // draws a 240 by 60 dp one-dimensional code, hiding the envelope, ads and award
            // sections. A later reload after a successful scan that returns no code hides the code
            // and, since qrShown is set, switches the title.
            payType == PaySuccessType.scanBuyType() -> {
                val qrCode = paySuccessInfo?.code
                if (!TextUtils.isEmpty(qrCode)) {
                    qrPresenter = QrCodePresenter(this)
                    qrPresenter?.loadQrCode(orderId)
                    qrShown = true
                    findViewById<View>(R.id.pay_success_container_qr).visibility = View.VISIBLE

                    val qrBitmap = UiUtil.CreateOneDCode(paySuccessInfo?.code, UiUtil.dip2px(this, 240f), UiUtil.dip2px(this, 60f))
                    if (qrBitmap != null) {
                        findViewById<ImageView>(R.id.pay_success_qr_view).setImageBitmap(qrBitmap)
                    }
                    findViewById<TextView>(R.id.pay_success_qr_code).text = getString(R.string.qrbuy_paysuccess_code, paySuccessInfo?.code)

                    findViewById<View>(R.id.pay_success_container_redbag).visibility = View.GONE
                    findViewById<View>(R.id.pay_success_ads_container).visibility = View.GONE
                    findViewById<View>(R.id.pay_success_container_award).visibility = View.GONE
                } else {
                    if (qrShown) {
                        findViewById<AppCompatTextView>(R.id.pay_success_tv_title).text = getText(R.string.pay_success_title_check_cancel)
                    }
                    findViewById<View>(R.id.pay_success_container_qr).visibility = View.GONE
                    showStoreName()
                }
            }
            payType == PaySuccessType.basicType() -> {}
            payType == PaySuccessType.plainType() -> {}
        }
    }

    /**
     * Opens the page the finished countdown was heading to; onCountdownTick finishes this activity
     * right after.
     */
    private fun handleCountdownEnd(msgWhat: Int) {
        if (msgWhat == memberInfoMsgWhat) {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.setClassName(this, "cn.dalvotix.hyd.member.othermsg.MemberInfoActivity")
            startActivity(intent)
        } else if (msgWhat == setPasswordMsgWhat) {
            openSetPasswordPage()
        }
    }

    override fun getAnalyticsDisplayName(): String = getString(R.string.analytics_page_pay_success)
    override fun getToolbarTitle(): Int = R.string.pay_success
    override fun getMainContentResId(): Int = R.layout.activity_pay_success_common
    override fun getContext(): Context = this

    /**
     * Plays the scan-buy success sound once. Safe calls cover a null player, which
     * MediaPlayer.create returns when it fails, and on error the player is reset.
     */
    protected fun playSound(resId: Int) {
        mediaPlayer = MediaPlayer.create(this, resId)
        mediaPlayer?.isLooping = false
        mediaPlayer?.start()
        mediaPlayer?.setOnErrorListener { _, _, _ ->
            mediaPlayer?.reset()
            false
        }
    }

    override fun onOrderDetailLoaded(model: OrderDetailModel?) {

    }

    /**
     * A null bean hides the ad area. Otherwise the banner opens the bean's action schema on tap,
     * and only scan-buy payments also track that tap.
     */
    override fun showRecommend(bean: RecommendBean?) {
        if (bean != null) {
            findViewById<View>(R.id.pay_success_ads_container).visibility = View.VISIBLE
            findViewById<ImageLoaderView>(R.id.pay_success_ads)!!.setOnClickListener {
                UiUtil.startSchema(this, bean.action)
                if (payType == PaySuccessType.scanBuyType()) {
                    val params = ArrayMap<String, Any>()
                    params.put("buttonName", getString(R.string.buy_success_click_recommend))
                    BuriedPointUtil.getInstance().track(params, "buttonClick")
                }
            }
            if (!TextUtils.isEmpty(bean.actionImage)) {
                findViewById<ImageLoaderView>(R.id.pay_success_ads).setImageByUrl(bean.actionImage)
            }
        } else {
            findViewById<View>(R.id.pay_success_ads_container).visibility = View.GONE
        }
    }

    /**
     * Only a scan result with successStatus updates the toolbar title and reloads the pay info,
     * which reaches setupPageInfo again through onPaySuccessInfo.
     */
    override fun onQrScanResult(bean: QrCodeScanResultBean?) {
        if (bean != null && bean.status == successStatus) {
            setToolbarTitle(getString(R.string.qrbuy_paysuccess_win))
            presenter?.loadInfo(orderId)
        }
    }

    /**
     * Keeps the model before showing the dialog so a later ShareResultEvent can report its
     * bunchid.
     */
    override fun showRedEnvelopeShare(model: ShareRedEnvelopModel?) {
        if (model != null) {
            redEnvelope = model
            val dialog = RedEnvelopeDialog(getContext(), model, supportFragmentManager)
            dialog.show(window.decorView)
        }
    }

    /**
     * Both presenters are made before handleIntent, because initViews calls presenter.loadInfo and
     * sendRecommendRequest returns early while payPresenter is null.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setWindowFlag(6)
        presenter = PaySuccessPresenter(this)
        payPresenter = PayPresenter(this)
        val intent = intent
        if (intent != null) {
            handleIntent(intent)
        } else {
            finish()
        }
    }

    /**
     * A positive server ordertype replaces the intent's pay type before drawing. For example, an
     * intent of the default type answered with a positive ordertype is drawn with the when-branch
     * for that ordertype; null or zero keeps the current type.
     */
    override fun onPaySuccessInfo(info: CommonPaySuccessInfo?) {
        paySuccessInfo = info
        if (paySuccessInfo?.ordertype != null && paySuccessInfo?.ordertype!! > 0) {
            payType = paySuccessInfo?.ordertype ?: payType
        }
        setupPageInfo()
    }

    /**
     * A failed request only hides the ad area; the rest of the page stays as it is.
     */
    override fun onPayError(msg: String) {
        findViewById<View>(R.id.pay_success_ads_container).visibility = View.GONE
    }

    /**
     * On a successful share it reports the envelope stored by showRedEnvelopeShare, so it depends
     * on a dialog having been opened first. Either outcome shows a toast.
     */
    @Subscribe
    fun onShareResult(result: ShareResultEvent) {
        if (result.isSuccess()) {
            UiUtil.showToast(getString(R.string.red_envelope_success))
            presenter?.let {
                it.reportRedEnvelope(redEnvelope!!.bunchid)
            }
        } else {
            UiUtil.showToast(getString(R.string.red_envelope_fail))
        }
    }

    /**
     * exposure true sends a "pageElementExpo" event and false a "pageElementClick" event, both
     * under the pay-success page name; the map is cleared once the event is sent.
     */
    fun trackElement(elementType: String, elementName: String, exposure: Boolean) {
        val params = BuriedPointUtil.getInstance().newArrayMap()
        params.put("pageName", getString(R.string.ps_track_pay_success))
        params.put("elementType", elementType)
        params.put("elementName", elementName)
        if (exposure) {
            BuriedPointUtil.getInstance().track(params, "pageElementExpo")
        } else {
            BuriedPointUtil.getInstance().track(params, "pageElementClick")
        }
        params.clear()
    }

    /**
     * Stops, resets and releases the player, then nulls the field so a second call does nothing.
     */
    protected fun releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer?.stop()
            mediaPlayer?.reset()
            mediaPlayer?.release()
            mediaPlayer = null
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter?.release()
        // Passing null removes every pending countdown tick, so no page opens after the activity
        // is destroyed.
        countdownHandler.removeCallbacksAndMessages(null)
        releasePlayer()
        qrPresenter?.release()
        EventBusHelper.removeStickyEvent(MemberCheckResult::class.java)
        EventBusHelper.unregister(this)
    }
}
