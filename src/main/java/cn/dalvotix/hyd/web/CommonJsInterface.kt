package cn.dalvotix.hyd.web

import android.content.Context
import android.webkit.WebView
import cn.dalvotix.hyd.lib.utils.auth.AuthManager
import org.json.JSONObject

/**
 * The JS bridge of the plain web screens: what a page that asked for a login is handed back.
 */
class CommonJsInterface(private var mContext: Context?, private var mWebView: WebView?) : JsBridge {

    /** {"uid", "access_token"} of the login, empty when logged out. */
    fun getLoginCallbackParam(): String {
        val auth = if (AuthManager.getInstance().login()) AuthManager.getInstance().accessToken else null
        return JSONObject().put("uid", auth?.uid ?: "").put("access_token", auth?.access_token ?: "").toString()
    }

    override fun release() {
        mContext = null
        mWebView = null
    }
}
