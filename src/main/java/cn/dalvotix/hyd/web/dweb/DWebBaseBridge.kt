/*
 * Gives web pages an HTTP helper. request(), callable from JavaScript, sends the call through the
 * bridge's own Volley queue and answers by loading a javascript: callback URL into the web view.
 * Each result is wrapped in a Message for JsMessageHandler, so loadUrl runs on the thread that
 * constructed the bridge. release() stops the queue, after which request() drops calls.
 */
package cn.dalvotix.hyd.web.dweb

import android.content.Context
import android.os.Handler
import android.os.Message
import android.webkit.JavascriptInterface
import cn.dalvotix.hyd.appframe.AppBuildConfig
import cn.dalvotix.hyd.appframe.DebugHelper
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import cn.dalvotix.hyd.lib.utils.http.CustomHttpHeaderUtil
import cn.dalvotix.hyd.web.dsbridge.DWebView
import cn.zenviro.android.sutils.log.DebugLog

open class DWebBaseBridge(context: Context, webView: DWebView?) {

    lateinit var mContext: Context
    private val messageWhat = 2001
    private val handler = JsMessageHandler()
    private var webView: DWebView? = null
    private var requestQueue: RequestQueue? = null
    init {
        this.webView = webView
        this.mContext = context
        requestQueue = Volley.newRequestQueue(mContext)
    }



    /**
     * Nulling the queue turns later request() calls into no-ops through the safe call on add.
     */
    open fun release() {
        requestQueue?.stop()
        requestQueue = null
    }

    open fun onDetach() {
    }

    // Escapes text for use inside a single-quoted JavaScript string.
    private fun escapeJs(value: String): String {
        // Backslashes are escaped first; otherwise the backslashes added for quotes would be
        // doubled. For example, a'b must become a\'b, not a\\'b.
        return value.replace("\\", "\\\\")
            .replace("'", "\\'")
            .replace("\n", "\\n")
            .replace("\r", "\\r")
    }

    @JavascriptInterface
    fun request(url: String, body: String, callback: String) {

        // An empty body selects GET with no payload; anything else selects POST with the body's
        // bytes. Success calls callback('1', escaped body), e.g. text it's gives
        // javascript:cb('1','it\'s').
        val request = object : StringRequest(if (body.isEmpty()) Request.Method.GET else Request.Method.POST, url,
            Response.Listener {
                val msg = "javascript:$callback('1','${escapeJs(it)}')"
                handler.sendMessage(handler.obtainMessage(messageWhat, msg))
            },
            Response.ErrorListener {
                // Failures answer callback('0', ...) with the server's error body when one came
                // back and an empty string otherwise, so the page gets a reply in both cases.
                if (it != null
                    && it.networkResponse != null
                    && it.networkResponse.data != null) {
                    val errorMsg = "javascript:$callback('0','${escapeJs(String(it.networkResponse.data))}')"
                    handler.sendMessage(handler.obtainMessage(messageWhat, errorMsg))
                }else {
                    val errorMsg = "javascript:$callback('0','')"
                    handler.sendMessage(handler.obtainMessage(messageWhat, errorMsg))
                }

            }) {

            override fun getBody(): ByteArray? = if (body.isEmpty()) null else body.toByteArray()

            // Starts from a mutable copy of the shared headers. Release builds return it
            // unchanged; other builds overlay the debug headers, replacing values that have the
            // same key.
            override fun getHeaders(): MutableMap<String, String>? {
                val header = CustomHttpHeaderUtil.header.toMutableMap()
                // 线上环境不要自定义.
                if (!AppBuildConfig.isNotRelease()) {
                    return header
                }
                // 加入自定义字段 仅供测试.
                val debugHelper = DebugHelper.getInstance()
                val customizedHeader = debugHelper.customizedHeader
                if (customizedHeader != null) {
                    customizedHeader
                        .entries
                        .forEach {
                            header[it.key] = it.value
                        }
                }
                return header
            }
        }
        requestQueue?.add(request)
    }

    inner class JsMessageHandler: Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == messageWhat) {
                val url = msg.obj.toString()
                DebugLog.d("dWebView send:$url")
                webView?.loadUrl(url)
            }
        }
    }
}
