/*
 * Shows the service row for weighed products on the detail page and forwards taps on it to a
 * QrShoppingHelper. Views are looked up once in init. The row keeps its layout's default
 * visibility until showServiceInfo makes it visible, fills the description from app resources and
 * registers the holder as its click listener.
 */
package cn.dalvotix.hyd.detail.prddetail.render

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import cn.dalvotix.hyd.R
import cn.dalvotix.hyd.appframe.YhStoreApplication
import cn.dalvotix.hyd.detail.prddetail.ProductDetailHost
import cn.dalvotix.hyd.scancode.qrshopping.detail.QrShoppingHelper

class ServiceViewHolder(host: ProductDetailHost?, rootView: View?) : RecyclerView.ViewHolder(rootView), View.OnClickListener {
    /**
     * 服务布局
     */
    private var serviceLayout: RelativeLayout? = null
    private var titleView: TextView? = null
    private var descView: TextView? = null
    private var serviceClickHandler: QrShoppingHelper? = null
    private var host: ProductDetailHost? = null

    init {
        this.host = host
        this.serviceLayout = rootView?.findViewById(R.id.rl_service)
        this.titleView = rootView?.findViewById(R.id.txt_service_title)
        this.descView = rootView?.findViewById(R.id.txt_service_desc)
        // The helper is created eagerly with the host activity, even if the row is never shown.
        serviceClickHandler = QrShoppingHelper(host?.activity)
    }

    /**
     * 称重类商品显示服务信息
     */
    fun showServiceInfo() {
        serviceLayout?.visibility = View.VISIBLE
        val weightServiceContent = YhStoreApplication.getInstance().resources.getString(R.string.detail_weight_back)
        // Only the description is set; the title keeps whatever the layout defines.
        descView?.setText(weightServiceContent)
        serviceLayout?.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // Clicks from any view other than the service row are ignored.
        if (v == serviceLayout) {
            serviceClickHandler?.handleClick(serviceLayout)
        }
    }
}
