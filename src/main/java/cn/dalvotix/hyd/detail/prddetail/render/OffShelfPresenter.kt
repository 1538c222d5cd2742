package cn.dalvotix.hyd.detail.prddetail.render

import android.text.TextUtils
import android.view.View
import cn.dalvotix.hyd.detail.prddetail.ProductDetailHost
import cn.dalvotix.hyd.lib.style.widget.NetWorkExceptionView
import cn.zenviro.android.coreui.widget.IconFont

/**
 * 商品失效/下架 cover and the page's error and loading covers.
 */
class OffShelfPresenter(private val container: View?, private val host: ProductDetailHost?) {

    /** The product is invalid: its cover is shown, with a back icon of its own. */
    fun bindBack(backIcon: IconFont?, listener: View.OnClickListener?) {
        container?.visibility = View.VISIBLE
        backIcon?.setOnClickListener(listener)
    }

    fun showError(errorShown: Boolean, show: Boolean, message: String?, errorView: NetWorkExceptionView, listener: View.OnClickListener?) {
        if (!show) return
        // the cover reloads the product when tapped (the base screen's onErrorCoverClicked)
        if (!TextUtils.isEmpty(message)) errorView.text.text = message
    }

    fun showLoading(visible: Boolean, enabled: Boolean, loadingContainer: View?) {
        loadingContainer?.visibility = if (visible && enabled) View.VISIBLE else View.GONE
    }
}
