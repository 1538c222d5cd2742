/*
 * Base fragment that hosts a WebView page with a title bar, progress bar, loading cover and close
 * button. doCreateView inflates the layout, and initViews looks up the views, takes the URL from
 * the subclass's getUrl and calls initWebView, which loads it. loadUrl gates every load on network
 * state and a non-empty URL, showing the error view or a toast instead. Tapping the error view
 * goes through reloadPage. The lateinit views can only be used after doCreateView has run.
 */
package cn.dalvotix.hyd.web

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ProgressBar
import android.widget.TextView
import cn.dalvotix.hyd.R
import cn.dalvotix.hyd.lib.style.UiUtil
import cn.dalvotix.hyd.lib.style.activity.BaseYHActivity
import cn.dalvotix.hyd.lib.style.fragment.BaseYHFragment
import cn.dalvotix.hyd.lib.utils.http.legacy.NetWorkUtil
import cn.zenviro.android.sutils.view.ViewVisibilityUtil

abstract class BaseWebFragment : BaseYHFragment(), WebViewCallback {

    lateinit var webView: WebView
    lateinit var loadView: View
    lateinit var closeView: View
    lateinit var titleView: TextView
    lateinit var progressBar: ProgressBar

    //是否需要关闭按钮，有的可能不需要
    private var closeVisible: Boolean = false

    private var url: String? = null

    /**
     * Closes the whole hosting activity, not just this fragment, and does nothing once the
     * fragment is detached.
     */
    private val closeClickListener = View.OnClickListener {
        activity?.finish()
    }

    /**
     * The cast throws if the fragment is detached or is hosted by an activity that is not a
     * BaseYHActivity.
     */
    override fun getYHActivity(): BaseYHActivity {
        return activity as BaseYHActivity
    }

    override fun doCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.activity_base_web, container, false)
        initAppBarLayoutAsTitle(view.findViewById(R.id.title_bar))
        initViews(view)
        return view
    }

    private fun initViews(parent: View) {
        // The URL is read once, when the view is created. reloadPage reloads whatever page the
        // WebView is showing, or loads this URL if none was loaded yet.
        url = getUrl()

        webView = parent.findViewById(R.id.webview)
        closeView = parent.findViewById(R.id.web_close)
        titleView = parent.findViewById(R.id.toolbar_title)
        loadView = parent.findViewById(R.id.loading_cover)
        progressBar = parent.findViewById(R.id.mWebProgressBar)
        ViewVisibilityUtil.show(closeView)
        closeView.setOnClickListener(closeClickListener)
        initWebView()
    }

    override fun canGoBack(): Boolean {
        return false
    }

    override fun setTitle(title: String) {
        titleView.text = title
    }

    override fun setProgress(progress: Int) {
        progressBar.progress = progress
    }

    override fun createJsBridge(): JsBridge? {
        return CommonJsInterface(activity, webView)
    }

    override fun onLoadStateChanged(loaded: Boolean) {

    }


    override fun hideLoading() {
        ViewVisibilityUtil.hide(loadView)
    }

    open fun initWebView() {
        bindWebView(webView)
        unbindWebView(webView)
        loadUrl(url)
    }

    /**
     * 重新加载
     */
    open fun reloadPage() {
        if (webView.url == null) {
            loadUrl(url)
        } else {
            webView.reload()
        }
    }

    protected fun loadUrl(url: String?) {
        // The network check comes first, so being offline with an empty URL shows the error view,
        // not the toast.
        if (!NetWorkUtil.isNetWorkActive(context)) {
            showErrorView()
            return
        } else if (TextUtils.isEmpty(url)) {
            UiUtil.showToast(R.string.url_null)
            return
        }
        // Clears an error view left by an earlier offline attempt before loading.
        hideErrorView()
        webView.loadUrl(url)
    }

    override fun onDestroy() {
        super.onDestroy()
        createJsBridge()?.onDestroy()
        createJsBridge()?.release()
    }

    override fun setCloseVisible(visible: Boolean) {
        // Acts only when closeVisible is true; otherwise the button stays as initViews left it,
        // shown.
        if (!closeVisible) return
        closeView.visibility = if (visible) View.VISIBLE else View.GONE
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Once a page was loaded this goes through webView.reload, so the network and URL checks in
     * loadUrl are not run again.
     */
    override fun onErrorViewClick(v: View) {
        reloadPage()
    }
}
