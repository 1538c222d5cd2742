package cn.dalvotix.hyd.web

import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import cn.dalvotix.hyd.lib.style.activity.BaseYHActivity
import cn.dalvotix.hyd.lib.style.common.constants.ExtraConstants

/**
 * A web screen (BaseWebActivity, BaseWebFragment) and its WebView: the WebView is set up on the
 * screen's behalf (progress and title to the screen's bar, the page's JS bridge as window.JS_NAME,
 * back through the page's history); the screen overrides the hooks it shows.
 */
interface WebViewCallback {

    fun getUrl(): String

    fun createJsBridge(): JsBridge?

    fun setCloseVisible(visible: Boolean)

    fun setToolbarTitle(title: String)

    /** The screen's bar progress; an activity's own setProgress stands for it there. */
    fun setProgress(progress: Int)

    // The screen's activity: the activity names it getBaseActivity, the fragment getYHActivity.
    fun getBaseActivity(): BaseYHActivity = getYHActivity()

    fun getYHActivity(): BaseYHActivity = getBaseActivity()

    /** A page opened by a link with needlogin=1 (UiUtil.startSchema) asks for a login first. */
    fun isLoginRequired(): Boolean = getBaseActivity().intent.getBooleanExtra(ExtraConstants.EXTRA_NEED_LOGIN, false)

    fun updateProgress(progress: Int) = setProgress(progress)

    fun setTitle(title: String) = setToolbarTitle(title)

    fun hideProgress() = hideLoading()

    fun hideLoading() {}

    fun onLoadStateChanged(loaded: Boolean) {}

    fun setRightButtonVisible(visible: Boolean) {}

    /** The page takes back itself: the screen leaves it to the page. */
    fun shouldHandleCustomBack(): Boolean = false

    /** Whether back goes through the page's history first. */
    fun canGoBack(): Boolean = true

    /** Before the page loads: JavaScript on, progress, title and the end of loading to the screen. */
    fun onWebViewPrepared(webView: WebView?) {
        webView ?: return
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) = updateProgress(newProgress)

            override fun onReceivedTitle(view: WebView, title: String?) {
                if (title != null) setTitle(title)
            }
        }
        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String?) {
                hideProgress()
                onLoadStateChanged(true)
                setCloseVisible(view.canGoBack())
            }
        }
    }

    /** The page's JS bridge, as window.JS_NAME. */
    fun onWebViewStarted(webView: WebView?) {
        val bridge = createJsBridge() ?: return
        webView?.addJavascriptInterface(bridge, JS_NAME)
    }

    fun bindWebView(webView: WebView?) {
        onWebViewPrepared(webView)
        onWebViewStarted(webView)
    }

    /** A new page stack: what the WebView showed before is not reached by back. */
    fun unbindWebView(webView: WebView?) {
        webView?.clearHistory()
    }

    fun onWebViewShown(webView: WebView?) {}

    /** The screen is done with its WebView. */
    fun onWebViewReady(webView: WebView?) {
        webView ?: return
        webView.removeJavascriptInterface(JS_NAME)
        webView.stopLoading()
        webView.destroy()
    }

    /** True when back went to the page's previous page (or the page takes back itself). */
    fun onBackIntercept(webView: WebView?): Boolean {
        if (webView == null || !canGoBack()) return false
        if (shouldHandleCustomBack()) return true
        if (!webView.canGoBack()) return false
        webView.goBack()
        return true
    }

    companion object {
        const val JS_NAME = "hydApp"
    }
}
