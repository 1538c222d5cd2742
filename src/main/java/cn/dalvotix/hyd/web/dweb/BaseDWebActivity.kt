/*
 * Shows a bridged web page in a titled activity. onCreate takes the address from getUrl() and
 * finds the toolbar, close button, progress bar and title. It then loads the page after an
 * optional login check and reads share and back-leap options from the query string. The page
 * drives progress, title and close-button visibility through the view callbacks. Login and close
 * notifications arrive over EventBus, which is registered in onCreate and unregistered in
 * onDestroy.
 */
package cn.dalvotix.hyd.web.dweb

import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.support.v7.widget.Toolbar
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.webkit.WebView
import android.widget.ProgressBar
import android.widget.TextView
import cn.dalvotix.hyd.R
import cn.dalvotix.hyd.lib.style.LoginCheckManager
import cn.dalvotix.hyd.lib.style.UiUtil
import cn.dalvotix.hyd.lib.style.activity.BaseYHActivity
import cn.dalvotix.hyd.lib.style.activity.BaseYHTitleActivity
import cn.dalvotix.hyd.lib.style.share.ShareObject
import cn.dalvotix.hyd.lib.style.share.view.ShareWindow
import cn.dalvotix.hyd.lib.utils.auth.AuthManager
import cn.dalvotix.hyd.lib.utils.login.UserLoginStateEvent
import cn.dalvotix.hyd.web.CloseWebEvent
import cn.dalvotix.hyd.web.dsbridge.DWebView
import cn.zenviro.android.sutils.log.DebugLog
import cn.zenviro.android.sutils.tools.StatusBarUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

abstract class BaseDWebActivity : BaseYHTitleActivity(),DWebActivityView {
    lateinit var webView: DWebView
    lateinit var mUrl: String
    /**
     * Holds the backleap query parameter, which is null when the address lacks it; only "1" makes
     * onResume close the screen.
     */
    private var backLeap: String? = ""
    private val expectedBackLeap = "1"
    /**
     * Set at the end of the first onResume, so the back-leap check skips the initial resume.
     */
    private var resumedOnce = false
    /**
     * Remembers that the page asked for sharing, because parseShareParams can run before
     * onPrepareOptionsMenu has captured menuItem.
     */
    private var shareVisible = false
    lateinit var mClose: View
    lateinit var titleView: TextView
    lateinit var progressBar: ProgressBar
    companion object {
        private const val SHARE_ICON_KEY = "shareicon"
        private const val SHARE_TITLE_KEY = "sharetitle"
        private const val SHARE_URL_KEY = "shareurl"
        private const val SHARE_DESC_KEY = "sharedesc"
        private const val BACK_LEAP_KEY = "backleap"
    }

    private var closeClickListener = View.OnClickListener {
        finish()
    }

    /**
     * initViews finishes the activity and returns false for an empty address, so a page is loaded
     * only when there is one.
     */
    private fun initWebView() {
        mUrl = getUrl()
        if (initViews()) {
            loadPage()
        }
    }

    /**
     * Builds a new bridge on the current webView on each call; the caller is left to detach and
     * release it, as onEvent does.
     */
    fun createCommonWebInterface(): DWebBaseBridge? {
        return DWebJsBridge(this@BaseDWebActivity,webView)
    }

    override fun needsLogin(): Boolean {
        return false
    }

    override fun getMainContentResId(): Int {
        return R.layout.activity_base_dweb
    }



     /**
      * If login is required and missing, this shows a hint and stops before touching the web view.
      * Otherwise it binds and configures the view before loadUrl, then parses share options from
      * the same address.
      */
     open fun loadPage() {
        if (shouldCheckLogin()) {
            if (!LoginCheckManager.checkUserLogin(getBaseActivity())) {
                UiUtil.showToast(R.string.need_login_hint)
                return
            }
        }
        bindWebView(webView)
        configureWebView(webView)
        webView.loadUrl(mUrl)
        parseShareParams(mUrl)
    }

    override fun onWebViewReady(webView: WebView?) {
        super.onWebViewReady(webView)
    }

    override fun getBaseActivity(): BaseYHActivity {
        return this
    }

    override fun bindWebView(webView: DWebView?) {
        super.bindWebView(webView)
    }
    override fun setLoading(loading: Boolean) {

    }

    override fun canGoBack(webView: DWebView?): Boolean {
        return super.canGoBack(webView)
    }

    override fun configureWebView(webView: DWebView?) {
        super.configureWebView(webView)
    }

    override fun updateProgress(progress: Int) {
        progressBar.progress = progress
    }

    override fun setTitle(title: String) {
        titleView.text = title
    }

    override fun shouldCheckLogin(): Boolean {
        return super.shouldCheckLogin()
    }


    override fun onLoginStateChanged() {
        super.onLoginStateChanged()
    }


    override fun setCloseVisible(visible: Boolean) {
        mClose.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun hideProgressBar() {
        progressBar.visibility = View.GONE
    }


    override fun releaseWebView(webView: DWebView?) {
        super.releaseWebView(webView)
    }




    /**
     * Missing parameters come back as null. For example, ...?shareurl=x&backleap=1 enables the
     * share item and arms the back-leap close. getQueryParameter throws for non-hierarchical
     * addresses such as mailto:, which lands in the catch and shows the unsupported-address toast.
     */
    fun parseShareParams(url: String) {
        val urlUri = Uri.parse(url)
        try {
            val icon = urlUri.getQueryParameter(SHARE_ICON_KEY)
            val title = urlUri.getQueryParameter(SHARE_TITLE_KEY)
            val shareUrl = urlUri.getQueryParameter(SHARE_URL_KEY)
            val desc = urlUri.getQueryParameter(SHARE_DESC_KEY)
            backLeap = urlUri.getQueryParameter(BACK_LEAP_KEY)
            setupShareMenu(icon, title, shareUrl, desc)
        } catch (e: Exception) {
            UiUtil.showToast(R.string.url_unSupport)
        }

    }

    /**
     * Back is first offered to canGoBack; the activity closes only when that returns false.
     */
    override fun onBackPressed() {
        if (!canGoBack(webView)) {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            StatusBarUtil.initStatusBar(this)
        }
        initWebView()
        EventBus.getDefault().register(this)
    }

    /**
     * The first item of the options menu, captured in onPrepareOptionsMenu; it stays null until
     * the menu is first prepared.
     */
    var menuItem: MenuItem? = null

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_web, menu)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Unregisters before releasing the web view, so later login or close events no longer reach
     * this activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        releaseWebView(webView)
    }

    private fun initViews(): Boolean {
        webView = findViewById(R.id.webview)
        initToolbar()
        mClose = findViewById(R.id.web_close)
        progressBar = findViewById(R.id.mWebProgressBar)
        titleView = findViewById(R.id.toolbar_title)
        mClose.visibility = View.GONE
        mClose.setOnClickListener(closeClickListener)
        if (TextUtils.isEmpty(mUrl)) {
            UiUtil.showToast(R.string.url_null)
            finish()
            return false
        }
        return true
    }

    @Subscribe
    fun onEvent(event: UserLoginStateEvent?) {
        // Acts only on a login event marked as coming from a web page, and only while AuthManager
        // also reports a logged-in user. A temporary bridge supplies the selected address as JSON
        // and is detached and released at once. The page's callback then runs with that JSON, e.g.
        // callback onLogin gives javascript:onLogin(<json>).
        if (event != null && event.login && event.ismWebPag() && AuthManager.getInstance().login()) {
            val mCallBack = event.getmCallBack()
            val bridge = createCommonWebInterface() as DWebJsBridge
            val backResult =
                "javascript:$mCallBack(${bridge.getSelectedAddressJson()})"
            bridge.onDetach()
            bridge.release()
            DebugLog.d("call:$mCallBack")
            webView.loadUrl(backResult)
        }
    }

    @Subscribe
    fun onEvent(event: CloseWebEvent) {
        finish()
    }

    /**
     * State 1 reruns loadPage, which repeats the login check; any other state closes the screen.
     */
    override fun onLoginActivityResult(state: Int) {
        super.onLoginActivityResult(state)
        if (state == 1) {
            loadPage()
        } else {
            finish()
        }
    }


    override fun onPause() {
        super.onPause()
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // Re-applies shareVisible each time the menu is prepared, which covers share options
        // parsed before the menu existed.
        menuItem = menu.getItem(0)
        menuItem?.isVisible = shareVisible
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onResume() {
        super.onResume()
        webView.onResume()
        onWebViewReady(webView)
        // With backleap=1, the first resume only sets resumedOnce; any later resume, such as
        // returning from another screen, finishes this one.
        if (resumedOnce && !TextUtils.isEmpty(backLeap) && backLeap == expectedBackLeap) {
            finish()
        }
        resumedOnce = true
    }

    /**
     * Does nothing without a non-empty share address; icon, title and description may be null and
     * are passed on as is.
     */
    fun setupShareMenu(icon: String?, title: String?, shareUrl: String?, desc: String?) {
        if (shareUrl != null && shareUrl.isNotEmpty()) {
            shareVisible = true
            menuItem?.isVisible = true
            mToolbar?.setOnMenuItemClickListener(
                ShareMenuItemClickListener(
                    icon,
                    title,
                    shareUrl,
                    desc
                )
            )
        }
    }

    /**
     * Keeps the share fields captured at parse time; each click builds a new ShareObject, shows a
     * new ShareWindow and reports the click as handled.
     */
    private inner class ShareMenuItemClickListener(
        private val imgUrl: String?,
        private val title: String?,
        private val webPageUrl: String?,
        private val desc: String?
    )
        : Toolbar.OnMenuItemClickListener {

        override fun onMenuItemClick(item: MenuItem): Boolean {
            val shareObject = ShareObject(this@BaseDWebActivity)
            shareObject.imgUrl = imgUrl
            shareObject.title = title
            shareObject.webPageUrl = webPageUrl
            shareObject.desc = desc
            val window = ShareWindow()
            window.shareWindow(shareObject)
            window.show(supportFragmentManager, window.javaClass.simpleName)
            return true
        }
    }
}
