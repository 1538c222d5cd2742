/*
 * Shows a logged-in member's code screen (card number, level, name and a barcode image) and
 * brightens the window so the code can be scanned. Member data comes from a sticky MemberCodeBean
 * on EventBus when one has been posted, or else from MemberCodePresenter, which reports back
 * through the MemberCodeView methods. The host activity must implement IonNetError and supply a
 * MemberCodeClickListener, which receives code taps and refresh requests. onViewCreated registers
 * with EventBus and runs afterView only if the login check passes. onDestroyView unregisters, and
 * onDestroy detaches the presenter if one was created.
 */
package cn.dalvotix.hyd.pay.membercode.fragment

import android.app.Activity
import android.graphics.Bitmap
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import cn.dalvotix.hyd.R
import cn.dalvotix.hyd.appframe.net.event.CommonConfigEvent
import cn.dalvotix.hyd.lib.style.LoginCheckManager
import cn.dalvotix.hyd.lib.style.UiUtil
import cn.dalvotix.hyd.lib.style.activity.BaseYHActivity
import cn.dalvotix.hyd.lib.style.fragment.BaseKotlinFragment
import cn.dalvotix.hyd.lib.utils.auth.AuthManager
import cn.dalvotix.hyd.lib.utils.http.HttpCreate
import cn.dalvotix.hyd.lib.utils.http.legacy.NetWorkUtil
import cn.dalvotix.hyd.middleware.qrbuy.BarCodeUtil
import cn.dalvotix.hyd.pay.membercode.IonNetError
import cn.dalvotix.hyd.pay.membercode.MemberCodePresenter
import cn.dalvotix.hyd.pay.membercode.MemberCodeView
import cn.dalvotix.hyd.pay.membercode.ScanConfrimDialog
import cn.dalvotix.hyd.pay.membercode.bean.MemberCodeBean
import cn.zenviro.android.sutils.device.DeviceUtil
import cn.zenviro.android.sutils.view.LoadingViewUtil
import cn.zenviro.android.sutils.view.ViewVisibilityUtil
import kotlinx.android.synthetic.main.activity_membercode.*
import kotlinx.android.synthetic.main.activity_membercode.view.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class MemberCodeFragment : BaseKotlinFragment(), MemberCodeView {

    private var memberCodeBean: MemberCodeBean? = null
    /**
     * Starts empty, so taps on the code are ignored until showCheckCodeNum stores a non-empty card
     * number.
     */
    private var barCodeNum: String? = ""
    private var codeBitmap: Bitmap? = null
    /**
     * The lowest window brightness allowed while this screen is shown, on the 0 to 1 scale of the
     * window attributes.
     */
    private val brightness = 0.75f
    /**
     * Must be set through setOnClickMemberCode before a code tap or a refresh, or the lateinit
     * access throws.
     */
    lateinit var clickMemberCode: MemberCodeClickListener
    private lateinit var presenter: MemberCodePresenter

    override fun getContentResource(): Int = R.layout.activity_membercode

    /**
     * 设置屏幕亮度值
     */
    private fun setScreenBrightness(screenBrightness: Float) {
        val params = activity!!.window.attributes
        // The system brightness is read on a 0 to 255 scale and scaled to 0 to 1. For example, 128
        // gives about 0.50, which is below 0.75, so 0.75 is applied; 230 gives about 0.90 and is
        // kept, so the screen is never dimmed.
        val brightness = DeviceUtil.getScreenBrightness(activity!!).toFloat() / 255
        params.screenBrightness = if (screenBrightness > brightness) {
            screenBrightness
        } else {
            brightness
        }
        activity!!.window.attributes = params
    }

    override fun afterView() {
        // The presenter is created here, so it exists only after afterView has run; onDestroy
        // checks for this.
        presenter = MemberCodePresenter(this)
        ViewVisibilityUtil.setOnClick(contentView.mcode_code) {
            if (!TextUtils.isEmpty(barCodeNum)) {
                clickMemberCode.onCodeClick(codeBitmap, barCodeNum!!)
            }
        }
        ViewVisibilityUtil.setOnClick(contentView.checkBarCodeNum) {
            if (!TextUtils.isEmpty(barCodeNum)) {
                clickMemberCode.onCodeClick(codeBitmap, barCodeNum!!)
            }
        }
        ViewVisibilityUtil.setOnClick(contentView.qrcode_blowup_layout) {
            contentView.qrcode_blowup_layout.visibility = View.GONE
        }
        val configResponse = EventBus.getDefault().getStickyEvent(CommonConfigEvent::class.java)
        if (configResponse?.hidecoupon.equals("1")) {

        }
        // A sticky bean that is already posted lets the screen render without a network call.
        // Otherwise the presenter loads the data, or the host shows its error state when offline.
        memberCodeBean = EventBus.getDefault().getStickyEvent(MemberCodeBean::class.java)
        if (memberCodeBean != null) {
            showMemberInfo()
        } else {
            if (NetWorkUtil.isNetWorkActive(context!!)) {
                presenter.loadMemberCode()
            } else {
                errorInterface.showErrorState()
            }
        }
    }

    fun showMemberInfo() {
        // A missing card number becomes an empty string, which leaves barCodeNum empty and turns
        // off both tap handlers.
        showCheckCodeNum(memberCodeBean?.cardno ?: "")
        showMemberLevel(memberCodeBean?.gradeid ?: MemberCodeBean.registerGradeId)
        if (!TextUtils.isEmpty(memberCodeBean?.nickname)) {
            contentView.memberName.text = memberCodeBean?.nickname
        } else {
            contentView.memberName.text = memberCodeBean?.mobile
        }
        if (!TextUtils.isEmpty(memberCodeBean?.virtualmembercard)) {
            val virtualCode = memberCodeBean?.virtualmembercard
            // The barcode encodes virtualmembercard, not the card number shown as text. With no
            // virtual card, the earlier bitmap stays in place.
            showCodeBitmap(BarCodeUtil.createBarCode(virtualCode))
        }
    }

    override fun showCheckCodeNum(num: String) {
        this.barCodeNum = num
        contentView.checkBarCodeNum.text = getString(R.string.check_code_num, num)
    }


    override fun showMemberLevel(gradeId: Int) {
        // Only registerGradeId maps to the registered-member title; every other grade is shown as
        // a formal member.
        contentView.memberTitle.text =
            if (gradeId == MemberCodeBean.registerGradeId) getString(R.string.register_member) else getString(R.string.formal_member)
        contentView.crown.text =
            if (gradeId == MemberCodeBean.registerGradeId) getString(R.string.icon_member_super_level)
            else getString(R.string.icon_member_super_level)
    }

    override fun showCodeBitmap(bitmap: Bitmap) {
        contentView.mcode_code.setImageBitmap(bitmap)
        codeBitmap = bitmap
    }

    override fun showLoading(isLoading: Boolean) {
        when (isLoading) {
            true -> {
                LoadingViewUtil.showLoading(contentView.memberCodeLayout, true)
                ViewVisibilityUtil.show(contentView.member_payCodeLoading)
            }
            false -> {
                LoadingViewUtil.hideLoading(contentView.memberCodeLayout)
                ViewVisibilityUtil.hide(contentView.member_payCodeLoading)
            }
        }
    }

    fun reloadPresenter() {
        presenter.reload()
    }

    fun setOnClickMemberCode(onClickMemberCode: MemberCodeClickListener) {
        this.clickMemberCode = onClickMemberCode
    }

    fun getBarCodeNum(): String? = barCodeNum

    override fun onRefreshCodeClick() {
        // A refresh is passed on only when the balance is positive. A null bean or a null balance
        // counts as zero.
        if ((memberCodeBean?.balance ?: 0) > 0) {
            clickMemberCode.onRefreshClick()
            getRequest()
        }
    }

    fun getRequest(): HttpCreate<Any> = presenter.refreshCode()

    fun getCodeBitmap(): Bitmap? = codeBitmap

    fun showBarCode() {
        contentView.mcode_code.visibility = View.VISIBLE
    }


    fun onScanConfirmed(type: Int) {
        showBarCode()
        // Every result makes the barcode visible again, but only confirmType also reloads the
        // data.
        if (type == ScanConfrimDialog.confirmType) {
            presenter.refreshData()
        }
    }

    interface MemberCodeClickListener {
        fun onRefreshClick()
        fun onCodeClick(bitmap: Bitmap?, barNum: String)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registering delivers any sticky MemberCodeBean to onEvent at once, before the login
        // check below runs.
        EventBus.getDefault().register(this)
        val activity = activity ?: return
        setScreenBrightness(brightness)
        // Without a login only a toast is shown. afterView runs later, from onLoginActivityResult,
        // when the result code is 1; any other result closes the host activity.
        if (!LoginCheckManager.checkUserLogin((activity as BaseYHActivity))) {
            UiUtil.showToast(R.string.need_login_hint)
        } else {
            afterView()
        }
    }

    override fun onLoginActivityResult(resultCode: Int) {
        if (resultCode == 1) {
            afterView()
        } else {
            if (activity != null) {
                activity!!.finish()
            }
        }
    }

    //会员已登录时重新请求Presenter数据
    fun refreshIfLoggedIn() {
        val userManager = AuthManager.getInstance()
        if (userManager.isMemberLogin) {
            presenter.refreshData()
        }
    }

    lateinit var errorInterface: IonNetError

    override fun onAttach(activity: Activity?) {
        super.onAttach(activity)
        // The cast throws if the host activity does not implement IonNetError.
        errorInterface = activity as IonNetError
    }

    override fun onDestroy() {
        super.onDestroy()
        // The presenter is lateinit and is never created when the login check failed, so detaching
        // without this check would throw.
        if (::presenter.isInitialized) {
            presenter.detachView()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    /**
     * 重新加载会员码
     */
    fun reloadMemberCode() {
        // Reuses the error-view path, which clears the loading overlay and reruns afterView.
        onErrorViewClick(memberCodeLayout)
    }

    override fun onErrorViewClick(view: View) {
        LoadingViewUtil.hideLoading(memberCodeLayout)
        afterView()
    }

    @Suppress("UNUSED")
    @Subscribe(sticky = true)
    fun onEvent(event: MemberCodeBean) {
        // Replaces the cached bean and redraws the screen, so a bean posted later updates a screen
        // that is already open.
        memberCodeBean = event
        showMemberInfo()
    }
}
