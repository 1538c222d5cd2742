package cn.dalvotix.hyd.web.dweb

import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import cn.dalvotix.hyd.lib.style.activity.BaseYHActivity
import cn.dalvotix.hyd.web.dsbridge.DWebView

/**
 * A screen with a DWebView (BaseDWebActivity): the page's bridge object (createWebInterface) is
 * bound to the DWebView, progress and title go to the screen's bar, back goes through the page's
 * history; the screen overrides the hooks it shows.
 */
interface DWebActivityView {

    fun getUrl(): String

    fun getBaseActivity(): BaseYHActivity

    /** The Java object the page calls through the bridge. */
    fun createWebInterface(): DWebBaseBridge? = null

    fun needsLogin(): Boolean = false

    fun shouldCheckLogin(): Boolean = needsLogin()

    fun setLoading(loading: Boolean)

    fun updateProgress(progress: Int)

    fun setTitle(title: String)

    fun setCloseVisible(visible: Boolean)

    fun hideProgressBar()

    fun onWebViewReady(webView: WebView?) {}

    fun onLoginStateChanged() {}

    fun bindWebView(webView: DWebView?) {
        val bridge = createWebInterface() ?: return
        webView?.addJavascriptObject(bridge, null)
    }

    fun configureWebView(webView: DWebView?) {
        webView ?: return
        webView.settings.domStorageEnabled = true
        webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) = updateProgress(newProgress)

            override fun onReceivedTitle(view: WebView, title: String?) {
                if (title != null) setTitle(title)
            }
        }
        webView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView, url: String?, favicon: android.graphics.Bitmap?) = setLoading(true)

            override fun onPageFinished(view: WebView, url: String?) {
                setLoading(false)
                hideProgressBar()
                setCloseVisible(view.canGoBack())
            }
        }
    }

    /** True when back went to the page's previous page. */
    fun canGoBack(webView: DWebView?): Boolean {
        if (webView == null || !webView.canGoBack()) return false
        webView.goBack()
        return true
    }

    fun releaseWebView(webView: DWebView?) {
        webView?.destroy()
    }
}
