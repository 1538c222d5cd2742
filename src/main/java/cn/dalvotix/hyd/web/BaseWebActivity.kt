/*
 * Shows a web page in a WebView under a toolbar with a close button, a progress bar and an
 * optional share menu item. onCreate calls initWebView, which reads the URL from getUrl, binds the
 * views and, if the URL is non-empty and any required login passes, loads the page and then reads
 * share and backleap options from the URL's query string. Share data can also arrive later from
 * the page through setShareData or openShare. EventBus is registered in onCreate and unregistered
 * in onDestroy, so a login event can call back into the page's JavaScript and a CloseWebEvent can
 * close the screen.
 */
package cn.dalvotix.hyd.web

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
import cn.zenviro.android.sutils.log.DebugLog
import cn.zenviro.android.sutils.common.WindowUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * WebView页面基类
 */
abstract class BaseWebActivity : BaseYHTitleActivity(), WebViewCallback {

    /**
     * These lateinit views are bound only in initViews, so any callback that touches them before
     * then throws UninitializedPropertyAccessException.
     */
    lateinit var mClose: View
    lateinit var mTitleView: TextView
    lateinit var mProgressBar: ProgressBar
    private var mWebView: WebView? = null
    lateinit var mUrl: String
    //跳转
    private var mBackLeap: String? = ""
    /**
     * When the URL carries backleap=1, onResume closes the screen once the user comes back to it
     * after leaving.
     */
    private val mBackLeapValue: String = "1"
    /**
     * Set in onPause and cleared by loadWebPage; onResume reads it together with mBackLeap.
     */
    private var mPaused = false
    private var mCloseClickListener: View.OnClickListener = View.OnClickListener {
        finish()
    }
    var menuItem: MenuItem? = null
    /**
     * Kept apart from menuItem because share data can arrive before the menu exists;
     * onPrepareOptionsMenu applies it to the item.
     */
    private var mShareVisible = false

    private fun initWebView() {
        mUrl = getUrl()
        // When initViews returns false, the activity is already finishing, so nothing is loaded.
        if (initViews()) {
            loadWebPage()
        }
    }

    private fun initViews(): Boolean {
        mWebView = findViewById(R.id.webview)
        initToolbar()
        mClose = findViewById(R.id.web_close)
        mProgressBar = findViewById(R.id.mWebProgressBar)
        mTitleView = findViewById(R.id.toolbar_title)
        mClose.visibility = View.GONE
        mClose.setOnClickListener(mCloseClickListener)
        // The views are bound before this check, so an empty URL shows a toast and finishes with
        // every lateinit field already set.
        if (TextUtils.isEmpty(mUrl)) {
            UiUtil.showToast(R.string.url_null)
            finish()
            return false
        }
        return true
    }

    override fun updateProgress(progress: Int) {
        mProgressBar.progress = progress
    }

    override fun setToolbarTitle(title: String) {
        mTitleView.text = title
    }

    fun setShareParams(imgUrl: String?, title: String?, webPageUrl: String?, desc: String?) {
        // A null or empty page URL leaves the current share state unchanged; it never hides an
        // item already shown.
        if (!webPageUrl.isNullOrEmpty()) {
            mShareVisible = true
            menuItem?.isVisible = true
            // Replaces any earlier listener, so the values from the latest call are the ones a tap
            // shares.
            mToolbar?.setOnMenuItemClickListener(ShareMenuClickListener(imgUrl, title, webPageUrl, desc))
        }
    }

    override fun setRightButtonVisible(visible: Boolean) {

    }

    override fun shouldHandleCustomBack(): Boolean {
        return false
    }

    override fun createJsBridge(): JsBridge? {
        return CommonJsInterface(this, mWebView)
    }

    /**
     * For a query such as sharetitle=Hi&shareurl=x&backleap=1, share is turned on with title Hi
     * and mBackLeap becomes 1. Uri.getQueryParameter throws on opaque URIs, and that case shows
     * the unsupported toast.
     */
    fun parseShareParams(url: String) {
        val uri = Uri.parse(url)
        try {
            val imgUrl: String? = uri.getQueryParameter(KEY_SHARE_ICON)
            val title: String? = uri.getQueryParameter(KEY_SHARE_TITLE)
            val webPageUrl: String? = uri.getQueryParameter(KEY_SHARE_URL)
            val desc: String? = uri.getQueryParameter(KEY_SHARE_DESC)
            // Overwritten on every load and becomes null when the parameter is missing.
            mBackLeap = uri.getQueryParameter(KEY_BACK_LEAP)
            setShareParams(imgUrl, title, webPageUrl, desc)
        } catch (e: Exception) {
            UiUtil.showToast(R.string.url_unSupport)
        }
    }

    /**
     * Opens the share sheet right away instead of through the menu; it does nothing when
     * webPageUrl is null or empty.
     */
    fun showShareWindow(iconUrl: String, title: String, webPageUrl: String?, desc: String) {
        if (!webPageUrl.isNullOrEmpty()) {
            val shareObject = ShareObject(this)
            shareObject.imgUrl = iconUrl
            shareObject.title = title
            shareObject.webPageUrl = webPageUrl
            shareObject.desc = desc
            val share = ShareWindow()
            share.shareWindow(shareObject)
            share.show(supportFragmentManager, share.javaClass.simpleName)
        }
    }

    /** The share menu's data, handed by the page's bridge (DWebJsBridge). */
    fun setShareData(icon: String?, title: String?, url: String?, desc: String?) = setShareParams(icon, title, url, desc)

    /** The share sheet at once, as the page's bridge asks. */
    fun openShare(icon: String, title: String, url: String?, desc: String) = showShareWindow(icon, title, url, desc)

    override fun setCloseVisible(visible: Boolean) {
        mClose.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun hideProgress() {
        mProgressBar.visibility = View.GONE
    }

    override fun getBaseActivity(): BaseYHActivity {
        return this
    }

    open fun loadWebPage() {
        // On a failed check it shows a toast and loads nothing; a later onLoginActivityResult with
        // code 1 calls this method again.
        if (isLoginRequired() && !LoginCheckManager.checkUserLogin(getBaseActivity())) {
            UiUtil.showToast(R.string.need_login_hint)
            return
        }
        // The WebView callbacks run before loadUrl, and the query string is parsed only after the
        // load has been started.
        onWebViewPrepared(mWebView)
        onWebViewStarted(mWebView)
        mWebView?.loadUrl(mUrl)
        // Clearing the flag keeps a fresh load from being closed by the backleap rule on the next
        // resume.
        mPaused = false
        parseShareParams(mUrl)
    }

    override fun getMainContentResId(): Int {
        return R.layout.activity_base_web
    }

    override fun onBackPressed() {
        // When onBackIntercept returns true, the back press is treated as handled and the activity
        // stays open.
        if (onBackIntercept(mWebView)) {
            return
        }
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            WindowUtils.setupWindow(this)
        }
        initWebView()
        // Registration happens even when initViews has already finished the activity; onDestroy
        // unregisters in both cases.
        EventBus.getDefault().register(this)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_web, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        onWebViewReady(mWebView)
    }

    @Subscribe
    fun onEvent(userLoginStateEvent: UserLoginStateEvent?) {
        userLoginStateEvent?.let {
            if (it.login && it.ismWebPag() && AuthManager.getInstance().login()) {
                val callBack = it.getmCallBack()
                // For callback name onLogin this builds javascript:onLogin(<param>), with the
                // param taken from a newly created CommonJsInterface.
                val call = "javascript:${callBack}(" + (createJsBridge() as CommonJsInterface).getLoginCallbackParam() + ")"
                DebugLog.d("call:$callBack")
                mWebView?.loadUrl(call)
            }
        }
    }

    @Subscribe
    fun onEvent(e: CloseWebEvent) {
        finish()
    }

    override fun onLoginActivityResult(resultCode: Int) {
        super.onLoginActivityResult(resultCode)
        // Only result code 1 reloads the page; any other code closes the screen.
        if (resultCode == 1) {
            loadWebPage()
        } else {
            finish()
        }
    }

    override fun onPause() {
        super.onPause()
        mPaused = true
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // Treats the first item of menu_web as the share item and restores its visibility from
        // mShareVisible each time the menu is prepared.
        menuItem = menu.getItem(0)
        menuItem?.isVisible = mShareVisible
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onResume() {
        super.onResume()
        mWebView?.onResume()
        onWebViewShown(mWebView)
        // After a load, the first resume keeps the screen open because mPaused is false; once
        // onPause has run, a return with backleap=1 finishes it.
        if (mPaused && !TextUtils.isEmpty(mBackLeap) && mBackLeap == mBackLeapValue) {
            finish()
        }
    }

    companion object {
        private const val KEY_SHARE_ICON: String = "shareicon"
        private const val KEY_SHARE_TITLE: String = "sharetitle"
        private const val KEY_SHARE_URL: String = "shareurl"
        private const val KEY_SHARE_DESC: String = "sharedesc"
        private const val KEY_BACK_LEAP: String = "backleap"
    }

    /**
     * Holds the share values from the time setShareParams was called; each tap builds a new
     * ShareObject and ShareWindow from them.
     */
    private inner class ShareMenuClickListener(private val imgUrl: String?, private val title: String?, private val webPageUrl: String?, private val desc: String?) : Toolbar.OnMenuItemClickListener {

        override fun onMenuItemClick(item: MenuItem): Boolean {
            val shareObject = ShareObject(this@BaseWebActivity)
            shareObject.imgUrl = imgUrl
            shareObject.title = title
            shareObject.webPageUrl = webPageUrl
            shareObject.desc = desc
            val share = ShareWindow()
            share.shareWindow(shareObject)
            share.show(this@BaseWebActivity.supportFragmentManager, share.javaClass.simpleName)
            return true
        }
    }

}
