/*
 * Concrete web screen that takes its start address from a system property, supplies its JavaScript
 * bridge to the shared web activity, and turns on remote web-content debugging only for debuggable
 * builds.
 */
package cn.dalvotix.hyd.web.dweb

import android.content.pm.ApplicationInfo
import android.os.Bundle
import cn.dalvotix.hyd.R
import cn.dalvotix.hyd.web.dsbridge.DWebView

class AfterSalesForWebAcivity :BaseDWebActivity(){
   private var dWebView: DWebView? = null
    /**
     * When the property is unset, the built-in default address is used.
     */
    override fun getUrl(): String = System.getProperty("hyd.aftersales.url", "http://203.0.113.8:4000/jsbridge/index.html")

    override fun createWebInterface(): DWebBaseBridge? = DWebJsBridge(this, webView)

    override fun getMainContentResId(): Int = R.layout.activity_base_dweb


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dWebView = findViewById(R.id.webview)
        DWebView.setWebContentsDebuggingEnabled((applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0)

    }
}
