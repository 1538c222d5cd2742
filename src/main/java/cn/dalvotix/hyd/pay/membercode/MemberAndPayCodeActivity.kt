/*
 * Hosts a member code card and a pay code card on one screen and animates them between three
 * layouts: member code expanded, the dual layout the toolbar opens into, and the pay code view.
 * Swipes and taps on the carousel go through a GestureDetector, which runs these animations or
 * forwards taps to views inside the cards. codeExpanded holds the current layout, is set only when
 * an animation ends, and decides which animation a gesture may start. The pay code fragment
 * reports its events through a listener: full-screen code overlays, password and message
 * verification sheets, balance polling and mixed payment. Mixed payment state is kept in fields
 * shared by the polling callback, onResume and the success dialog.
 */
package cn.dalvotix.hyd.pay.membercode

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Rect
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v7.widget.CardView
import android.view.GestureDetector
import android.view.Menu
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import cn.dalvotix.hyd.R
import cn.dalvotix.hyd.lib.style.UiUtil
import cn.dalvotix.hyd.lib.style.activity.BaseYHTitleActivity
import cn.dalvotix.hyd.lib.style.bean.PayMethodModel
import cn.dalvotix.hyd.lib.utils.http.HttpCreate
import cn.dalvotix.hyd.middleware.member.MemberCheckResult
import cn.dalvotix.hyd.middleware.password.PaypasswordSetEvent
import cn.dalvotix.hyd.middleware.password.view.activity.SettingPaypasswordActivity
import cn.dalvotix.hyd.middleware.password.view.fragment.VerificationMessageFragment
import cn.dalvotix.hyd.middleware.password.view.fragment.VerificatonPayapsswordFragment
import cn.dalvotix.hyd.pay.GiftCardFragment
import cn.dalvotix.hyd.pay.MixPayFragment
import cn.dalvotix.hyd.pay.membercode.fragment.MemberCodeFragment
import cn.dalvotix.hyd.pay.membercode.fragment.PayCodeFragment
import cn.zenviro.android.coreui.widget.BaseBottomSheetDialogFragment
import cn.zenviro.android.coreui.widget.IconFont
import cn.zenviro.android.sutils.bus.EventBusHelper
import cn.zenviro.android.sutils.navigation.ActivityNavigator
import kotlinx.android.synthetic.main.activity_memberandpaycode.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.startActivity

/**
 * Desc:会员 付款码 基础页
 */
class MemberAndPayCodeActivity : BaseYHTitleActivity(), MixPayListener, MemberCodeListener, IonNetError {


    /**
     * Hides both cards and shows the error view; while the error view is visible, onSingleTapUp
     * sends taps on its refresh button to that button, and the button's click listener undoes
     * these three visibility changes.
     */
    override fun showErrorState() {
        //显示报错页面
        paycode_fragment.visibility = View.GONE
        membercode_fragment.visibility = View.GONE
        memberPaycodeError.visibility = View.VISIBLE

    }

    /**
     * 手势监听
     */
    inner class TouchGestureListener : GestureDetector.SimpleOnGestureListener() {
        /**
         * Only the sign of the vertical distance counts; velocity is ignored. A downward fling
         * expands the member code if it is collapsed, and an upward or zero-distance fling
         * collapses it if it is expanded. Both touch events are dereferenced with !!, and every
         * path returns true so the gesture is consumed.
         */
        override fun onFling(e1: MotionEvent?, e2: MotionEvent?, velocityX: Float, velocityY: Float): Boolean {
            val y1 = e1!!.y
            val y2 = e2!!.y
            if (y2 - y1 > 0) {
                //下拉
                if (!codeExpanded) {
                    animateToMemberCodeFull()
                }

                return true
            } else if (y2 - y1 <= 0) {
                //上拉
                if (codeExpanded) {
                    animateToPayCodeView()
                }
            }
            return true
        }

        /**
         * e.y and e.x are relative to the carousel, while rawX and rawY are screen positions for
         * isPointInView. The branches are checked in order and only the first match runs, so a tap
         * in the bottom 50dp band while expanded never reaches the forwarding branches. The time
         * is recorded first, so the overlay click listeners can ignore clicks within 300 or 600 ms
         * of a tap handled here.
         */
        override fun onSingleTapUp(e: MotionEvent?): Boolean {
            lastTapTime = System.currentTimeMillis()
            val carouselHeight = vertialcarousel.measuredHeight
            val bottomBandHeight = UiUtil.dip2px(context, 50f)
            val carouselWidth = vertialcarousel.measuredWidth
            val sideMargin = UiUtil.dip2px(context, 15f)
            // Bottom band of the carousel, from its measured height minus 50dp down to its bottom
            // edge, while the member code is expanded.
            if (e!!.y > carouselHeight - bottomBandHeight && codeExpanded) {//点击了下部支付吗
                animateToPayCodeView()
            } else if (e.y > UiUtil.dip2px(context, 6f) && e.y < UiUtil.dip2px(context, 45f) && e.x > UiUtil.dip2px(context, 15f) && e.x < carouselWidth - sideMargin && !codeExpanded) {
                animateToMemberCodeFull()
            } else if (codeExpanded && System.currentTimeMillis() - lastClickTime > 500) {
                if (isPointInView(e.rawX, e.rawY, memberCodeFragment.requireView().findViewById(R.id.mcode_code))) {//点击了顶部会员码
                    memberCodeFragment.requireView().findViewById<ImageView>(R.id.mcode_code).performClick()
                }
            } else if (System.currentTimeMillis() - lastClickTime > 500) {
                // Reached when the 500 ms have passed and neither earlier branch matched, which
                // includes the expanded state when fewer than 500 ms have passed. Each pay card
                // view is hit-tested in turn and only the first hit is clicked.
                if (isPointInView(e.rawX, e.rawY, paycode_fragment.findViewById<ImageView>(R.id.mcode_code))) {//点击了条形码
                    paycode_fragment.findViewById<ImageView>(R.id.mcode_code).performClick()
                } else if (isPointInView(e.rawX, e.rawY, paycode_fragment.findViewById<ImageView>(R.id.mcode_qrcode))) {//点击二维码
                    paycode_fragment.findViewById<ImageView>(R.id.mcode_qrcode).performClick()
                } else if (isPointInView(e.rawX, e.rawY, paycode_fragment.findViewById<TextView>(R.id.mSwitchShowBalance))) {
                    paycode_fragment.findViewById<TextView>(R.id.mSwitchShowBalance).performClick()//展示会员余额和礼品卡余额
                } else if (isPointInView(e.rawX, e.rawY, paycode_fragment.findViewById<TextView>(R.id.checkBarCodeNum))) {
                    paycode_fragment.findViewById<TextView>(R.id.checkBarCodeNum).performClick()//点击付款码下面数字
                } else if (isPointInView(e.rawX, e.rawY, paycode_fragment.findViewById<IconFont>(R.id.giftCardMore))) {
                    paycode_fragment.findViewById<IconFont>(R.id.giftCardMore).performClick()//点击礼品卡更多按钮
                }
            }

            // Checked on its own after the chain, so a tap on the refresh button works whatever
            // branch ran above.
            if (memberPaycodeError.visibility == View.VISIBLE && isPointInView(e.rawX, e.rawY, mMemberPayClickRefresh)) {
                mMemberPayClickRefresh.performClick()//点击刷新会员码失败
            }

            return true
        }
    }

    /**
     * 页面属性
     */
    lateinit var memberCodeFragment: MemberCodeFragment
    /**
     * Created in onCreate. initListener and the balance callbacks assume it has already been
     * assigned.
     */
    lateinit var payCodeFragment: PayCodeFragment
    lateinit var mixPayFragment: MixPayFragment
    lateinit var giftCardFragment: GiftCardFragment
    lateinit var gestureDetector: GestureDetector
    //主客
    lateinit var context: Context
    /**
     * Start of the 30-second polling window checked in getBalance. Set in onCreate and reset by
     * onResume when polling restarts.
     */
    var paycodeShownTime = 0L

    //上次点击 会员码的时间
    var lastClickTime = 0L


    /**
     * Reads the request straight from the member code fragment each time it is accessed, so it
     * fails if it is used before onCreate assigns the fragment.
     */
    val memberCodeRequest: HttpCreate<Any>
        get() = memberCodeFragment.getRequest()

    //手势触摸上一次的时间
    var lastTapTime = 0L

    /**
     * Created on first use and then reused. Its listeners are set again on every call to
     * showPayPasswordVerify.
     */
    var payPasswordFragment: VerificatonPayapsswordFragment? = null
    var verificationMessageFragment: VerificationMessageFragment? = null


    private val helperUrl: String = "http://appactivity.example/member/helper/qrcode.html"
    /**
     * Screen size in pixels, read once in onCreate. It is the basis for the offsets and the scale
     * below.
     */
    private var windowWidth = 0.0f
    private var windowHeight = 0.0f
    /**
     * Translation offsets. With a 1920 px tall screen, a 168 px app bar and 3 px per dp,
     * memberCodeUpFirst is 1920-168-150-90 = 1512, memberCodeUpSecond is 1920-168-150+30 = 1632
     * (always 40dp more than First) and payCodeUpHeight is 1920-168-150-135 = 1467.
     */
    private var memberCodeUpFirst = 0.0f
    private var memberCodeUpSecond = 0.0f
    /**
     * Distance the pay card moves up in the dual and pay code layouts. Animations to the expanded
     * member layout move it back to 0.
     */
    private var payCodeUpHeight = 0.0f
    private var appBarHeight = 0.0f
    private var payCodeWidth = 0.0f
    private var memberCodeWidth = 0.0f
    /**
     * Shrink factor used by the member card when collapsed. On a 1080 px wide screen at 3 px per
     * dp, 900 / 990 ≈ 0.909, which is the pay card's 15dp side margins against the member card's
     * 30dp margins.
     */
    private var scale = 0.0f

    //是否展开了会员模式
    var codeExpanded = false

    //最初是展开付款模式还是展开会员模式
    var memberAndPayMode = true

    //为 false 时展示付款设置入口
    var paySettingShown = true



    override fun getAnalyticsDisplayName(): String {
        return getString(R.string.analytics_page_paycode)
    }

    /**
     * Closes open overlays one at a time before leaving. The barcode overlay is checked second,
     * and closing it also forces the screen back to portrait.
     */
    override fun onBackPressed() {
        if (mCodeShowLayout.visibility == View.VISIBLE) {
            mCodeShowLayout.visibility = View.GONE
            return
        }
        if (mCodeCodeLayout.visibility == View.VISIBLE) {
            mCodeCodeLayout.visibility = View.GONE
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            return
        }

        super.onBackPressed()
    }

    override fun getMainContentResId(): Int {

        return R.layout.activity_memberandpaycode;
    }

    /**
     * Clears the title so that only the icons show. The menu item listener below handles the item
     * inflated in onCreateOptionsMenu.
     */
    override fun initToolbar() {
        toolbar.title = ""
        toolbar.setNavigationIcon(R.drawable.icon_arrow_back)
        setSupportActionBar(toolbar)

        // openHelperUrl returns true, which marks the menu click as handled.
        toolbar.setOnMenuItemClickListener { openHelperUrl() }

        // Calls the superclass back handling directly, so the navigation icon leaves the screen
        // without closing the overlays the way onBackPressed does.
        toolbar.setNavigationOnClickListener { super.onBackPressed() }
    }

    /**
     * Order matters here: the fragments are created before initListener registers callbacks on
     * them, the offsets are computed before the first animation reads them, and gestureDetector is
     * assigned before the touch listener that calls it is attached.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        memberCodeFragment = MemberCodeFragment()
        payCodeFragment = PayCodeFragment()
        val bundle = Bundle()
        // Passes the gift card flag from the intent to the pay code fragment, defaulting to false
        // when the extra is absent.
        bundle.putBoolean(isFromGiftCardKey, intent.getBooleanExtra(isFromGiftCardKey, false))


        payCodeFragment.arguments = bundle

        // Two separate transactions, committed with state loss allowed. They run asynchronously,
        // so the fragment views may not exist yet while onCreate is still running.
        supportFragmentManager.beginTransaction()
                .add(R.id.membercode_fragment, memberCodeFragment)
                .commitAllowingStateLoss()
        supportFragmentManager.beginTransaction()
                .add(R.id.paycode_fragment, payCodeFragment)
                .commitAllowingStateLoss()

        windowWidth = UiUtil.getWindowWidth(this).toFloat()
        windowHeight = UiUtil.getWindowHeight(this).toFloat()
        context = this
        // 15dp margins on each side for the pay card and 30dp for the member card.
        payCodeWidth = windowWidth - UiUtil.dip2px(this, 15f) - UiUtil.dip2px(this, 15f)
        memberCodeWidth = windowWidth - UiUtil.dip2px(this, 30f) - UiUtil.dip2px(this, 30f)
        scale = memberCodeWidth / payCodeWidth


        // Measures with two zero specs, which means UNSPECIFIED, so the app bar has a measured
        // height before the first layout pass.
        common_view.measure(0, 0)
        appBarHeight = common_view.measuredHeight.toFloat()
        memberCodeUpFirst = windowHeight - appBarHeight - UiUtil.dip2px(this, 50f) - UiUtil.dip2px(this, 30f)
        memberCodeUpSecond = windowHeight - appBarHeight - UiUtil.dip2px(this, 50f) + UiUtil.dip2px(this, 10f)
        payCodeUpHeight = windowHeight - appBarHeight - UiUtil.dip2px(this, 50f) - UiUtil.dip2px(this, 45f)

        // The detector is driven only by carouselTouchListener. No other view feeds it events.
        gestureDetector = GestureDetector(this, TouchGestureListener())
        vertialcarousel.setOnTouchListener(carouselTouchListener)

        //内部处理最初是展开付款界面还是会员界面
        memberAndPayMode = intent.getBooleanExtra("MemberAndPay", true)
        // The extra defaults to true, which opens the member code expanded. False opens the dual
        // layout.
        if (memberAndPayMode) {
            expandMemberCode()
        } else {
            animateToDualLayout()
        }

        // Starts the 30-second polling window.
        paycodeShownTime = System.currentTimeMillis()
        initListener()
        //注册界面需要监听的总线事件
        EventBusHelper.register(this)

    }

    /**
     * Sends every event to the detector and always returns true. The carousel therefore consumes
     * the whole stream, and the detector receives the move and up events it needs to recognise
     * flings and taps. The lambda reads gestureDetector only when an event arrives, after onCreate
     * has assigned it.
     */
    private val carouselTouchListener = View.OnTouchListener { v, event ->
        gestureDetector.onTouchEvent(event)
        //无论如何不要打断滚动，我们自己来用手势看是哪里处理
        true
    }

    //判断手势点击的点的是否在某个view上
    protected fun isPointInView(x: Float, y: Float, child: View): Boolean {
        // Builds the view's on-screen rectangle from getLocationOnScreen and its size, and
        // compares it with raw screen coordinates. Rect.contains excludes the right and bottom
        // edges.
        val location = IntArray(2)
        child.getLocationOnScreen(location)
        return Rect(location[0], location[1], location[0] + child.width, location[1] + child.height).contains(x.toInt(), y.toInt())
    }

    /**
     * Groups the code in fours, and the remaining tail of 4 to 7 characters stays together. For 16
     * digits: i=0, 4 and 8 are each below 16-7=9, so three groups are added, then i=12 returns
     * "1234 5678 9012 3456". For 18 characters the tail is 6 characters long. A code shorter than
     * 8 characters comes back unchanged, and an empty code gives "".
     */
    fun formatCodeWithSpaces(code: String): String {
        var outputCode = ""

        val size = code.length
        for (i in 0 until size) {
            if (i % 4 == 0) {
                if (i < code.length - 7) {
                    outputCode += code.substring(i, i + 4) + " "
                } else {
                    return outputCode + code.substring(i)
                }
            }
        }

        return outputCode
    }

    /**
     * Time limit for the mixed payment, set in onMixPay as startTime + countdown*1000. For
     * example, 1,000,000 plus 60 s gives 1,060,000. While it is 0, showMixPaySuccess treats the
     * time limit as already passed.
     */
    var mixPayDeadline = 0L
    var mixPayMoney = 0L
    var mixLeftMoney = 0L
    private val isFromGiftCardKey = "IS_FROM_GIFTCARD"


    /**
     * Last status passed to showMixPay, starting at -1. A value of 1 makes onResume restart
     * polling and always lets the success dialog show.
     */
    private var mixPayStatus: Int? = -1

    /**
     * Does nothing once mixPayFinished is set. A new fragment is made on every call, and pay info
     * is passed only if all four nullable values are present; otherwise the fragment is shown
     * without it.
     */
    fun showMixPay(payMoney: Long?, leftMoney: Long?, status: Int?, payMethods: List<PayMethodModel>?, memberId: Long) {
        if (mixPayFinished) {
            return
        }
        mixPayStatus = status
        mixPayFragment = MixPayFragment()
        if (payMoney != null && leftMoney != null && status != null && payMethods != null) {
            mixPayFragment.setPayInfo(payMoney, leftMoney, status, payMethods, memberId)
        }
        mixPayFragment.show(supportFragmentManager.beginTransaction(), MixPayFragment::class.toString())
    }

    /**
     * Passes the mode straight to the pay code fragment.
     */
    override fun updatePayCodeState(memberMode: Boolean) {
        payCodeFragment.switchPaymentMode(memberMode)
    }

    /**
     * Set by showMixPaySuccess or by a matching balance in getBalance. It blocks further mixed
     * payment sheets and polling restarts.
     */
    var mixPayFinished = false


    /**
     * Marks the payment finished even when no dialog is shown.
     */
    override fun showMixPaySuccess() {
        mixPayFinished = true


        // The dialog shows for status 1 or once the time limit has passed. The comparison uses the
        // same clock as mixPayDeadline.
        if (mixPayStatus == 1 || System.currentTimeMillis() - mixPayDeadline > 0) {
            UiUtil.buildDialog(context)
                    .setDialogTitle(R.string.title_mix_pay_success)
                    .setMessage(R.string.content_mix_pay_success)
                    .setConfirm(R.string.click_mix_pay_success)
                    .setOnComfirmClick { UiUtil.dismissDialog() }.show()
        }

    }

    /**
     * Plain message dialog whose confirm button only closes it. The payment state is left as it
     * is.
     */
    override fun showMixPayCancelDialog() {
        UiUtil.buildDialog(context)
                .setMessage(R.string.mixpay_content)
                .setConfirm(R.string.click_mix_pay_success)
                .setOnComfirmClick { UiUtil.dismissDialog() }.show()
    }

    /**
     * 会员码和付款码在传统form的展示
     */
    fun expandMemberCode() {
        // Opening layout only: the member card rises from 0 to -memberCodeUpFirst while the pay
        // card stays in place and fades to 0.6 alpha, over 500 ms.
        val memberCodeUp = ObjectAnimator.ofFloat(findViewById<CardView>(R.id.membercode_fragment), "translationY", 0f, -memberCodeUpFirst)
        val paykeyMove = ObjectAnimator.ofFloat(findViewById<CardView>(R.id.paycode_fragment), "alpha", 1f, 0.6f)
        val set = AnimatorSet()
        set.play(memberCodeUp).with(paykeyMove)
        set.duration = 500
        set.start()
        set.addListener(object : AnimatorListenerAdapter() {
            // State changes are made only when the animation ends, so codeExpanded reflects the
            // settled layout. Expanding always hides the pay setting entry and refreshes the
            // member code.
            override fun onAnimationEnd(animation: Animator?) {
                codeExpanded = true
                findViewById<LinearLayout>(R.id.mPaySetting).visibility = View.GONE
                if (memberCodeFragment != null) {
                    memberCodeFragment.refreshIfLoggedIn()
                }
            }
        })
    }

    /**
     * Runs on the main thread after a pay password is set. It hides the entry and sets
     * paySettingShown to true, so later moves to the pay code view do not bring it back.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun upDatePwdSetting(msg: PaypasswordSetEvent) {
        findViewById<LinearLayout>(R.id.mPaySetting).visibility = View.GONE
        paySettingShown = true
    }


    /**
     * 付款界面成为完全展示的界面,手势和点击触发
     */

    fun animateToPayCodeView() {

        // The start values assume the member card is expanded at -memberCodeUpFirst with scale 1
        // and the pay card is at 0. The gesture handler calls this only when codeExpanded is true.
        val memberCodeUp = ObjectAnimator.ofFloat(findViewById<CardView>(R.id.membercode_fragment), "translationY", -memberCodeUpFirst, -memberCodeUpSecond)

        val memberCodeShrinkX = ObjectAnimator.ofFloat(findViewById<CardView>(R.id.membercode_fragment), "scaleX", 1f, scale)
        val memberCodeShrinkY = ObjectAnimator.ofFloat(findViewById<CardView>(R.id.membercode_fragment), "scaleY", 1f, scale)
        val memberCodeMove = ObjectAnimator.ofFloat(findViewById<CardView>(R.id.membercode_fragment), "alpha", 1f, 0.6f)

        val paykeyFront = ObjectAnimator.ofFloat(findViewById<CardView>(R.id.paycode_fragment), "alpha", 0.6f, 1f)
        val paykeyMove = ObjectAnimator.ofFloat(findViewById<CardView>(R.id.paycode_fragment), "translationY", 0f, -payCodeUpHeight)

        val set = AnimatorSet()
        // All six animators run together for 300 ms. The member card moves 40dp further up,
        // shrinks to scale and fades, while the pay card rises by payCodeUpHeight and becomes
        // fully opaque.
        set.play(memberCodeUp).with(memberCodeShrinkX).with(memberCodeShrinkY).with(memberCodeMove).with(paykeyFront).with(paykeyMove)
        set.duration = 300
        set.start()
        set.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator?) {

                codeExpanded = false
                // paySettingShown is false only after showPaySetting has run and no password-set
                // event has come in since.
                if (!paySettingShown) {
                    findViewById<LinearLayout>(R.id.mPaySetting).visibility = View.VISIBLE
                }
                if (memberCodeFragment != null) {
                    memberCodeFragment.reloadPresenter()
                }
            }
        })

    }

    /**
     * 付款码再次展开会员码
     */

    fun animateToMemberCodeFull() {
        // Exact reverse of animateToPayCodeView, starting from the collapsed values
        // -memberCodeUpSecond, scale and 0.6 alpha. The gesture handler calls it only when
        // codeExpanded is false.
        var memberCodeUp = ObjectAnimator.ofFloat(findViewById<CardView>(R.id.membercode_fragment), "translationY", -memberCodeUpSecond, -memberCodeUpFirst)

        val memberCodeShrinkX = ObjectAnimator.ofFloat(findViewById<CardView>(R.id.membercode_fragment), "scaleX", scale, 1f)
        val memberCodeShrinkY = ObjectAnimator.ofFloat(findViewById<CardView>(R.id.membercode_fragment), "scaleY", scale, 1f)
        val memberCodeMove = ObjectAnimator.ofFloat(findViewById<CardView>(R.id.membercode_fragment), "alpha", 0.6f, 1f)

        val paykeyFront = ObjectAnimator.ofFloat(findViewById<CardView>(R.id.paycode_fragment), "alpha", 1f, 0.6f)
        var paykeyMove = ObjectAnimator.ofFloat(findViewById<CardView>(R.id.paycode_fragment), "translationY", -payCodeUpHeight, 0f)

        val set = AnimatorSet()
        set.play(memberCodeUp).with(memberCodeShrinkX).with(memberCodeShrinkY).with(memberCodeMove).with(paykeyFront).with(paykeyMove)
        set.duration = 300
        set.start()
        set.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator?) {
                codeExpanded = true
                findViewById<LinearLayout>(R.id.mPaySetting).visibility = View.GONE
                if (memberCodeFragment != null) {
                    memberCodeFragment.refreshIfLoggedIn()
                }
            }
        })
    }

    /**
     * 付款码和会员码双界面
     */
    fun animateToDualLayout() {
        // Opening layout when the extra is false. The member card goes straight from 0 to the
        // collapsed position, without the middle step at -memberCodeUpFirst.
        val memberCodeUp = ObjectAnimator.ofFloat(findViewById<CardView>(R.id.membercode_fragment), "translationY", 0f, -memberCodeUpSecond)
        val memberCodeShrinkX = ObjectAnimator.ofFloat(findViewById<CardView>(R.id.membercode_fragment), "scaleX", 1f, scale)
        val memberCodeShrinkY = ObjectAnimator.ofFloat(findViewById<CardView>(R.id.membercode_fragment), "scaleY", 1f, scale)
        val memberCodeMove = ObjectAnimator.ofFloat(findViewById<CardView>(R.id.membercode_fragment), "alpha", 1f, 0.6f)
        val set = AnimatorSet()
        set.play(memberCodeUp).with(memberCodeShrinkX).with(memberCodeShrinkY).with(memberCodeMove)
        set.duration = 400
        set.start()
        // Started on its own with a 200 ms delay, so the pay card ends at 600 ms, after the member
        // card.
        val paykeyMove = ObjectAnimator.ofFloat(findViewById<CardView>(R.id.paycode_fragment), "translationY", 0f, -payCodeUpHeight)
        paykeyMove.duration = 400
        paykeyMove.startDelay = 200
        paykeyMove.start()
        // Runs when the 400 ms member card set ends, so codeExpanded becomes false while the pay
        // card is still moving.
        set.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator?) {
                codeExpanded = false
                if (!paySettingShown) {
                    findViewById<LinearLayout>(R.id.mPaySetting).visibility = View.VISIBLE
                }
            }
        })
    }

    /**
     * Passes the scan result type to the member code fragment.
     */
    fun refreshMemberCodeFragment(type: Int) {
        memberCodeFragment.onScanConfirmed(type)
    }


    /**
     * Shared by the back handling, the overlay click and the pay code callbacks. Closing the
     * barcode overlay always restores portrait.
     */
    fun hideCodeCodeLayout() {
        mCodeCodeLayout.visibility = View.GONE
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    /**
     * Called once from onCreate after both fragments exist.
     */
    fun initListener() {

        payCodeFragment.setPayCodeListener(object : PayCodeFragment.PayCodeListener {
            // Makes the fragment on first use, points it at the pay code fragment each time, and
            // shows it only when it is not already showing, so repeated calls do not stack sheets.
            override fun showVerificationMessage() {
                if (verificationMessageFragment == null) {
                    verificationMessageFragment = VerificationMessageFragment()
                }
                verificationMessageFragment?.setListener(payCodeFragment)
                // isShowing() == false also rules out a null fragment, because a null result is
                // not false.
                if (verificationMessageFragment?.isShowing() == false) {
                    verificationMessageFragment?.show(supportFragmentManager.beginTransaction(), VerificationMessageFragment::class.toString())
                }
            }

            override fun showQrCode(bitmap: Bitmap?) {
                if (bitmap != null) {
                    findViewById<ImageView>(R.id.mCodeImage).setImageBitmap(bitmap)
                }
                mCodeShowLayout.visibility = View.VISIBLE
            }

            // Same full-screen barcode overlay as the member code click. It forces landscape, and
            // hideCodeCodeLayout undoes that.
            override fun showBarCode(bitmap: Bitmap?, codeNum: String) {
                findViewById<TextView>(R.id.pay_barcode_num).text = formatCodeWithSpaces(codeNum)
                if (bitmap != null) {
                    findViewById<ImageView>(R.id.mCodeCode).setImageBitmap(bitmap)
                }
                mCodeCodeLayout.visibility = View.VISIBLE
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            }

            // Refreshes the check result, listener and pay type on the reused sheet each time. The
            // dismiss listener also tells the pay code fragment that the password sheet closed.
            override fun showPayPasswordVerify(result: MemberCheckResult?, checkType: Int) {
                if (payPasswordFragment == null) {
                    payPasswordFragment = VerificatonPayapsswordFragment()
                }
                payPasswordFragment?.setCheckResult(result)
                payPasswordFragment?.setListener(payCodeFragment)
                payPasswordFragment?.setPayType(checkType)
                payPasswordFragment?.setOnDismissListener(object : BaseBottomSheetDialogFragment.OnDismissListener {
                    override fun onDismiss(dialog: DialogFragment?) {
                        payPasswordFragment?.dismiss()
                        payCodeFragment.onPayPasswordClosed()
                    }
                })
                if (payPasswordFragment?.isShowing() == false) {
                    payPasswordFragment?.show(supportFragmentManager.beginTransaction(), VerificationMessageFragment::class.toString())
                }
            }

            // Polling callback. A balance equal to the stored pay and left amounts (3000 + 2000 =
            // 5000, for example) is treated as a completed mixed payment, but only if a mixed
            // payment sheet was ever created.
            override fun getBalance(balance: Long?) {
                if (balance != null) {
                    if (balance == mixLeftMoney + mixPayMoney && this@MemberAndPayCodeActivity::mixPayFragment.isInitialized) {
                        mixPayFragment.dismiss()
                        UiUtil.buildDialog(context)
                                .setDialogTitle(R.string.title_mix_pay_success)
                                .setMessage(R.string.content_mix_pay_success)
                                .setConfirm(R.string.click_mix_pay_success)
                                .setOnComfirmClick { UiUtil.dismissDialog() }.show()
                        mixPayFinished = true
                        payCodeFragment.stopPolling()
                    }
                }
                //付款码展示超过 30 秒后停止轮询
                if (System.currentTimeMillis() - paycodeShownTime > 30000) {
                    // Checked on every callback whatever the balance, so polling stops at the
                    // first callback after 30 s.
                    payCodeFragment.stopPolling()
                }
            }

            // Stores the time limit and amounts only when their inputs are present, so missing
            // values keep the earlier ones. It then shows the sheet, which showMixPay skips once
            // the payment is finished.
            override fun onMixPay(payMoney: Long?, leftMoney: Long?, status: Int?, payMethods: List<PayMethodModel>?, memberId: Long, startTime: Long?, countdown: Int?) {
                if (startTime != null && countdown != null) {
                    // countdown is in seconds. For example, a countdown of 60 adds 60,000 ms.
                    mixPayDeadline = startTime + countdown * 1000
                }
                if (payMoney != null && leftMoney != null) {
                    mixPayMoney = payMoney
                    mixLeftMoney = leftMoney
                }
                showMixPay(payMoney, leftMoney, status, payMethods, memberId)
            }

            override fun showGiftCard(fromGiftCard: Boolean) {
                giftCardFragment = GiftCardFragment()
                giftCardFragment.setFromGiftCard(fromGiftCard)
                giftCardFragment.show(supportFragmentManager.beginTransaction(), GiftCardFragment::class.toString())
            }

            override fun dismissPayPassword() {
                payPasswordFragment?.dismiss()
            }

            // The entry is shown right away only if the screen opened in the dual layout. Setting
            // paySettingShown to false also lets later moves to the pay code view show it.
            override fun showPaySetting() {
                if (!memberAndPayMode) {
                    findViewById<LinearLayout>(R.id.mPaySetting).visibility = View.VISIBLE
                }
                paySettingShown = false
            }

            override fun hideCodeLayout() {
                hideCodeCodeLayout()
            }
        })

        // Ignores clicks within 300 ms of a gesture tap, so the tap that opened the overlay does
        // not close it. It always records the click time, which the gesture handler uses to wait
        // 500 ms before forwarding.
        mCodeShowLayout.setOnClickListener({
            if (System.currentTimeMillis() - lastTapTime > 300) {
                mCodeShowLayout.visibility = View.GONE
            }
            lastClickTime = System.currentTimeMillis()
        })
        mCodeCodeLayout.setOnClickListener({

            // Same guard as above, with a longer 600 ms window.
            if (System.currentTimeMillis() - lastTapTime > 600) {
                hideCodeCodeLayout()
            }
            lastClickTime = System.currentTimeMillis()
        })

        // A tap on the member code shows the same landscape barcode overlay as showBarCode.
        memberCodeFragment.setOnClickMemberCode(object : MemberCodeFragment.MemberCodeClickListener {
            override fun onCodeClick(bitmap: Bitmap?, barNum: String) {
                findViewById<TextView>(R.id.pay_barcode_num).text = formatCodeWithSpaces(barNum)
                if (bitmap != null) {
                    findViewById<ImageView>(R.id.mCodeCode).setImageBitmap(bitmap)
                }
                mCodeCodeLayout.visibility = View.VISIBLE
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            }

            // Leaves landscape first if needed, then runs the collapse animation from the expanded
            // start values.
            override fun onRefreshClick() {
                if (context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    hideCodeCodeLayout()
                }
                animateToPayCodeView()
            }
        })


        payCodeFragment.setOnPayMeetProblemListener(object : PayCodeFragment.OnPayMeetProblemListener {


            // The cancel button ends this screen. The confirm button opens the charge screen by
            // class name and leaves this one open.
            override fun showMoneyLess(msg: String) {
                UiUtil.buildDialog(context)
                        .setMessage(msg)
                        .setCancel(R.string.paycode_cancel)
                        .setConfirm(R.string.go_to_recharge)
                        .setOnCancelClick(View.OnClickListener { finish() })
                        .setOnComfirmClick(View.OnClickListener { ActivityNavigator.startFromString(context, "cn.dalvotix.hyd.pay.charge.ChargeActivity") }).show()
            }

            // Its only button ends this screen.
            override fun showMoneyError(msg: String) {
                UiUtil.buildDialog(context)
                        .setMessage(msg)
                        .setCancel(R.string.got_it)
                        .setOnCancelClick(View.OnClickListener { finish() }).show()
            }
        })



        // Undoes showErrorState and asks both fragments to load again.
        mMemberPayClickRefresh.setOnClickListener({
            paycode_fragment.visibility = View.VISIBLE
            membercode_fragment.visibility = View.VISIBLE
            memberPaycodeError.visibility = View.GONE
            memberCodeFragment.reloadMemberCode()
            payCodeFragment.reinitView()
        })

        // Opens the pay password setup. When it finishes, it posts the event handled in
        // upDatePwdSetting.
        mPaySetting.setOnClickListener({
            startActivity<SettingPaypasswordActivity>()
        })

    }

    /**
     * Opens the fixed helper page through UiUtil. It returns true to consume the toolbar menu
     * click.
     */
    fun openHelperUrl(): Boolean {
        UiUtil.startSchema(this, helperUrl)
        return true
    }

    //页面消失时，刷新会员码
    override fun onStop() {
        // Only the expanded member code is reloaded when the screen stops.
        super.onStop()
        if (codeExpanded) {
            if (memberCodeFragment != null) {
                memberCodeFragment.reloadPresenter()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Polling restarts only for a mixed payment with status 1 that has not finished. A fresh
        // 30-second window starts each time.
        if (mixPayStatus != 1 || mixPayFinished) {
            return
        }
        paycodeShownTime = System.currentTimeMillis()
        payCodeFragment.startPolling()
    }


    /**
     * Clicks on this menu are handled by the toolbar listener set in initToolbar.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_member_code, menu)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Balances the EventBus registration made at the end of onCreate.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBusHelper.unregister(this)

    }
}
