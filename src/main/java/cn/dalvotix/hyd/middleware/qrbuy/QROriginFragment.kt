/*
 * A dialog that loads the URL from its ORIGIN_URL argument into a WebView. With no arguments or no
 * such string, the page stays blank. The close button only dismisses it.
 */
package cn.dalvotix.hyd.middleware.qrbuy

import android.view.View
import android.webkit.WebView
import cn.dalvotix.hyd.middleware.R
import cn.zenviro.android.coreui.widget.BaseDialogFragment

/**
 * 商品溯源(更新来源)页: 加载参数 ORIGIN_URL 的网页.
 */
class QROriginFragment : BaseDialogFragment() {
    override fun getDialogResourceId(): Int = R.layout.fragment_qr_origin

    override fun initView(view: View) {
        view.findViewById<View>(R.id.origin_close).setOnClickListener { dismiss() }
        arguments?.getString("ORIGIN_URL")?.let { view.findViewById<WebView>(R.id.origin_web).loadUrl(it) }
    }
}
